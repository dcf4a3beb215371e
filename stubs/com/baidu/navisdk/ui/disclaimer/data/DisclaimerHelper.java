// Stand-in for the navigation engine's disclaimer lookup: navigation type 1 (international) carries a disclaimer, others none.
package com.baidu.navisdk.ui.disclaimer.data;

public class DisclaimerHelper {
    public static final int NAVI_TYPE_INTERNATIONAL = 1;

    public static DisclaimerInfo getDisclaimer(int naviType) {
        return naviType == NAVI_TYPE_INTERNATIONAL ? new DisclaimerInfo(naviType) : null;
    }
}
