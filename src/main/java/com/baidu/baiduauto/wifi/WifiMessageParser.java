package com.baidu.baiduauto.wifi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the JSON messages exchanged with the phone: {"method": ..., "param": {...}}.
 */
public class WifiMessageParser {

    private static JSONObject param(String msg) {
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject param = object.optJSONObject("param");
            return param != null ? param : new JSONObject();
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The method name, or null when the message is not JSON.
     */
    public static String parseMethod(String msg) {
        try {
            return new JSONObject(msg).optString("method", null);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * param {"geo", "keyword", "uid"}; null when there is no point.
     */
    public static CarPointInfo parseCarPointInfo(String msg) {
        JSONObject param = param(msg);
        if (param == null || !param.has("geo")) {
            return null;
        }
        CarPointInfo info = new CarPointInfo();
        info.geoString = param.optString("geo");
        info.keyword = param.optString("keyword");
        info.uid = param.optString("uid");
        return info;
    }

    /**
     * param {"fileName"}; null when no file name is given.
     */
    public static LocalMapFileInfo parseLocalMapInfo(String msg) {
        JSONObject param = param(msg);
        if (param == null || !param.has("fileName")) {
            return null;
        }
        LocalMapFileInfo info = new LocalMapFileInfo();
        info.fileName = param.optString("fileName");
        return info;
    }

    /**
     * param {"cityId"}; -1 when missing.
     */
    public static int parseCityId(String msg) {
        JSONObject param = param(msg);
        return param == null ? -1 : param.optInt("cityId", -1);
    }

    public static String formatLocalMapVersion(int engineVersion, int cityVersion) {
        JSONObject object = new JSONObject();
        try {
            object.put("planVer", engineVersion);
            object.put("cityVer", cityVersion);
        } catch (JSONException e) {
            // int values are always accepted
        }
        return object.toString();
    }
}
