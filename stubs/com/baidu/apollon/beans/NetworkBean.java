// Stand-in for the wallet SDK's server request: no wallet server is there and no wallet login exists, so every request
// answers, on the main thread, that the user is not logged in; a cancelled request answers nothing.
package com.baidu.apollon.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NetworkBean {

    /** The wallet server's "not logged in / session expired" error. */
    public static final int ERR_NOT_LOGGED_IN = 5003;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected int beanId;
    private IBeanResponseCallback callback;
    private boolean cancelled;

    public NetworkBean(Context context, int beanId) {
        this.beanId = beanId;
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.callback = callback;
    }

    public void execBean() {
        cancelled = false;
        final IBeanResponseCallback target = callback;
        final int id = beanId;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && target != null) {
                    target.onBeanExecFailure(id, ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    public void destroyBean() {
        cancelled = true;
    }
}
