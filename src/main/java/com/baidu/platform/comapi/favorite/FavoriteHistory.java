package com.baidu.platform.comapi.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Search history kept on the device (shared preferences), newest first, one entry per query.
 */
public class FavoriteHistory {
    private static final String PREFS = "search_history";
    private static final String KEY_POI = "poi_history";
    private static final int MAX_COUNT = 100;

    private static FavoriteHistory searchHistory;

    private final ArrayList<FavHistoryInfo> entries = new ArrayList<>();

    private FavoriteHistory() {
        load();
    }

    /** The history store, or null while the app context is not yet set. */
    public static synchronized FavoriteHistory getSearchHistoryInstance() {
        if (searchHistory == null && AppContext.getContext() != null) {
            searchHistory = new FavoriteHistory();
        }
        return searchHistory;
    }

    /** Writes the loaded history back to storage, if it was loaded. */
    public static synchronized void saveFavHisCache() {
        if (searchHistory != null) {
            synchronized (searchHistory) {
                searchHistory.save();
            }
        }
    }

    /** Drops the loaded history; the next getSearchHistoryInstance reads it from storage again. */
    public static synchronized void destroySearchHistory() {
        searchHistory = null;
    }

    /** Puts the entry first, replacing an older entry with the same key. */
    public synchronized boolean addSearchHisInfo(String key, FavHistoryInfo info, int type) {
        if (key == null || info == null) {
            return false;
        }
        info.nActionType = type;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (key.equals(entries.get(i).generateKey())) {
                entries.remove(i);
            }
        }
        entries.add(0, info);
        while (entries.size() > MAX_COUNT) {
            entries.remove(entries.size() - 1);
        }
        save();
        return true;
    }

    /** Up to {@code max} entries whose key starts with {@code prefix} (all when it is empty). */
    public synchronized ArrayList<FavHistoryInfo> getPoiHisKey(String prefix, int max) {
        ArrayList<FavHistoryInfo> result = new ArrayList<>();
        for (FavHistoryInfo info : entries) {
            if (result.size() >= max) {
                break;
            }
            if (prefix == null || prefix.length() == 0 || info.generateKey().startsWith(prefix)) {
                result.add(info);
            }
        }
        return result;
    }

    public synchronized void clearAllPoiHis() {
        entries.clear();
        save();
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        String json = prefs().getString(KEY_POI, null);
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                entries.add(FavHistoryInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            entries.clear();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (FavHistoryInfo info : entries) {
                array.put(info.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(KEY_POI, array.toString()).apply();
    }
}
