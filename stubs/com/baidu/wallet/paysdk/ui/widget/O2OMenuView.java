// Stand-in for the wallet SDK (O2OMenuView): not reached on the start path, so it stays empty.
package com.baidu.wallet.paysdk.ui.widget;

public class O2OMenuView {
    public static class OnO2OMenuItemSelectListener {
    }
}
