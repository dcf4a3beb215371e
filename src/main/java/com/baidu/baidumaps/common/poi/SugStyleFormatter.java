/*
 * Expands tagged spans in a suggestion string using display-style templates carried by the
 * suggestion response, and returns the text unchanged when the response is null.
 */
package com.baidu.baidumaps.common.poi;

import com.baidu.entity.pb.SusvrResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理联想词里的结构化词条样式
 */
public class SugStyleFormatter {

    /**
     * 输入框文本及内容格式化
     */
    public static String applyDisplayStyles(String text, SusvrResponse result) {

        if (result != null) {
            Pattern p = Pattern.compile("<s_(\\d+)>(.*?)</s_(\\d+)>");
            Matcher matcher = p.matcher(text);
            StringBuffer buffer = new StringBuffer();

            boolean result2 = matcher.find();
            while (result2) {

                int displayIndex = Integer.parseInt(matcher.group(1));

                if (displayIndex < result.getDisplayStylesCount() && displayIndex >= 0) {
                    String displayStyle = result.getDisplayStyles(displayIndex) ;
                    // quoteReplacement stops $ and backslashes in the output from being read as
                    // group references.
                    matcher.appendReplacement(buffer, Matcher.quoteReplacement(displayStyle.replace("TODO",matcher.group(2) )));
                } else {
                    matcher.appendReplacement(buffer, Matcher.quoteReplacement(matcher.group(2)));
                }

                result2 = matcher.find();

            }
            matcher.appendTail(buffer);
            text = buffer.toString();
        }

        return text;
    }

}
