/*
 * Relays web-to-native login outcomes back through the sandbox's remote callback. Each result is
 * sent with the command and id given at construction, a status code and a Bundle with the result
 * message under MESSAGE. onBdussEmpty, onBdussExpired and onFailure share code 18, success sends
 * 17, and start sends 19. Success also releases the pending wallet login listener through
 * LoginListenerHolder. RemoteExceptions are printed and otherwise ignored.
 */
package com.baidu.mapframework.sandbox.wallet;

import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.mapframework.sandbox.SandboxCommandHandler;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

public class WebLoginCallback extends Web2NativeLoginCallback {

    public static final String MESSAGE_KEY = "MESSAGE";

    private int command;

    private long callbackId;

    /**
     * The request and id are sent back unchanged with every sendResult call.
     */
    public WebLoginCallback(int request, long id) {
        this.command = request;        
        this.callbackId = id;
    }

    @Override
    public void onBdussEmpty(Web2NativeLoginResult result) {

        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, result.getResultMsg());

        try {
            // Uses the same code and message layout as notifyBdussExpired and notifyFailure.
            SandboxCommandHandler.getRemoteCallback().sendResult(command, callbackId,
                    18, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBdussExpired(Web2NativeLoginResult result) {
        notifyBdussExpired(result);
    }

    @Override
    public void onFailure(Web2NativeLoginResult result) {
        notifyFailure(result);
    }

    @Override
    public void onStart() {
        try {
            // Start sends an empty Bundle, so MESSAGE is absent for code 19.
            SandboxCommandHandler.getRemoteCallback().sendResult(command, callbackId,
                    19, new Bundle());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Web2NativeLoginResult result) {
        notifySuccess(result);
    }

    @Override
    public void onFinish() {

    }

    public void notifyBdussExpired(Web2NativeLoginResult result) {
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, result.getResultMsg());

        try {
            SandboxCommandHandler.getRemoteCallback().sendResult(command, callbackId,
                    18, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void notifySuccess(Web2NativeLoginResult result) {
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, result.getResultMsg());

        try {
            SandboxCommandHandler.getRemoteCallback().sendResult(command, callbackId,
                    17, bundle);
            
            // Runs only when sendResult did not throw, so a RemoteException skips the wallet
            // listener. The type is fixed at -1 and the json at an empty string.
            LoginListenerHolder.getInstance().notifyLoginSuccess(-1,"");

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void notifyFailure(Web2NativeLoginResult result) {
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, result.getResultMsg());

        try {
            SandboxCommandHandler.getRemoteCallback().sendResult(command, callbackId,
                    18, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
