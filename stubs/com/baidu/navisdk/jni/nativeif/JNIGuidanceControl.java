// Stand-in for the navigation engine's native guidance control: the selected route index.
package com.baidu.navisdk.jni.nativeif;

import com.baidu.baidunavis.core.BaiduNaviManager;

public class JNIGuidanceControl {
    private static final JNIGuidanceControl INSTANCE = new JNIGuidanceControl();

    public static JNIGuidanceControl getInstance() {
        return INSTANCE;
    }

    public int getSelectRouteIdx() {
        return BaiduNaviManager.getInstance().getSelectedRoute();
    }

    /** Sets a guidance display switch (type) to a value; the plain guidance page has no such switches. */
    public void setInfoInUniform(int type, int value) {
    }
}
