// Stand-in for the navigation engine's search result points on the map.
package com.baidu.navisdk.module.nearbysearch.logic;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchPoiController {
    private static final NearbySearchPoiController INSTANCE = new NearbySearchPoiController();

    private final List<SearchPoi> pois = new ArrayList<>();

    public static NearbySearchPoiController getInstance() {
        return INSTANCE;
    }

    public void updatePoiList(List<SearchPoi> list, int type, int focus, boolean show, Bundle extra) {
        pois.clear();
        if (list != null) {
            pois.addAll(list);
        }
    }

    public SearchPoi getPoi(int index) {
        return index >= 0 && index < pois.size() ? pois.get(index) : null;
    }

    public void clear() {
        pois.clear();
    }
}
