// Stand-in for the navigation engine's map overlays: the overlay items it shows.
package com.baidu.baidunavis.map;

import java.util.ArrayList;
import java.util.List;

public class NavMapManager {
    private static final NavMapManager INSTANCE = new NavMapManager();

    private final List<Object> overlayItems = new ArrayList<>();

    public static NavMapManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        overlayItems.clear();
    }
}
