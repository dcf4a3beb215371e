package com.baidu.baidumaps.ugc.usercenter.util;

import com.baidu.mapframework.common.config.GlobalConfig;

/** Remembers an account's portrait URL, which the home avatar and the user page show. */
public class PortraitUtil {

    public static void savePortraitUrl(String url, String uid) {
        GlobalConfig.getInstance().setPortraitUrl(uid, url);
    }
}
