// Stand-in for the wallet SDK's user and card info answer; its parts are decrypted and stored by the wallet.
package com.baidu.wallet.paysdk.datamodel;

import android.content.Context;

public class DirectPayContentResponse {
    public UserInfo user;
    public PayInfo pay;

    public static class UserInfo {
        public void decrypt() {
        }
    }

    public static class EasyPay {
        public void decrypt() {
        }
    }

    public static class PayInfo {
        public EasyPay easypay;
    }

    public void storeResponse(Context context) {
    }
}
