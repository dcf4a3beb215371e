package com.baidu.baidumaps.page.state;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which kinds of page are open: pages enter when shown and leave when their view is gone.
 */
public class PageStateManager {

    public enum PageType {
        MAP,
        POI,
        ROUTE,
        SEARCH
    }

    private static final PageStateManager INSTANCE = new PageStateManager();

    private final Set<PageType> openPages = EnumSet.noneOf(PageType.class);

    public static PageStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enterPage(PageType type) {
        openPages.add(type);
    }

    public synchronized void leavePage(PageType type) {
        openPages.remove(type);
    }

    public synchronized boolean isInPage(PageType type) {
        return openPages.contains(type);
    }
}
