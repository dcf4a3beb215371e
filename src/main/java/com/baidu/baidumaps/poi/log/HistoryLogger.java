/*
 * Sends one "historyInsertOne" statistics log for a newly saved search-history record. The JSON
 * carries the query, uid and time, plus the current location when it is valid.
 */
package com.baidu.baidumaps.poi.log;

import android.text.TextUtils;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import org.json.JSONObject;

public class HistoryLogger {
    public static void logInsert(String query, FavHistoryInfo historyinfo) {
        // Any exception, from JSON building or the location lookup, drops the log silently and
        // never reaches the caller.
        try {
            JSONObject params = new JSONObject();
            // Extra text is appended after a space, so query "cafe" with extra "Beijing" logs
            // "cafe Beijing".
            if (TextUtils.isEmpty(historyinfo.strHisExtraValue)) {
                params.put("query", query);
            } else {
                params.put("query", query + " " + historyinfo.strHisExtraValue);
            }
            params.put("bid", historyinfo.fbid);
            params.put("time", historyinfo.addTimesec);

            // special treat for location.
            if (LocationManager.getInstance().isLocationValid()) {
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                // The location is written as "(longitude,latitude)", longitude first.
                params.put("location", "(" + locData.longitude + "," + locData.latitude + ")");
            }

            ControlLogStatistics.getInstance().addLogWithArgs("historyInsertOne", params);
        } catch (Exception e) {
        }
    }
}
