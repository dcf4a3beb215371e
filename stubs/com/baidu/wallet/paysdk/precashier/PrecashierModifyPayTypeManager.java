// Stand-in for the wallet SDK's pay-method picker: with no wallet account there are no pay methods to pick from, so
// nothing opens.
package com.baidu.wallet.paysdk.precashier;

import android.app.Activity;

import java.util.Map;

public class PrecashierModifyPayTypeManager {

    private static final PrecashierModifyPayTypeManager INSTANCE = new PrecashierModifyPayTypeManager();

    public static PrecashierModifyPayTypeManager getInstance() {
        return INSTANCE;
    }

    public void getModifyPayType(Activity activity, Map params) {
    }
}
