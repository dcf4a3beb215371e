/*
 * Keeps a process-wide, in-memory map of favourite places by key, backed by the place table of
 * FavoriteStore. Each public method is synchronized and first calls load, which fills the map once
 * from the store in its oldest-first order. Changes then go to the map and are written through to
 * the store, so both stay in step while a store exists. With no store, entries live only in memory
 * and loading is tried again on the next call.
 */
package com.baidu.mapframework.favorite;

import com.baidu.platform.comapi.favorite.FavSyncPoi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Favourite places kept on the device (see FavoriteStore), by key. Keys are listed newest first.
 */
public class FavoritePois {

    /**
     * Created lazily by getPoiInstance under the class lock.
     */
    private static FavoritePois poiInstance;

    private final LinkedHashMap<String, FavSyncPoi> pois = new LinkedHashMap<>();
    /**
     * Set only after a store was obtained, so calls made before the app context exists retry the
     * load later.
     */
    private boolean loaded;

    private FavoritePois() {
    }

    public static synchronized FavoritePois getPoiInstance() {
        if (poiInstance == null) {
            poiInstance = new FavoritePois();
        }
        return poiInstance;
    }

    private void load() {
        if (loaded) {
            return;
        }
        FavoriteStore store = FavoriteStore.get();
        if (store == null) {
            return;
        }
        loaded = true;
        // Rows come ordered by mtime ascending. Rows whose JSON fails to parse are skipped, and a
        // row that loads late overwrites an in-memory entry with the same key.
        for (Map.Entry<String, String> row : store.readAll(FavoriteStore.TABLE_POI).entrySet()) {
            FavSyncPoi poi = FavoriteStore.poiFromJson(row.getValue());
            if (poi != null) {
                pois.put(row.getKey(), poi);
            }
        }
    }

    private void save(String key, FavSyncPoi poi) {
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            // The place's mMtime becomes the row's sort time, so the next load orders entries by
            // mMtime, not by the order of the calls.
            store.put(FavoriteStore.TABLE_POI, key, FavoriteStore.poiToJson(poi), poi.mMtime);
        }
    }

    public synchronized FavSyncPoi getFavPoiInfo(String key) {
        load();
        return key == null ? null : pois.get(key);
    }

    /**
     * Keys of all kept places, newest first.
     */
    public synchronized ArrayList<String> getFavPoiValidGenInfo() {
        load();
        ArrayList<String> keys = new ArrayList<>(pois.keySet());
        // The map keeps insertion order, so reversing it puts the latest first; for example,
        // loaded a (mtime 1), loaded b (mtime 2), then added c gives [c, b, a].
        Collections.reverse(keys);
        return keys;
    }

    /**
     * Keeps a new place under key; false when the key is taken or an argument is missing.
     */
    public synchronized boolean addFavPoi(String key, FavSyncPoi poi) {
        load();
        // An existing key is refused here; updateDetailFavPoiInfo is the path that replaces one.
        if (key == null || poi == null || pois.containsKey(key)) {
            return false;
        }
        pois.put(key, poi);
        save(key, poi);
        return true;
    }

    public synchronized boolean deleteFavPoi(String key) {
        load();
        // An unknown key returns false and leaves the store untouched.
        if (key == null || pois.remove(key) == null) {
            return false;
        }
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            store.delete(FavoriteStore.TABLE_POI, key);
        }
        return true;
    }

    /**
     * 1 when renamed, 0 when there is no such place, -1 when the name is empty or already used.
     */
    public synchronized int reName(String key, String name) {
        // The trim is used only for the check; a name of "  " returns -1, while " Home " is stored
        // with its spaces.
        if (name == null || name.trim().isEmpty()) {
            return -1;
        }
        // getFavPoiInfo loads the map and turns a null key into null, which gives 0 here.
        FavSyncPoi poi = getFavPoiInfo(key);
        if (poi == null) {
            return 0;
        }
        // The renamed place is skipped by identity, so keeping its own name succeeds. The
        // comparison is exact and case-sensitive.
        for (FavSyncPoi other : pois.values()) {
            if (other != poi && name.equals(other.poiName)) {
                return -1;
            }
        }
        // The cached object is changed in place, so callers already holding it see the new name.
        poi.poiName = name;
        save(key, poi);
        return 1;
    }

    public synchronized boolean updateDetailFavPoiInfo(String key, FavSyncPoi poi) {
        load();
        if (key == null || poi == null || !pois.containsKey(key)) {
            return false;
        }
        // Re-putting an existing key keeps its place in the map's order until the next load
        // re-sorts by mtime.
        pois.put(key, poi);
        save(key, poi);
        return true;
    }

    /**
     * All places as {key, name, x, y} items for the favourite layer; empty when there are none.
     */
    public synchronized JSONArray getAllFavInfo() {
        load();
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, FavSyncPoi> entry : pois.entrySet()) {
                FavSyncPoi poi = entry.getValue();
                JSONObject item = new JSONObject();
                item.put("key", entry.getKey());
                item.put("name", poi.poiName);
                // Places without a point are listed with only key and name.
                if (poi.pt != null) {
                    item.put("x", poi.pt.getIntX());
                    item.put("y", poi.pt.getIntY());
                }
                array.put(item);
            }
        } catch (JSONException e) {
            // Any JSON error drops the whole list rather than returning part of it.
            return new JSONArray();
        }
        return array;
    }

    /**
     * Drops everything that came from the signed-in account.
     */
    public synchronized void cleanAccountSyncData() {
        load();
        // Loaded stays true, so the emptied map is not refilled from the cleared table.
        pois.clear();
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            store.clear(FavoriteStore.TABLE_POI);
        }
    }
}
