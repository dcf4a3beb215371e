/*
 * Decides whether to show an update prompt on this launch and keeps the related counters in a
 * preferences store named map_pre_install. init must run first, because every other method reads
 * or writes prefs. checkShouldPopup works out shouldPopup from the update switch, the stored
 * interval and per-version popup records, and isShouldPopup returns that result. recordPopup
 * writes the records that later checks compare against. The single instance lives in
 * InstanceHolder.
 */
package com.baidu.mapframework.common.updatecheck;

import android.content.Context;

import com.baidu.mapframework.common.config.UpdateConfig;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateManager {

    public static final String KEY_MAP_PRE_INSTALL  = "map_pre_install";
    public static final String KEY_RUN_TIMES        = "run_times";
    public static final String KEY_DOWNLOAD_TIMES   = "download_times";
    public static final String KEY_POPUP_TIMES      = "popup_times";
    public static final String KEY_UPDATE_FILE_NAME = "update_file_name";
    public static final String KEY_LAST_POPUP_VERSION = "last_popup_version";
    public static final String KEY_IS_ASK = "isask";
    public static final String KEY_UPDATE_SIZE = "update_size";
    
    
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    
    /**
     * One day, 86,400,000 ms, is the minimum gap between two prompts for the same version.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000l;

    Preferences prefs = null;

    /**
     * This starts true and changes only inside checkShouldPopup, so it reads true until that check
     * has run.
     */
    private boolean shouldPopup = true;

    /**
     * The day-only pattern lets recordPopup cut a time down to the start of its local day.
     */
    private SimpleDateFormat dateFormat;

    private UpdateManager() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public static UpdateManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * init Preferences
     */
    public void init(Context context) {
        // This opens the store that every other method depends on; calling it again replaces the
        // reference.
        prefs = Preferences.build(context, KEY_MAP_PRE_INSTALL);
    }

    public void checkShouldPopup(Context context) {
        boolean enableUpdate = UpdateConfig.isUpdateEnabled(context);
        if (!enableUpdate) {
            shouldPopup = false;
            return;
        }

        // An interval of zero or below turns prompts off, and that includes the default 0 when
        // nothing was stored.
        int intervalTimes = UpdateConfig.getNoUpdateNum(prefs);
        if (intervalTimes <= 0){
            shouldPopup = false;
            return;
        }
        
        // With an interval of 1, the first check under a new version name only records that
        // version. Prompts begin on later checks of the same version.
        if (intervalTimes == 1) {
            String lastPopupVersion = prefs.getString(KEY_LAST_POPUP_VERSION, "");
            if (!lastPopupVersion.equals(SysOSAPIv2.getInstance().getVersionName())) {
                prefs.putString(KEY_LAST_POPUP_VERSION, SysOSAPIv2.getInstance().getVersionName());
                shouldPopup = false;
            } else {
                shouldPopup = true;
            }
        } else {
            // This counts launches and prompts on the interval-th one, then resets. With an
            // interval of 3 the stored count goes 1, 2, then 0 with a prompt. A stored count
            // already above the interval resets to 0 without a prompt.
            int runTimes = prefs.getInt(KEY_RUN_TIMES, 0) + 1;
            shouldPopup = runTimes == intervalTimes;
            prefs.putInt(KEY_RUN_TIMES, runTimes >= intervalTimes ? 0 : runTimes);
        }

        if (shouldPopup) {
            // Even when the count allows a prompt, it is withheld if one was recorded for this
            // version less than a day ago. A stored 0 means no prompt was recorded.
            long latestPopupTime = prefs.getLong(KEY_POPUP_TIMES + SysOSAPIv2.getInstance().getVersionName(), 0);
            if (latestPopupTime != 0) {
                Date now = new Date(System.currentTimeMillis());
                if (latestPopupTime + MILLIS_PER_DAY > now.getTime()) {//1 day
                    shouldPopup = false;
                }
            }
        }
    }

    public boolean isShouldPopup() {
        return shouldPopup;
    }

    public void setNoUpdateTimes(int times) {
    	UpdateConfig.setNoUpdateNum(prefs, times);
    }

    /**
     * A total of getMaxDownloadTimes downloads is allowed. Nothing in this class resets the
     * counter, so with the cap of 2 a third attempt is refused.
     */
    public boolean canDownload() {
        int download_times = prefs.getInt(KEY_DOWNLOAD_TIMES, 0);
        return download_times < UpdateConfig.getMaxDownloadTimes();
    }

    public void incrementDownloadTimes() {
        int download_times = prefs.getInt(KEY_DOWNLOAD_TIMES, 0) + 1;
        prefs.putInt(KEY_DOWNLOAD_TIMES, download_times);
    }

    public void recordPopup() {
        Date now = new Date(System.currentTimeMillis());
        long today = 0;
        try {
            // Formatting and re-parsing drops the time of day. A prompt at 15:00 is stored as
            // midnight of that day, so the one-day check releases prompts from the next midnight
            // on. If parsing fails, nothing is recorded.
            today = dateFormat.parse(dateFormat.format(now)).getTime();
        } catch (Exception e) {
            return;
        }

        // The key includes the version name, so each new version starts with no recorded prompt.
        prefs.putLong(KEY_POPUP_TIMES + SysOSAPIv2.getInstance().getVersionName(), today);
        prefs.putString(KEY_LAST_POPUP_VERSION, SysOSAPIv2.getInstance().getVersionName());
    }

    public String getUpdateFileName() {
        return prefs.getString(KEY_UPDATE_FILE_NAME, "");
    }

    public void setUpdateFileName(String fileName) {
        prefs.putString(KEY_UPDATE_FILE_NAME, fileName);
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance at that point.
     */
    static class InstanceHolder {
        static final UpdateManager instance = new UpdateManager();
    }

}
