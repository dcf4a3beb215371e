package com.baidu.platform.comapi.util;

import android.util.Base64;

/**
 * Base64 text for binary data.
 */
public class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The decoded bytes, or null for null or malformed text.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
