// Stand-in for the navigation engine's string helpers.
package com.baidu.navisdk.util.common;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
