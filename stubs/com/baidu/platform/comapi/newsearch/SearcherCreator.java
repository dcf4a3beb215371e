// Stand-in for the search engine's factory: one shared client, or a new one with its own cache.
package com.baidu.platform.comapi.newsearch;

public class SearcherCreator {
    private static final Searcher SHARED = new Searcher();

    public static Searcher getSearcher() {
        return SHARED;
    }

    public static Searcher newSearcher(int cacheSize) {
        return new Searcher();
    }
}
