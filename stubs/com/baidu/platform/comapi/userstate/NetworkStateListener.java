// Stand-in for the user-state uploader's result listener: error code and server status of an upload.
package com.baidu.platform.comapi.userstate;

public interface NetworkStateListener {

    void onNetworkState(int err, int status);
}
