// Stand-in for the wallet SDK's menu list of the pay-code screen: its item-choice callback.
package com.baidu.wallet.paysdk.ui.widget;

public class O2OMenuView {

    public interface OnO2OMenuItemSelectListener {
        void onMenuItemClick(String menuItem);
    }
}
