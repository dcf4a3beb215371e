package com.baidu.baidunavis.control;

public class StreamTypeManager
{
    private StreamTypeCallback callBack;

    private StreamTypeManager()
    {

    }

    private static class SingletonHolder
    {
        private static final StreamTypeManager INSTANCE = new StreamTypeManager();
    }

    public static StreamTypeManager getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    public int mapStreamType(int streamType)
    {
        // With no callback set, the stream type passes through unchanged.
        return (null != callBack ? callBack.resolveStreamType(streamType) : streamType);
    }

    /**
     * set the StreamType call back
     * @param callBack
     */
    public void setCallBack(StreamTypeCallback callBack)
    {
        // A later call replaces the earlier callback; passing null restores pass-through.
        this.callBack = callBack;
    }

    /**
     * the StreamType call back which you want resolve the StreamType
     */
    public interface StreamTypeCallback
    {
        public int resolveStreamType(int streamType);
    }
}
