// Stand-in for the user-info uploader: no server is reachable, so every upload reports a network error.
package com.baidu.platform.comapi.userstate;

public class UserInfoSender {

    /** Error code reported when the server cannot be reached. */
    public static final int ERR_NETWORK = -1;

    private static final UserInfoSender INSTANCE = new UserInfoSender();

    private NetworkStateListener listener;

    public static UserInfoSender getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public synchronized void setUserInfo(String userInfo) {
    }

    public void upload() {
        NetworkStateListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onNetworkState(ERR_NETWORK, 0);
        }
    }
}
