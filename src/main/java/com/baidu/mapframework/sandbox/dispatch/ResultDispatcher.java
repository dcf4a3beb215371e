package com.baidu.mapframework.sandbox.dispatch;

import android.os.Bundle;

import com.baidu.mapframework.sandbox.login.handler.AccountEventListener;

/**
 * Events that the sandbox sends without a callback id. The login ones go to the app's account
 * event listener: a finished login makes it refresh the account (its command 1). The others have
 * no consumer in the app (a failed login is already reported through its own callback).
 */
public class ResultDispatcher {

    private static AccountEventListener accountEventListener;

    public static void setAccountEventListener(AccountEventListener listener) {
        accountEventListener = listener;
    }

    /** Event 43: the account a login is about to sign in. */
    public static void onUriSearch(Bundle extraData) {
    }

    public static void onUriSearchUrlProvider() {
    }

    /** Event 45: the options a login page was opened with. */
    public static void onRouteSearch(Bundle extraData) {
    }

    /** Event 46: a login finished. */
    public static void onRouteSearchUrlProvider() {
        if (accountEventListener != null) {
            accountEventListener.handleCommand(1, null);
        }
    }

    public static void onNearbySearchUrlProvider() {
    }

    /** Event 48: a login failed; the bundle holds its code and message. */
    public static void onNearbySearch(Bundle extraData) {
    }

    public static void onGetCityList(Bundle extraData) {
    }
}
