package com.baidu.mapframework.searchcontrol.internation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Online requests rerun by the international offline searcher: offline lookup id to the online request id. */
public class SearchOnlineToOfflineInternational {
    private static final SearchOnlineToOfflineInternational INSTANCE = new SearchOnlineToOfflineInternational();
    private final Map<Integer, Integer> onToOffId = new ConcurrentHashMap<Integer, Integer>();

    public static SearchOnlineToOfflineInternational getInstance() {
        return INSTANCE;
    }

    public Map<Integer, Integer> getOnToOffId() {
        return onToOffId;
    }
}
