package com.baidu.platform.comapi.util;

import com.baidu.baidumaps.common.display.Md5Util;

import java.nio.charset.Charset;

/**
 * MD5 of text as 32 lowercase hex characters.
 */
public class MD5 {

    public static String getMD5String(String text) {
        return Md5Util.computeMd5(text.getBytes(Charset.forName("UTF-8")));
    }
}
