package com.baidu.mapframework.provider.search.util;

import com.baidu.platform.comapi.util.LogUtil2;

/** Texts for the server's detailed error numbers; failures are kept in the debug log. */
public class ErrNoUtil {
    public static void saveErrorDetailDebug(int errorCode, int requestId) {
        LogUtil2.d("ErrNoUtil", "request " + requestId + " failed: " + errorCode);
    }

    public static String getErrInfo(int errorCode) {
        return "搜索出错(" + errorCode + ")";
    }
}
