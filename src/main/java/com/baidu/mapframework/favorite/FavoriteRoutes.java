/*
 * Keeps a process-wide, in-memory map of favourite routes by key, backed by the route table of
 * FavoriteStore. Each public method is synchronized and calls load first, which fills the map once
 * from the store in oldest-first order; edits then go to the map and are written through to the
 * store. Besides lookup, rename and delete, it can find a kept route with the same kind, start
 * name and end name.
 */
package com.baidu.mapframework.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Favourite routes kept on the device (see FavoriteStore), by key. Keys are listed newest first.
 */
public class FavoriteRoutes {

    private static FavoriteRoutes routeInstance;

    private final LinkedHashMap<String, FavSyncRoute> routes = new LinkedHashMap<>();
    /**
     * Becomes true only once a store exists, so early calls keep retrying the load.
     */
    private boolean loaded;

    private FavoriteRoutes() {
    }

    public static synchronized FavoriteRoutes getRouteInstance() {
        if (routeInstance == null) {
            routeInstance = new FavoriteRoutes();
        }
        return routeInstance;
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
        // Rows come ordered by mtime ascending, and unparsable rows are skipped.
        for (Map.Entry<String, String> row : store.readAll(FavoriteStore.TABLE_ROUTE).entrySet()) {
            FavSyncRoute route = FavoriteStore.routeFromJson(row.getValue());
            if (route != null) {
                routes.put(row.getKey(), route);
            }
        }
    }

    private void save(String key, FavSyncRoute route) {
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            // mMtime is stored as the sort time used by the next load.
            store.put(FavoriteStore.TABLE_ROUTE, key, FavoriteStore.routeToJson(route), route.mMtime);
        }
    }

    public synchronized FavSyncRoute getFavRouteInfo(String key) {
        load();
        return key == null ? null : routes.get(key);
    }

    public synchronized ArrayList<String> getFavRouteValidGenInfo() {
        load();
        // Reverses insertion order so the newest comes first; loaded r1, r2 then r3 gives [r3, r2,
        // r1].
        ArrayList<String> keys = new ArrayList<>(routes.keySet());
        Collections.reverse(keys);
        return keys;
    }

    public synchronized boolean deleteFavRoute(String key) {
        load();
        if (key == null || routes.remove(key) == null) {
            return false;
        }
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            store.delete(FavoriteStore.TABLE_ROUTE, key);
        }
        return true;
    }

    /**
     * 1 when renamed, 0 when there is no such route, -1 when the name is empty or already used.
     */
    public synchronized int reName(String key, String name) {
        // Blank names fail before the route is looked up, so a blank name on an unknown key still
        // gives -1.
        if (name == null || name.trim().isEmpty()) {
            return -1;
        }
        FavSyncRoute route = getFavRouteInfo(key);
        if (route == null) {
            return 0;
        }
        // Identity skips the route itself; names are compared exactly and case-sensitively.
        for (FavSyncRoute other : routes.values()) {
            if (other != route && name.equals(other.pathName)) {
                return -1;
            }
        }
        route.pathName = name;
        save(key, route);
        return 1;
    }

    public synchronized boolean updateDetailFavRouteInfo(String key, FavSyncRoute route) {
        load();
        if (key == null || route == null || !routes.containsKey(key)) {
            return false;
        }
        // An existing key keeps its position in the map after the put.
        routes.put(key, route);
        save(key, route);
        return true;
    }

    /**
     * Key of the kept route with the same kind, start and end as the given one, or null.
     */
    public synchronized String getExistKeyByInfo(FavSyncRoute route) {
        load();
        if (route == null) {
            return null;
        }
        // Scans in map order and returns the first match, so with duplicates the oldest loaded key
        // wins.
        for (Map.Entry<String, FavSyncRoute> entry : routes.entrySet()) {
            FavSyncRoute kept = entry.getValue();
            if (kept.pathType == route.pathType && sameNode(kept.startNode, route.startNode)
                    && sameNode(kept.endNode, route.endNode)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean sameNode(FavNode a, FavNode b) {
        if (a == null || b == null) {
            // Two missing nodes match, while one missing node never matches.
            return a == b;
        }
        // Only names are compared (null-safe), so routes of the same kind from "A" to "B" match
        // even when their coordinates differ.
        return TextUtils.equals(a.name, b.name);
    }

    public synchronized void cleanAccountSyncData() {
        load();
        // The whole map and the whole route table are emptied; loaded stays true so nothing
        // reloads.
        routes.clear();
        FavoriteStore store = FavoriteStore.get();
        if (store != null) {
            store.clear(FavoriteStore.TABLE_ROUTE);
        }
    }
}
