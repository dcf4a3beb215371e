// Stand-in for the offline-map engine: the city list from the built-in table, downloads that progress on a timer and finish on the device.
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMapManager {
    public static final int EVENT_STATE_CHANGED = 1;
    public static final int EVENT_PROGRESS = 2;
    public static final int EVENT_FINISHED = 3;
    public static final int EVENT_DELETED = 4;
    public static final int ENGINE_VERSION = 1;
    private static final int STEP_PERCENT = 10;
    private static final long STEP_MILLIS = 500;
    /** Per city "status,progress,version", so downloads survive a restart (a running one comes back paused). */
    private static final String PREFS = "local_map_state";
    private static LocalMapManager instance;

    private final Map<Integer, LocalMapResource> cities = new LinkedHashMap<>();
    private final List<LocalMapListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private LocalMapManager() {
        for (CityIdLookup.City city : CityIdLookup.getCities()) {
            LocalMapResource res = new LocalMapResource();
            res.id = city.id;
            res.name = city.name;
            res.type = city.type;
            res.center = city.center();
            res.level = city.level;
            res.mapsize = city.mapSize;
            res.searchsize = city.searchSize;
            cities.put(res.id, res);
        }
        for (CityIdLookup.City city : CityIdLookup.getCities()) {
            if (city.parentId != 0 && cities.containsKey(city.parentId)) {
                cities.get(city.parentId).children.add(cities.get(city.id));
            }
        }
        load();
    }

    private SharedPreferences prefs() {
        Context ctx = AppContext.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        for (LocalMapResource res : cities.values()) {
            String[] parts = prefs.getString(String.valueOf(res.id), "").split(",");
            if (parts.length != 3) {
                continue;
            }
            try {
                int status = Integer.parseInt(parts[0]);
                res.downloadStatus = status == LocalMapResource.STATUS_DOWNLOADING
                        || status == LocalMapResource.STATUS_WAITING ? LocalMapResource.STATUS_PAUSED : status;
                res.downloadProgress = Integer.parseInt(parts[1]);
                res.version = Integer.parseInt(parts[2]);
            } catch (NumberFormatException ignored) {
                // a damaged entry leaves the city not downloaded
            }
        }
    }

    private void save(LocalMapResource res) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(String.valueOf(res.id),
                    res.downloadStatus + "," + res.downloadProgress + "," + res.version).apply();
        }
    }

    public static synchronized LocalMapManager getInstance() {
        if (instance == null) {
            instance = new LocalMapManager();
        }
        return instance;
    }

    public void registerListener(LocalMapListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocalMapListener listener) {
        listeners.remove(listener);
    }

    public LocalMapResource getCityById(int cityId) {
        return checkUpdate(cities.get(cityId));
    }

    /**
     * The version of the data the stand-in serves: the preference "data_version" of its state,
     * 1 without it. A finished city of an older version has an update.
     */
    private int dataVersion() {
        // Updates are known only from this local preference, never from a server as in the real
        // engine, so needUpdate stays false unless "data_version" is raised above 1.
        SharedPreferences prefs = prefs();
        return prefs == null ? 1 : prefs.getInt("data_version", 1);
    }

    private LocalMapResource checkUpdate(LocalMapResource res) {
        if (res != null) {
            res.needUpdate = res.downloadStatus == LocalMapResource.STATUS_FINISHED && res.version < dataVersion();
        }
        return res;
    }

    /** Every city and province of the table. */
    public List<LocalMapResource> getAllCities() {
        return new ArrayList<>(cities.values());
    }

    /** Cities the user has started, paused or finished. */
    public List<LocalMapResource> getUserResources() {
        List<LocalMapResource> out = new ArrayList<>();
        for (LocalMapResource res : cities.values()) {
            if (res.type != 1 && res.downloadStatus != LocalMapResource.STATUS_NONE) {
                out.add(checkUpdate(res));
            }
        }
        return out;
    }

    public int getLocalMapEngineVersion() {
        return ENGINE_VERSION;
    }

    /** Starts a city, or every city of a province; false for an unknown or finished one. */
    public boolean start(int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res == null) {
            return false;
        }
        if (res.type == 1) {
            boolean any = false;
            for (LocalMapResource child : res.children) {
                any |= start(child.id);
            }
            return any;
        }
        if (res.downloadStatus == LocalMapResource.STATUS_FINISHED
                || res.downloadStatus == LocalMapResource.STATUS_DOWNLOADING
                || res.downloadStatus == LocalMapResource.STATUS_WAITING) {
            return false;
        }
        res.downloadStatus = LocalMapResource.STATUS_WAITING;
        notifyListeners(EVENT_STATE_CHANGED, cityId);
        schedule();
        return true;
    }

    public boolean resume(int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res == null || res.downloadStatus == LocalMapResource.STATUS_NONE
                || res.downloadStatus == LocalMapResource.STATUS_FINISHED) {
            return false;
        }
        return start(cityId);
    }

    /** Resumes every paused city; type is the pause reason and is not told apart here. */
    public boolean resumeAll(int type) {
        boolean any = false;
        for (LocalMapResource res : cities.values()) {
            if (res.downloadStatus == LocalMapResource.STATUS_PAUSED) {
                any |= start(res.id);
            }
        }
        return any;
    }

    public boolean pause(int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res == null || (res.downloadStatus != LocalMapResource.STATUS_DOWNLOADING
                && res.downloadStatus != LocalMapResource.STATUS_WAITING)) {
            return false;
        }
        res.downloadStatus = LocalMapResource.STATUS_PAUSED;
        notifyListeners(EVENT_STATE_CHANGED, cityId);
        return true;
    }

    public boolean pauseAll(int type) {
        boolean any = false;
        for (LocalMapResource res : cities.values()) {
            any |= pause(res.id);
        }
        return any;
    }

    public boolean delete(int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res == null || res.downloadStatus == LocalMapResource.STATUS_NONE) {
            return false;
        }
        res.downloadStatus = LocalMapResource.STATUS_NONE;
        res.downloadProgress = 0;
        res.version = 0;
        res.needUpdate = false;
        notifyListeners(EVENT_DELETED, cityId);
        return true;
    }

    public boolean deleteAll() {
        boolean any = false;
        for (LocalMapResource res : cities.values()) {
            any |= delete(res.id);
        }
        return any;
    }

    /** Downloads the newer package of a finished city that has one. */
    public boolean update(int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res == null || !res.needUpdate || res.downloadStatus != LocalMapResource.STATUS_FINISHED) {
            return false;
        }
        res.downloadProgress = 0;
        res.downloadStatus = LocalMapResource.STATUS_PAUSED;
        return start(cityId);
    }

    public boolean updateAll() {
        boolean any = false;
        for (LocalMapResource res : cities.values()) {
            any |= update(res.id);
        }
        return any;
    }

    /** Starts the city's package if it has never been downloaded. */
    public boolean autoDownloadRoadNetworkViaWifi(int cityId) {
        LocalMapResource res = cities.get(cityId);
        return res != null && res.downloadStatus == LocalMapResource.STATUS_NONE && start(cityId);
    }

    /** Re-reads the map directory after an import: nothing is stored on disk here, so listeners are told only. */
    public boolean importMap(boolean overwrite, boolean notify) {
        if (notify) {
            notifyListeners(EVENT_STATE_CHANGED, 0);
        }
        return true;
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        listeners.clear();
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, STEP_MILLIS);
    }

    /** One city downloads at a time, the first one waiting or downloading in table order. */
    private void advance() {
        LocalMapResource current = null;
        for (LocalMapResource res : cities.values()) {
            if (res.downloadStatus == LocalMapResource.STATUS_DOWNLOADING) {
                current = res;
                break;
            }
        }
        if (current == null) {
            for (LocalMapResource res : cities.values()) {
                if (res.downloadStatus == LocalMapResource.STATUS_WAITING) {
                    current = res;
                    current.downloadStatus = LocalMapResource.STATUS_DOWNLOADING;
                    break;
                }
            }
        }
        if (current == null) {
            return;
        }
        // No package data is fetched: each 500 ms tick adds 10 percent, so a city that starts at 0
        // finishes on the tenth tick, about 5 s after it begins, whereas the real engine's
        // progress follows its actual download.
        current.downloadProgress = Math.min(100, current.downloadProgress + STEP_PERCENT);
        if (current.downloadProgress >= 100) {
            current.downloadStatus = LocalMapResource.STATUS_FINISHED;
            current.version = dataVersion();
            current.needUpdate = false;
            notifyListeners(EVENT_FINISHED, current.id);
        } else {
            notifyListeners(EVENT_PROGRESS, current.id);
        }
        schedule();
    }

    private void notifyListeners(int type, int cityId) {
        LocalMapResource res = cities.get(cityId);
        if (res != null) {
            save(res);
        }
        for (LocalMapListener listener : new ArrayList<>(listeners)) {
            listener.onGetLocalMapState(type, cityId);
        }
    }
}
