// Stand-in for the wallet SDK's service launcher: no wallet service is there, so nothing opens.
package com.baidu.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

public class BaiduWalletServiceController {

    private static final BaiduWalletServiceController INSTANCE = new BaiduWalletServiceController();

    public static BaiduWalletServiceController getInstance() {
        return INSTANCE;
    }

    public boolean startWallet(Context context, boolean withAnim, boolean fromHost) {
        return false;
    }

    public void gotoWalletService(Context context, String serviceId, String params) {
        gotoWalletService(context, serviceId, params, true);
    }

    public void gotoWalletService(Context context, String serviceId, String params, boolean withAnim) {
    }

    public void doScanCode(Activity activity) {
    }

    public void accessBusCardChargeNFC(Context context, Parcelable card) {
    }
}
