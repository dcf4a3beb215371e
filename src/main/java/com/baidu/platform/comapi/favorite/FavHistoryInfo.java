/*
 * Flat data holder for one history record with public fields, plus a JSON mapping used from inside
 * this package. toJson and fromJson use the same keys, so a record written by one is read back by
 * the other with the same field values. generateKey gives the string the entry is matched and
 * shown under.
 */
package com.baidu.platform.comapi.favorite;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One search-history entry: the query text and what was picked for it.
 */
public class FavHistoryInfo {
    /** Time added, milliseconds as text. */
    public String addTimesec;
    public boolean bIsSync;
    public int nActionType;
    public int nID;
    public int nVersion;
    /** The query text. */
    public String strHisValue;
    /** Second line, usually the address. */
    public String strHisExtraValue;
    public String fbid;
    public String bid;
    public String uid;
    public String addWord;
    public String l1c2Str;
    public String searchQuery;
    public String floorId;
    public String buildingId;
    public int cityId;
    /**
     * Integer.MIN_VALUE marks "not set", and fromJson uses the same default when the key is
     * missing, so an unset value stays unset through a round trip.
     */
    public int sut = Integer.MIN_VALUE;

    /** The text the entry is kept and shown under. */
    public String generateKey() {
        // A missing query maps to the empty string, so every entry has a non-null key.
        return strHisValue == null ? "" : strHisValue;
    }

    JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        // org.json's put removes the key when the value is null, so null string fields are left
        // out of the object rather than written.
        o.put("time", addTimesec);
        o.put("sync", bIsSync);
        o.put("action", nActionType);
        o.put("id", nID);
        o.put("version", nVersion);
        o.put("value", strHisValue);
        o.put("extra", strHisExtraValue);
        o.put("fbid", fbid);
        o.put("bid", bid);
        o.put("uid", uid);
        o.put("addWord", addWord);
        o.put("l1c2", l1c2Str);
        o.put("query", searchQuery);
        o.put("floorId", floorId);
        o.put("buildingId", buildingId);
        o.put("cityId", cityId);
        o.put("sut", sut);
        return o;
    }

    static FavHistoryInfo fromJson(JSONObject o) {
        FavHistoryInfo info = new FavHistoryInfo();
        // The explicit null default makes a missing key read back as null, as it was before
        // toJson, instead of as an empty string.
        info.addTimesec = o.optString("time", null);
        info.bIsSync = o.optBoolean("sync");
        info.nActionType = o.optInt("action");
        info.nID = o.optInt("id");
        info.nVersion = o.optInt("version");
        info.strHisValue = o.optString("value", null);
        info.strHisExtraValue = o.optString("extra", null);
        info.fbid = o.optString("fbid", null);
        info.bid = o.optString("bid", null);
        info.uid = o.optString("uid", null);
        info.addWord = o.optString("addWord", null);
        info.l1c2Str = o.optString("l1c2", null);
        info.searchQuery = o.optString("query", null);
        info.floorId = o.optString("floorId", null);
        info.buildingId = o.optString("buildingId", null);
        // A missing cityId reads as 0, because optInt without a default returns 0.
        info.cityId = o.optInt("cityId");
        info.sut = o.optInt("sut", Integer.MIN_VALUE);
        return info;
    }
}
