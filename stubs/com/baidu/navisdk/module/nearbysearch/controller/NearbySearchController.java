// Stand-in for the navigation engine's along-route search: a search needs the search server, which cannot be reached, so no search starts.
package com.baidu.navisdk.module.nearbysearch.controller;

import android.content.Context;
import android.os.Handler;

import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.nplatform.comapi.MapItem;

import java.util.List;

public class NearbySearchController {
    private static final NearbySearchController INSTANCE = new NearbySearchController();

    private boolean popupShowing;

    public static NearbySearchController getInstance() {
        return INSTANCE;
    }

    /** Records the keys; returns false since the request cannot be sent. */
    public boolean search(List<String> keys, List<String> subKeys, int count, int routeIndex) {
        NearbySearchModel.getInstance().setSearch(keys == null || keys.isEmpty() ? null : keys.get(0),
                subKeys == null || subKeys.isEmpty() ? null : subKeys.get(0));
        NearbySearchModel.getInstance().isSearching = false;
        return false;
    }

    public boolean search(Context context, List<String> keys, List<String> subKeys, int count, boolean local,
                          Handler resultHandler) {
        return search(keys, subKeys, count, 0);
    }

    public void clearResult() {
        NearbySearchModel.getInstance().clearSearchResult();
        NearbySearchPoiController.getInstance().clear();
        popupShowing = false;
    }

    public void dismissPopup() {
        popupShowing = false;
    }

    /** A tap on a result point: the point with the tapped index goes to the listener. */
    public void handleBackgroundClick(MapItem item, OnBkgClickListener listener) {
        if (listener == null) {
            return;
        }
        int index = item == null ? -1 : item.mItemID;
        SearchPoi poi = NearbySearchPoiController.getInstance().getPoi(index);
        popupShowing = poi != null;
        listener.onPoiClick(index, poi, true);
    }
}
