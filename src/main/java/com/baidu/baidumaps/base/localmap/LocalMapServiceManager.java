package com.baidu.baidumaps.base.localmap;

import com.baidu.baidumaps.foundation.localmap.LocalMapResourceFilter;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.map.LocalMapListener;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

/**
 * The app's view of the offline-map engine: city lists for the download pages and the download
 * actions. Observers are told (with the city id) whenever a package changes state.
 */
public class LocalMapServiceManager extends Observable implements LocalMapListener {
    /** Whether the download list shows the "updates available" hint; the page clears it. */
    public static boolean showUpdateHint = false;

    private static final int PAUSE_BY_USER = 0;

    private static final LocalMapServiceManager INSTANCE = new LocalMapServiceManager();

    private boolean initialized;
    private int mode;

    public static LocalMapServiceManager getInstance() {
        return INSTANCE;
    }

    /** Starts listening to the engine. */
    public synchronized void init() {
        if (!initialized) {
            LocalMapManager.getInstance().registerListener(this);
            initialized = true;
        }
    }

    /** The mode the service runs in; 0 is the plain one. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Re-reads the engine's lists and tells the observers. */
    public void loadData() {
        for (LocalMapResource res : getFinishedResources()) {
            if (LocalMapResourceFilter.canUpdate(res)) {
                showUpdateHint = true;
                break;
            }
        }
        changed(0);
    }

    /**
     * Ends the start-up load (the app calls init, loadData, release in that order). The manager
     * keeps listening, so observers still hear of every download change.
     */
    public synchronized void release() {
    }

    /** Pauses every download for {@code reason}, e.g. when the storage holding the maps is gone. */
    public void release(int reason) {
        LocalMapManager.getInstance().pauseAll(reason);
        release();
    }

    public void onForeground() {
        changed(0);
    }

    public void onBackground() {
    }

    /** Pauses every download and stops listening; the next start listens again. */
    public synchronized void onExit() {
        release(PAUSE_BY_USER);
        LocalMapManager.getInstance().removeListener(this);
        initialized = false;
    }

    @Override
    public void onGetLocalMapState(int type, int cityId) {
        changed(cityId);
    }

    private void changed(int cityId) {
        setChanged();
        notifyObservers(cityId);
    }

    public LocalMapResource getCityById(int cityId) {
        return LocalMapManager.getInstance().getCityById(cityId);
    }

    /** The city of the last location, or null when it is unknown. */
    public LocalMapResource getCurrentCity() {
        return getCityById(GlobalConfig.getInstance().getLastLocationCityCode());
    }

    /** Top-level entries: provinces (with their cities as children) and cities outside any province. */
    public List<LocalMapResource> getAllCities() {
        List<LocalMapResource> all = LocalMapManager.getInstance().getAllCities();
        Set<Integer> inProvince = new HashSet<>();
        for (LocalMapResource res : all) {
            for (LocalMapResource child : res.children) {
                inProvince.add(child.id);
            }
        }
        List<LocalMapResource> result = new ArrayList<>();
        for (LocalMapResource res : all) {
            if (!inProvince.contains(res.id)) {
                result.add(res);
            }
        }
        return result;
    }

    /** Cities shown first: the ones outside any province (the largest cities). */
    public List<LocalMapResource> getHotCities() {
        List<LocalMapResource> result = new ArrayList<>();
        for (LocalMapResource res : getAllCities()) {
            if (res.type == 2) {
                result.add(res);
            }
        }
        return result;
    }

    /** Cities and provinces whose name contains the keyword. */
    public List<LocalMapResource> searchCities(String keyword) {
        List<LocalMapResource> result = new ArrayList<>();
        if (keyword == null || keyword.trim().length() == 0) {
            return result;
        }
        for (LocalMapResource res : LocalMapManager.getInstance().getAllCities()) {
            if (res.name != null && res.name.contains(keyword.trim())) {
                result.add(res);
            }
        }
        return result;
    }

    /** Packages started but not finished: downloading, waiting or paused. */
    public List<LocalMapResource> getDownloadingResources() {
        List<LocalMapResource> result = new ArrayList<>();
        for (LocalMapResource res : LocalMapManager.getInstance().getUserResources()) {
            if (!LocalMapResourceFilter.isFinished(res)) {
                result.add(res);
            }
        }
        return result;
    }

    public List<LocalMapResource> getFinishedResources() {
        List<LocalMapResource> result = new ArrayList<>();
        for (LocalMapResource res : LocalMapManager.getInstance().getUserResources()) {
            if (LocalMapResourceFilter.isFinished(res)) {
                result.add(res);
            }
        }
        return result;
    }

    public boolean isDownloading() {
        for (LocalMapResource res : getDownloadingResources()) {
            if (LocalMapResourceFilter.isDownloading(res) || LocalMapResourceFilter.isWaiting(res)) {
                return true;
            }
        }
        return false;
    }

    public boolean addDownload(int cityId) {
        return LocalMapManager.getInstance().start(cityId);
    }

    public boolean pauseDownload(int cityId) {
        return LocalMapManager.getInstance().pause(cityId);
    }

    public boolean resumeDownload(int cityId) {
        return LocalMapManager.getInstance().resume(cityId);
    }

    /** Updates a finished city that has a newer package, else starts it. */
    public boolean updateCity(int cityId) {
        LocalMapResource res = getCityById(cityId);
        if (LocalMapResourceFilter.canUpdate(res)) {
            return LocalMapManager.getInstance().update(cityId);
        }
        return LocalMapManager.getInstance().start(cityId);
    }

    public boolean deleteCity(int cityId) {
        return LocalMapManager.getInstance().delete(cityId);
    }

    public boolean startAll(int reason) {
        return LocalMapManager.getInstance().resumeAll(reason);
    }

    public boolean pauseAll(int reason) {
        return LocalMapManager.getInstance().pauseAll(reason);
    }

    public boolean updateAll() {
        showUpdateHint = false;
        return LocalMapManager.getInstance().updateAll();
    }
}
