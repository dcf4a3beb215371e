// Stand-in for the navigation engine's shared message center.
package com.baidu.navisdk.framework.message;

public class NaviMessageCenter extends MessageCenter {
    private static final NaviMessageCenter INSTANCE = new NaviMessageCenter();

    public static NaviMessageCenter getInstance() {
        return INSTANCE;
    }
}
