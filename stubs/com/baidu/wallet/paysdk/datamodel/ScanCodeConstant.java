// Stand-in for the wallet SDK's pay-code help page address; it points at the wallet server setting of this machine.
package com.baidu.wallet.paysdk.datamodel;

import android.content.Context;

public final class ScanCodeConstant {

    private ScanCodeConstant() {
    }

    public static String getScancodeHelpUrl(Context context) {
        return SdkInitResponse.getInstance().getLoginUrl("/content/scancode/help.html");
    }
}
