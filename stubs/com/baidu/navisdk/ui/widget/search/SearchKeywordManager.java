// Stand-in for the navigation engine's list of along-route search keywords.
package com.baidu.navisdk.ui.widget.search;

import java.util.Arrays;
import java.util.List;

public class SearchKeywordManager {
    public static final SearchKeywordManager INSTANCE = new SearchKeywordManager();

    private final List<String> keywords = Arrays.asList("加油站", "充电站", "卫生间", "服务区", "停车场", "餐饮", "银行", "酒店", "景点");

    public boolean isSupported(String keyword) {
        return keyword != null && keywords.contains(keyword);
    }
}
