// Stand-in for the wallet SDK's amount formatting: cents to yuan.
package com.baidu.wallet.core.utils;

import java.math.BigDecimal;

public final class StringUtils {

    private StringUtils() {
    }

    /** "1234" (cents) gives "12.34"; a value that is no number is returned as it is. */
    public static String fen2Yuan(String fen) {
        try {
            return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }
}
