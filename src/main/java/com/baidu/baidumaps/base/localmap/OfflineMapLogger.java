/*
 * Turns offline-map events into statistics entries. Each static method builds a JSONObject of
 * event arguments, such as city id, origin tag, current network mode and, for failures, the
 * current storage's cache path and free bytes, and hands it to ControlLogStatistics under an event
 * name. The methods keep no state and are called from the offline map manager around downloads,
 * confirmations and deletes. Each method catches its own exceptions (JSONException, or any
 * Exception in the delete case) and does not pass them to the caller.
 */
package com.baidu.baidumaps.base.localmap;

import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.baidumaps.foundation.localmap.LocalMapResourceFilter;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.LocalMapResource;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineMapLogger {
    public static final String LOG_SD_CARD = "local_map_sd_card";

    public static final String LOG_DOWNLOAD_ERROR = "local_map_download_error";

    public static final String LOG_STORAGE_CHANGED = "local_map_storage_changed";

    public static final String LOG_STORAGE_INFO = "local_map_storage_info";

    public static final String LOG_COPY_FAIL = "local_map_copy_fail";

    public static final String LOG_DOWNLOAD_AUTO = "local_map_download_auto";

    public static final String LOG_DOWNLOAD_USER = "local_map_download_user";

    public static final String LOG_DOWNLOAD_USER_WITH_DIALOG = "local_map_download_user_with_dialog";

    public static final String LOG_PAGE_NA = "local_map_page_na";

    public static final String LOG_PAGE_API_NAV = "local_map_page_api_nav";

    /**
     * logTipCancel and logTipOk pass these two event names as literals rather than through the
     * constants, so a rename must change both places.
     */
    public static final String LOG_2G_TIP_CANCEL = "offlinemap_2gtip_cancel";

    public static final String LOG_2G_TIP_OK = "offlinemap_2gtip_ok";

    /**
     * Called on the OK path of every confirm flow, with the origin tag that flow was given.
     */
    public static void logTipOk(String from) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs("offlinemap_2gtip_ok", argJson);
        } catch (JSONException e) {
        }
    }

    public static void logTipCancel(String from) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("from", from);
            ControlLogStatistics.getInstance().addLogWithArgs("offlinemap_2gtip_cancel", argJson);
        } catch (JSONException e) {
        }
    }

    /**
     * Network mode is always logged. The hotspot flag is added only on Wi-Fi, so entries made on a
     * mobile network have no is_hot_spot key at all.
     */
    public static void logUserDownload(String cityid, String from) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("city_id", cityid);
            argJson.put("from", from);
            argJson.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
                CommonServiceManager manager = CommonServiceManager.getInstance();
                int hot = manager.getHotSpotState();
                // Collapses the hotspot state to a 0/1 flag: a state of 1 logs 1, and any other
                // value, e.g. 0 or 2, logs 0.
                argJson.put("is_hot_spot", ((hot == 1) ? 1 : 0));
            }
            ControlLogStatistics.getInstance().addLogWithArgs(LOG_DOWNLOAD_USER, argJson);
        } catch (JSONException e) {
        }
    }

    /**
     * Logged after the user accepts the mobile-network dialog. It carries no city id because that
     * dialog resumes paused tasks in bulk.
     */
    public static void logUserDownloadWithDialog(String from) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("from", from);
            argJson.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            ControlLogStatistics.getInstance().addLogWithArgs(LOG_DOWNLOAD_USER_WITH_DIALOG, argJson);
        } catch (JSONException e) {
        }
    }

    /**
     * cityId is the comma-joined id list built in refreshDownloadState, e.g. "131,289", or an
     * empty string when nothing is queued.
     */
    public static void logAutoDownload(String cityId) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("city_id", cityId);
            argJson.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
                CommonServiceManager manager = CommonServiceManager.getInstance();
                int hot = manager.getHotSpotState();
                argJson.put("is_hot_spot", ((hot == 1) ? 1 : 0));
            }
            ControlLogStatistics.getInstance().addLogWithArgs(LOG_DOWNLOAD_AUTO, argJson);
        } catch (JSONException e) {
        }
    }

    /**
     * Failure events also record the current storage's primary cache path and available bytes, so
     * each entry shows where data was going and how much room was left.
     */
    public static void logDownloadError(int cityid, int downloadStatus) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("city_id", cityid);
            argJson.put("error_no", downloadStatus);
            argJson.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
            argJson.put("path", StorageSettings.getInstance().getCurrentStorage().getPrimaryCachePath());
            argJson.put("size", StorageSettings.getInstance().getCurrentStorage().getAvailableBytes());
            ControlLogStatistics.getInstance().addLogWithArgs(LOG_DOWNLOAD_ERROR, argJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a failed copy with the same storage snapshot as logDownloadError. exMsg is stored as
     * the caller's exception text.
     */
    public static void logCopyFail(String source, String target, String exMsg) {
        try {
            JSONObject argJson = new JSONObject();
            argJson.put("source", source);
            argJson.put("target", target);
            argJson.put("exception", exMsg);
            argJson.put("path", StorageSettings.getInstance().getCurrentStorage().getPrimaryCachePath());
            argJson.put("size", StorageSettings.getInstance().getCurrentStorage().getAvailableBytes());
            ControlLogStatistics.getInstance().addLogWithArgs(LOG_COPY_FAIL, argJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the event name from the city's current state, so it must run before the resource is
     * removed; deleteCity calls it ahead of the delete.
     */
    public static void logDeleteCell(int cityId){
        try {
            LocalMapResource resource = OfflineMapManager.getInstance().getCityResource(cityId);
            boolean filter = LocalMapResourceFilter.isDownloaded(resource);
            if(!filter){
                ControlLogStatistics.getInstance().addLog("offlinemap_downloadingcell_delete");
            }else{
                ControlLogStatistics.getInstance().addLog("offlinemap_downloadedcell_delete");
            }
        } catch (Exception e) {
            // Any exception while looking up or classifying the resource falls back to the
            // downloading-cell event, so one delete event is still written.
            ControlLogStatistics.getInstance().addLog("offlinemap_downloadingcell_delete");
        }
    }
}
