// Stand-in for the search client's JSON reply parsers (city list, share link).
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.ReverseGeocoding;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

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

    /** Reads a reverse-geocode reply message; false for any other message. */
    public static boolean parseStringToAddrResult(MessageMicro message, AddrResult result) {
        if (!(message instanceof ReverseGeocoding) || result == null) {
            return false;
        }
        result.address = ((ReverseGeocoding) message).getAddress();
        return true;
    }

    /** Reads {"code":..,"name":..,"type":..}; false when there is no city code. */
    public static boolean parseStringToCityInfoResult(String json, CityInfo result) {
        try {
            JSONObject o = new JSONObject(json);
            result.mCityCode = o.optInt("code");
            result.mCityName = o.optString("name");
            result.mCityType = o.optInt("type");
            return result.mCityCode != 0;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** Reads {"uid":..,"name":..}; false when there is no uid. */
    public static boolean parseStringToPoiRGCDetailResult(String json, PoiRGCDetailResult result) {
        try {
            JSONObject o = new JSONObject(json);
            result.uid = o.optString("uid");
            result.name = o.optString("name");
            return result.uid.length() > 0;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** Reads {"blocks":[{"uids":[..]}]}; false when there is no block. */
    public static boolean parseStringToPoiPKGResult(String json, PoiBKGResult result) {
        try {
            JSONArray blocks = new JSONObject(json).getJSONArray("blocks");
            result.mBlockList = new ArrayList<PoiBKGResult.PoiBKGBlock>();
            for (int i = 0; i < blocks.length(); i++) {
                PoiBKGResult.PoiBKGBlock block = new PoiBKGResult.PoiBKGBlock();
                block.mItemList = new ArrayList<PoiBKGResult.PoiBKGBlock.PoiBKGItem>();
                JSONArray uids = blocks.getJSONObject(i).optJSONArray("uids");
                for (int j = 0; uids != null && j < uids.length(); j++) {
                    PoiBKGResult.PoiBKGBlock.PoiBKGItem item = new PoiBKGResult.PoiBKGBlock.PoiBKGItem();
                    item.mUid = uids.getString(j);
                    block.mItemList.add(item);
                }
                result.mBlockList.add(block);
            }
            return !result.mBlockList.isEmpty();
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** Keeps a non-empty real-time bus reply text. */
    public static boolean parseStringToRTBusResult(String json, RTBusResult result) {
        result.content = json;
        return json != null && json.length() > 0;
    }
}
