// Stand-in for the client update SDK's download record, carried in its status broadcasts.
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {

    public long mId;
    public String mFileName;
    private final DownloadState mState = DownloadState.WAITING;

    public DownloadState getState() {
        return mState;
    }
}
