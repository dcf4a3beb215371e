package com.baidu.mapframework.place;

import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.search.PoiDetailInfo;

/**
 * Adds and removes favourite places in FavoritePois, either for a searched place (by uid) or for
 * a point on the map (by coordinates).
 */
public class PlaceUtils {

    public static boolean isHaveFav(PoiDetailInfo detail) {
        return findByUid(detail == null ? null : detail.uid) != null;
    }

    /** Adds the place under its uid; {@code name} replaces the detail's name when given. */
    public static boolean addToFavorite(PoiDetailInfo detail, String name) {
        if (detail == null || detail.uid == null || isHaveFav(detail)) {
            return false;
        }
        FavSyncPoi poi = new FavSyncPoi();
        poi.poiId = detail.uid;
        poi.sourceid = detail.uid;
        poi.poiName = name != null && name.length() > 0 ? name : detail.name;
        poi.content = detail.addr;
        poi.mAddr = detail.addr;
        poi.pt = detail.geo;
        return add(poi);
    }

    public static boolean delFromFavorite(PoiDetailInfo detail) {
        return FavoritePois.getPoiInstance().deleteFavPoi(findByUid(detail == null ? null : detail.uid));
    }

    /** Adds a point on the map that has no uid. */
    public static boolean addGeoLocaitonFav(String name, int x, int y) {
        if (checkGeoLocFav(x, y) != null) {
            return false;
        }
        FavSyncPoi poi = new FavSyncPoi();
        poi.poiName = name;
        poi.pt = new Point(x, y);
        return add(poi);
    }

    /** Key of the favourite at exactly these coordinates, or null. */
    public static String checkGeoLocFav(int x, int y) {
        FavoritePois store = FavoritePois.getPoiInstance();
        for (String key : store.getFavPoiValidGenInfo()) {
            FavSyncPoi poi = store.getFavPoiInfo(key);
            if (poi != null && poi.pt != null && poi.pt.getIntX() == x && poi.pt.getIntY() == y) {
                return key;
            }
        }
        return null;
    }

    public static boolean delGeoLocFromFavorite(int x, int y) {
        return FavoritePois.getPoiInstance().deleteFavPoi(checkGeoLocFav(x, y));
    }

    private static String findByUid(String uid) {
        if (uid == null || uid.length() == 0) {
            return null;
        }
        FavoritePois store = FavoritePois.getPoiInstance();
        for (String key : store.getFavPoiValidGenInfo()) {
            FavSyncPoi poi = store.getFavPoiInfo(key);
            if (poi != null && uid.equals(poi.poiId)) {
                return key;
            }
        }
        return null;
    }

    private static boolean add(FavSyncPoi poi) {
        long now = System.currentTimeMillis();
        poi.mMtime = now / 1000;
        poi.cid = "fav_" + now + "_" + (poi.pt == null ? 0 : poi.pt.getIntX());
        return FavoritePois.getPoiInstance().addFavPoi(poi.cid, poi);
    }
}
