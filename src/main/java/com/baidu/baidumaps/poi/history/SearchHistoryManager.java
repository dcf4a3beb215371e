/*
 * Builds search-history records from a query, an optional sub-text and an optional uid, then hands
 * each record to the search-history store, a home-page history hook and HistoryLogger. A single
 * process-wide instance holds a recording flag. A caller arms it with startRecording, and the next
 * addHistoryIfRecording saves one record and clears the flag. Calling addSearchHistory directly
 * ignores the flag.
 */
package com.baidu.baidumaps.poi.history;

import android.text.TextUtils;

import com.baidu.baidumaps.poi.log.HistoryLogger;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

public class SearchHistoryManager {

    private boolean recording = false;

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        private static final SearchHistoryManager instance = new SearchHistoryManager();
    }

    public static SearchHistoryManager getInstance() {
        return InstanceHolder.instance;
    }

    private SearchHistoryManager() {}

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public void addHistoryIfRecording(String query, String sub, String uid) {
        if (recording) {
            // The flag is cleared before saving, so a repeated call does not store the same search
            // twice.
            stopRecording();
            this.addSearchHistory(query, sub, uid);
        }
    }

    public void addSearchHistory(String query, String sub, String uid) {
        // A null or empty query saves nothing.
        if (!TextUtils.isEmpty(query)) {
            FavHistoryInfo stSearchInfo = new FavHistoryInfo();
            stSearchInfo.addTimesec = String.valueOf(System.currentTimeMillis()); // 添加历史的时间，long型。
            stSearchInfo.bIsSync = false;
            stSearchInfo.nActionType = 3;
            stSearchInfo.nID = 0;
            stSearchInfo.nVersion = 0;
            stSearchInfo.strHisValue = query;

            if(!TextUtils.isEmpty(sub)){
                stSearchInfo.strHisExtraValue = sub;
            }
            if (!TextUtils.isEmpty(uid)) {
                stSearchInfo.fbid = uid;
            }
            // If the store instance is null, the record is neither hooked, stored nor logged.
            if (FavoriteHistory.getSearchHistoryInstance() != null) {
                com.baidu.baidumaps.newpoi.home.history.HomeSearchHistory.onAddHistory(stSearchInfo);
                FavoriteHistory.getSearchHistoryInstance().addSearchHisInfo(query, stSearchInfo, 3);
                HistoryLogger.logInsert(query, stSearchInfo);
            }
        }
    }
}
