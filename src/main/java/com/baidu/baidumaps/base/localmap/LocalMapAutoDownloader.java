package com.baidu.baidumaps.base.localmap;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.map.LocalMapManager;

/**
 * With automatic download switched on, joining Wi-Fi resumes paused downloads and fetches the
 * road network of the last located city.
 */
public class LocalMapAutoDownloader {
    /** Pause reason used for downloads held back by the network. */
    private static final int PAUSE_BY_NETWORK = 2;

    public static void onWifiConnected() {
        if (!GlobalConfig.getInstance().isAutoDownload()) {
            return;
        }
        LocalMapManager manager = LocalMapManager.getInstance();
        manager.resumeAll(PAUSE_BY_NETWORK);
        int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
        if (cityId > 1) {
            manager.autoDownloadRoadNetworkViaWifi(cityId);
        }
    }
}
