// Stand-in for the navigation engine's disclaimer data: which navigation type it is for.
package com.baidu.navisdk.ui.disclaimer.data;

import java.io.Serializable;

public class DisclaimerInfo implements Serializable {
    public DisclaimerInfo(int naviType) {
    }
}
