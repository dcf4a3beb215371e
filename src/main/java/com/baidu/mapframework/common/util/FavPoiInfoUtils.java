/*
 * Turns a favourite's place details into JSON text and back, using the same eight keys in both
 * directions, so a key renamed on one side must be renamed on the other. Both directions return
 * null instead of throwing when conversion fails.
 */
package com.baidu.mapframework.common.util;

import com.baidu.mapframework.place.FavPoiInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the place details kept with a favourite to and from JSON text.
 */
public class FavPoiInfoUtils {

    private FavPoiInfoUtils() {
    }

    /**
     * The details as JSON text, or null for null details.
     */
    public static String buildFavPoiInfoToJson(FavPoiInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so null strings are simply absent
            // from the text.
            json.put("result_type", info.resultType);
            json.put("name", info.placeName);
            json.put("rate", info.placeRate);
            json.put("price", info.placePrice);
            json.put("tel", info.tel);
            json.put("comment_num", info.commentNum);
            json.put("image", info.imageUrl);
            json.put("json_result", info.jsonResult);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The details read from JSON text, or null for empty or malformed text.
     */
    public static FavPoiInfo parseJsonToFavPoiInfo(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Text that is not a JSON object throws JSONException, which the catch below turns
            // into null.
            JSONObject json = new JSONObject(text);
            FavPoiInfo info = new FavPoiInfo();
            info.resultType = json.optInt("result_type");
            // Absent string keys stay null rather than becoming empty, and absent int keys read as
            // 0.
            info.placeName = json.optString("name", null);
            info.placeRate = json.optString("rate", null);
            info.placePrice = json.optString("price", null);
            info.tel = json.optString("tel", null);
            info.commentNum = json.optInt("comment_num");
            info.imageUrl = json.optString("image", null);
            info.jsonResult = json.optString("json_result", null);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
