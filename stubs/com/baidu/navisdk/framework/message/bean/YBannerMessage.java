// Stand-in for the navigation engine's yellow-banner message: a tap on the route result's banner (1 restriction, 2 and 3 banner changed).
package com.baidu.navisdk.framework.message.bean;

public class YBannerMessage {
    private final int type;

    public YBannerMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
