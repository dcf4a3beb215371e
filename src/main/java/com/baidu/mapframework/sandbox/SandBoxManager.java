package com.baidu.mapframework.sandbox;

import android.content.Context;
import android.os.RemoteException;

import com.baidu.mapframework.sandbox.account.AccountEventHandler;
import com.baidu.mapframework.sandbox.dispatch.ResultDispatcher;


/**
 * Sets up the sandbox link in the app's process: the sign-in/wallet command handler, with the
 * app's client bound to it so that results come back to the app's dispatchers.
 */
public class SandBoxManager {

    private static SandboxClient client;
    private static NaviSettings service;

    public static synchronized void setClient(SandboxClient sandboxClient) {
        client = sandboxClient;
    }

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new SandboxCommandHandler();
            ResultDispatcher.setAccountEventListener(new AccountEventHandler());
        }
        if (client != null) {
            try {
                service.bindRemote(client.asBinder());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** The command handler, or null before init and after release. */
    public static synchronized NaviSettings getService() {
        return service;
    }

    public static synchronized void release() {
        service = null;
    }
}
