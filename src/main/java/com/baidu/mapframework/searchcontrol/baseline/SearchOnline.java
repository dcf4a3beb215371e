/*
 * Singleton online path with its own request map, kept apart from the offline path's map;
 * SearchBaseLineDispatcher checks this map first.
 */
package com.baidu.mapframework.searchcontrol.baseline;

/** The online search path. */
public class SearchOnline extends SearchBaseLineImpl {
    private static final SearchOnline INSTANCE = new SearchOnline();

    public static SearchOnline getInstance() {
        return INSTANCE;
    }

    private SearchOnline() {
    }
}
