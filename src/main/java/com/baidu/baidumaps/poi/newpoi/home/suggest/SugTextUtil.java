/*
 * Replaces every "&" with a space, so "A&B" becomes "A B"; null input throws.
 */
package com.baidu.baidumaps.poi.newpoi.home.suggest;

public class SugTextUtil {

    public static String stripAmpersand(String sugText) {
        sugText = sugText.contains("&") ? sugText.replace("&", " ") : sugText;
        return sugText;
    }

}
