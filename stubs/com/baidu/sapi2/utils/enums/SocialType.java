// Stand-in for the sign-in SDK's third-party account types.
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    WEIXIN(42), SINA_WEIBO(2), QQ(15);

    private final int type;

    SocialType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
