package com.baidu.baidumaps.page.state;

/**
 * Told when a kind of page leaves the screen.
 */
public class PageStateManager {

    public enum PageType {
        MAP,
        POI,
        ROUTE,
        SEARCH
    }

    private static final PageStateManager INSTANCE = new PageStateManager();

    public static PageStateManager getInstance() {
        return INSTANCE;
    }

    public void leavePage(PageType type) {
    }
}
