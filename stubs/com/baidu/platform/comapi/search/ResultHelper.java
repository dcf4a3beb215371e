// Stand-in for the search client's JSON reply parsers (city list, share link).
package com.baidu.platform.comapi.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultHelper {
    /** Reads {"citys":[{"name":..,"code":..,"num":..}]}; false when the text is not such a list. */
    public static boolean parseStringToCityListResult(String json, CityListResult result) {
        if (json == null || result == null) {
            return false;
        }
        try {
            JSONArray citys = new JSONObject(json).getJSONArray("citys");
            result.citys.clear();
            for (int i = 0; i < citys.length(); i++) {
                JSONObject o = citys.getJSONObject(i);
                CityListResult.Citys city = new CityListResult.Citys();
                city.name = o.optString("name");
                city.code = o.optInt("code");
                city.num = o.optInt("num");
                result.citys.add(city);
            }
            return !result.citys.isEmpty();
        } catch (JSONException e) {
            return false;
        }
    }

    /** Reads {"url": ...}; false when there is no link. */
    public static boolean parseStringToShareUrlResult(String json, ShareUrlResult result) {
        if (json == null || result == null) {
            return false;
        }
        try {
            result.shortUrl = new JSONObject(json).optString("url", null);
            return result.shortUrl != null && result.shortUrl.length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
