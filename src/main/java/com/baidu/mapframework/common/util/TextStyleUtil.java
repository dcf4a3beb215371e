package com.baidu.mapframework.common.util;

import android.text.Html;

/**
 * Styled text helpers.
 */
public class TextStyleUtil {

    private TextStyleUtil() {
    }

    /**
     * Turns HTML-tagged text (such as font colours) into styled text for a TextView.
     */
    @SuppressWarnings("deprecation")
    public static CharSequence tagWrapper(String content) {
        return content == null ? "" : Html.fromHtml(content);
    }
}
