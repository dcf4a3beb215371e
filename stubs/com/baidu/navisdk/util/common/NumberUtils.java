// Stand-in for the navigation engine's number formatter: Chinese numerals for list titles.
package com.baidu.navisdk.util.common;

public class NumberUtils {
    private static final String DIGITS = "零一二三四五六七八九";

    /** 1 → 一, 10 → 十, 12 → 十二, 25 → 二十五; 100 and above stay Arabic. */
    public static String formatNumber(int n) {
        if (n < 0 || n >= 100) {
            return String.valueOf(n);
        }
        if (n < 10) {
            return String.valueOf(DIGITS.charAt(n));
        }
        String tens = n / 10 == 1 ? "" : String.valueOf(DIGITS.charAt(n / 10));
        String ones = n % 10 == 0 ? "" : String.valueOf(DIGITS.charAt(n % 10));
        return tens + "十" + ones;
    }
}
