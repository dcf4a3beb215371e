package com.baidu.baidumaps.foundation.localmap;

import com.baidu.platform.comapi.map.LocalMapResource;

/**
 * Reads the download state of an offline-map package. A null resource matches nothing.
 */
public class LocalMapResourceFilter {

    public static boolean isNotStarted(LocalMapResource res) {
        return res != null && res.downloadStatus == LocalMapResource.STATUS_NONE;
    }

    public static boolean isDownloading(LocalMapResource res) {
        return res != null && res.downloadStatus == LocalMapResource.STATUS_DOWNLOADING;
    }

    public static boolean isWaiting(LocalMapResource res) {
        return res != null && res.downloadStatus == LocalMapResource.STATUS_WAITING;
    }

    public static boolean isPaused(LocalMapResource res) {
        return res != null && res.downloadStatus == LocalMapResource.STATUS_PAUSED;
    }

    /** Paused by the system (network or storage), which the engine keeps as paused. */
    public static boolean isSuspended(LocalMapResource res) {
        return isPaused(res);
    }

    public static boolean isFinished(LocalMapResource res) {
        return res != null && res.downloadStatus == LocalMapResource.STATUS_FINISHED;
    }

    /** A usable package is on the device: finished, or an older version while updating. */
    public static boolean isDownloaded(LocalMapResource res) {
        return isFinished(res) || (res != null && res.version > 0);
    }

    public static boolean canStart(LocalMapResource res) {
        return isNotStarted(res) || isPaused(res);
    }

    public static boolean canUpdate(LocalMapResource res) {
        return isFinished(res) && res.needUpdate;
    }

    /** The update comes as a patch to the package on the device. */
    public static boolean isIncrementalUpdate(LocalMapResource res) {
        return canUpdate(res) && res.mappatchsize + res.searchpatchsize > 0;
    }

    /** The update has no patch, so the whole package is downloaded again. */
    public static boolean needsRedownload(LocalMapResource res) {
        return canUpdate(res) && res.mappatchsize + res.searchpatchsize == 0;
    }

    /** Size for display: bytes below 1 MB in K, else in M with one decimal, e.g. "12.5M". */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return (bytes + 1023) / 1024 + "K";
        }
        return String.format(java.util.Locale.US, "%.1fM", bytes / (1024.0 * 1024.0));
    }

    public static boolean isProvince(LocalMapResource res) {
        return res != null && res.type == 1;
    }

    /**
     * Sets a province's state and progress from its cities: downloading, waiting or paused when
     * any city is, finished when all are, else not started. Progress is the cities' average.
     */
    public static void refreshProvinceStatus(LocalMapResource province) {
        if (!isProvince(province) || province.children.isEmpty()) {
            return;
        }
        boolean downloading = false;
        boolean waiting = false;
        boolean paused = false;
        boolean allFinished = true;
        boolean needUpdate = false;
        int progress = 0;
        for (LocalMapResource city : province.children) {
            downloading |= isDownloading(city);
            waiting |= isWaiting(city);
            paused |= isPaused(city);
            allFinished &= isFinished(city);
            needUpdate |= canUpdate(city);
            progress += city.downloadProgress;
        }
        if (downloading) {
            province.downloadStatus = LocalMapResource.STATUS_DOWNLOADING;
        } else if (waiting) {
            province.downloadStatus = LocalMapResource.STATUS_WAITING;
        } else if (paused) {
            province.downloadStatus = LocalMapResource.STATUS_PAUSED;
        } else if (allFinished) {
            province.downloadStatus = LocalMapResource.STATUS_FINISHED;
        } else {
            province.downloadStatus = LocalMapResource.STATUS_NONE;
        }
        province.needUpdate = needUpdate;
        province.downloadProgress = progress / province.children.size();
    }
}
