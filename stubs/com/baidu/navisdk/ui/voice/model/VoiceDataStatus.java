// Stand-in for the navigation engine's voice data state: not started, downloading or done, with the sizes.
package com.baidu.navisdk.ui.voice.model;

public class VoiceDataStatus {
    public static final int VOICE_DATA_DOWN_UNSTART = 0;
    public static final int VOICE_DATA_DOWN_DOWNING = 1;
    public static final int VOICE_DATA_DOWN_END = 2;

    public int status = VOICE_DATA_DOWN_UNSTART;
    public long unTotalSize;
    public long unDwonloadSize;
}
