// Stand-in for the sign-in SDK glue that refreshes the app's account data after a login; nobody logs in.
package com.baidu.sapi2.ui.util;

public class BMSapiUtil {

    public static void updateAccountInfoWhenLoginSuccess() {
    }
}
