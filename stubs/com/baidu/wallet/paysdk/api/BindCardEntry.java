// Stand-in for the wallet SDK's card-binding entry: its result callback; no loading screen is open.
package com.baidu.wallet.paysdk.api;

import android.app.Activity;

import com.baidu.wallet.paysdk.datamodel.CardAddResponse;

public final class BindCardEntry {

    private static Activity loadingUi;

    private BindCardEntry() {
    }

    public interface OnReturn {
        void onResponse(CardAddResponse response);

        void onFailed(int errCode, String errMsg);
    }

    public static Activity getLoadingUi() {
        return loadingUi;
    }
}
