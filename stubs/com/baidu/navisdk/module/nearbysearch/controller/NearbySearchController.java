// Stand-in for the navigation engine's along-route search: answers from the POI table (PoiData), the places of the category (and brand) within a corridor of the current route, nearest to the car first.
package com.baidu.navisdk.module.nearbysearch.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.baidunavis.core.BaiduNaviManager;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.navisdk.logic.CommandResult;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchController {
    /** Message to the result handler; arg1 0, obj a CommandResult holding the SearchPoiPager. */
    public static final int MSG_SEARCH_RESULT = 1005;
    /** Pager type of an along-route search. */
    public static final int PAGER_ALONG_ROUTE = 6;
    /** Pager status of a search that found nothing. */
    public static final int STATUS_NO_RESULT = 11;
    /** Widest distance from the route, in map units, of a place along it. */
    private static final double CORRIDOR = 5000;
    private static final NearbySearchController INSTANCE = new NearbySearchController();

    public static NearbySearchController getInstance() {
        return INSTANCE;
    }

    /** A search during guidance; its places go to the guidance map. */
    public boolean search(List<String> keys, List<String> subKeys, int count, int routeIndex) {
        return search(null, keys, subKeys, count, false, null);
    }

    /**
     * Searches the first key (a category) along the current route, the first sub-key naming a
     * brand; false without a key or a route. The pager goes to the handler.
     */
    public boolean search(Context context, List<String> keys, List<String> subKeys, int count, boolean local,
                          Handler resultHandler) {
        String key = keys == null || keys.isEmpty() ? null : keys.get(0);
        String brand = subKeys == null || subKeys.isEmpty() ? null : subKeys.get(0);
        NearbySearchModel.getInstance().setSearch(key, brand);
        List<double[]> route = BaiduNaviManager.getInstance().getRoutePoints();
        if (key == null || route.size() < 2) {
            NearbySearchModel.getInstance().isSearching = false;
            return false;
        }
        List<Point> line = new ArrayList<>();
        for (double[] p : route) {
            line.add(CoordinateUtil.gcj02Tobd09mc(p[0], p[1]));
        }
        SearchPoiPager pager = new SearchPoiPager(PAGER_ALONG_ROUTE, key, brand);
        for (PoiData.Poi poi : PoiData.match(key, line.get(0))) {
            if (pager.getPoiList().size() < count && distanceToLine(poi.point, line) <= CORRIDOR
                    && (brand == null || poi.name.contains(brand))) {
                SearchPoi found = new SearchPoi();
                found.index = pager.getPoiList().size();
                found.name = poi.name;
                found.uid = poi.uid;
                Bundle ll = CoordConvert.convertMcToLL(poi.point.getIntX(), poi.point.getIntY());
                found.geoPoint = new GeoPoint(ll.getInt("LLx"), ll.getInt("LLy"));
                found.distance = (int) BaiduNaviManager.distance(route.get(0),
                        new double[] {ll.getInt("LLx") / 1e6, ll.getInt("LLy") / 1e6});
                found.extraInfo = poi.address;
                pager.getPoiList().add(found);
            }
        }
        if (pager.getPoiList().isEmpty()) {
            pager.setResult(1, STATUS_NO_RESULT);
        }
        NearbySearchModel.getInstance().isSearching = resultHandler != null;
        if (resultHandler == null) {
            NearbySearchPoiController.getInstance().updatePoiList(pager.getPoiList(), 0, 0, true, null);
        } else {
            CommandResult result = new CommandResult();
            result.data = pager;
            Message.obtain(resultHandler, MSG_SEARCH_RESULT, 0, 0, result).sendToTarget();
        }
        return true;
    }

    private static double distanceToLine(Point p, List<Point> line) {
        double best = Double.MAX_VALUE;
        for (int i = 1; i < line.size(); i++) {
            double ax = line.get(i - 1).getDoubleX(), ay = line.get(i - 1).getDoubleY();
            double bx = line.get(i).getDoubleX() - ax, by = line.get(i).getDoubleY() - ay;
            double px = p.getDoubleX() - ax, py = p.getDoubleY() - ay;
            double len = bx * bx + by * by;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
            best = Math.min(best, Math.hypot(px - t * bx, py - t * by));
        }
        return best;
    }

    public void clearResult() {
        NearbySearchModel.getInstance().clearSearchResult();
        NearbySearchPoiController.getInstance().clear();
    }

    public void dismissPopup() {
    }

    /** A tap on a result point: the point with the tapped index goes to the listener. */
    public void handleBackgroundClick(MapItem item, OnBkgClickListener listener) {
        if (listener == null) {
            return;
        }
        int index = item == null ? -1 : item.mItemID;
        SearchPoi poi = NearbySearchPoiController.getInstance().getPoi(index);
        listener.onPoiClick(index, poi, true);
    }
}
