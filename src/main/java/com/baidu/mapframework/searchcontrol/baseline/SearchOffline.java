package com.baidu.mapframework.searchcontrol.baseline;

/** The offline search path: requests whose params SearchParamAnalysiser marked offline. */
public class SearchOffline extends SearchBaseLineImpl {
    private static final SearchOffline INSTANCE = new SearchOffline();

    public static SearchOffline getInstance() {
        return INSTANCE;
    }

    private SearchOffline() {
    }
}
