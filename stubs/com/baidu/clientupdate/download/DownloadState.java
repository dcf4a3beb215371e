// Stand-in for the client update SDK's download states.
package com.baidu.clientupdate.download;

public enum DownloadState {
    WAITING,
    DOWNLOADING,
    PAUSE,
    FAILED,
    CANCEL,
    FINISH
}
