/*
 * Builds and parses the sync records for the user's home, company, travel preference and basic
 * personal info shortcuts. Each record is a sync key, a version and a JSON content object. The
 * static loaders read these from Preferences, and toJson/fromJson convert records to and from the
 * {"key","ver","content"} shape. The getters such as getAddressItem, getTravelPrefItem, getGender
 * and getProfile read typed values back out of content and fall back to defaults when a field is
 * missing. Passing userForDelete to a loader keeps the key and version but replaces content with
 * an empty object.
 */
package com.baidu.baidumaps.ugc.usercenter.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.mapframework.common.account.AccountHelper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.config.Preferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutInfo2 {
    /**
     * Type codes accepted by loadAddressInfo and loadTravelPrefInfo; only these select a
     * Preferences key set.
     */
    private final static int TYPE_HOME = 0;
    private final static int TYPE_COMPANY = 1;
    private final static int TYPE_TRAVEL_PREF = 2;

    private String syncKey;
    private long version;
    private JSONObject content;

    /**
     * A fresh instance serializes through toJson as key "", ver 0 and an empty content object,
     * which is the same default fromJson returns on bad input.
     */
    public ShortcutInfo2() {
        syncKey = "";
        version = 0;
        content = new JSONObject();
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public JSONObject getContent() {
        return content;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }
    /**
     * If geo is null or cannot be parsed into a Point, the stored coordinates stay at 0 and 0.
     * Coordinates are stored as strings such as "0.0". getAddressItem reads them back with
     * getDouble, which also accepts numeric strings.
     */
    public void setLocationContent(String address, String geo, String locationId) {
        double x = 0, y = 0;
        if (geo != null) {
            Point pt = CoordinateUtil.geoStringToPoint(geo);
            if (pt != null) {
                x = pt.getDoubleX();
                y = pt.getDoubleY();
            }
        }

        JSONObject contentJO = new JSONObject();
        try {
            contentJO.put("poi_id", locationId);
            contentJO.put("name", address);
            contentJO.put("locx", String.valueOf(x));
            contentJO.put("locy", String.valueOf(y));
        } catch (JSONException e) {
        }
        content = contentJO;
    }
    public static ShortcutInfo2 getHomeInfo(boolean userForDelete) {
        return loadAddressInfo(TYPE_HOME, userForDelete);
    }

    public static ShortcutInfo2 getCompanyInfo(boolean userForDelete) {
        return loadAddressInfo(TYPE_COMPANY, userForDelete);
    }
    public static ShortcutInfo2 getTravelPrefInfo(boolean userForDelete) {
        return loadTravelPrefInfo(TYPE_TRAVEL_PREF, userForDelete);
    }
    public JSONObject toJson() {
        JSONObject syncJsonData = new JSONObject();
        try {
            syncJsonData.put("key", syncKey);
            syncJsonData.put("ver", version);
            syncJsonData.put("content", content);
        } catch (JSONException e) {
        }
        return syncJsonData;
    }
    /**
     * Only TYPE_TRAVEL_PREF produces a record; any other type returns null. The content holds just
     * the "drive" value, which defaults to 0 when it was never saved.
     */
    public static ShortcutInfo2 loadTravelPrefInfo(int type, boolean userForDelete) {
        ShortcutInfo2 info = null;
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        Preferences pref = Preferences.build(context);
        String syncKey = null;
        long version = 0;
        switch (type) {
            case TYPE_TRAVEL_PREF:
                syncKey = "travelpref";
                version = pref.getLong("shortcut_travel_pref_version", 0);
                int drive = pref.getInt("shortcut_travel_pref_drive", 0);
                info = new ShortcutInfo2();
                info.setSyncKey(syncKey);
                info.setVersion(version);
                JSONObject jsonObjectContent = new JSONObject();
                try {
                    jsonObjectContent.put("drive", drive);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (userForDelete) {
                    info.setContent(new JSONObject());
                } else {
                    info.setContent(jsonObjectContent);
                }
                break;
            default:
                break;
        }
        return info;

    }
    /**
     * For an unknown type, syncKey stays null and addressName and geo stay null. The empty-name
     * check at the end then gives such a record an empty content object.
     */
    public static ShortcutInfo2 loadAddressInfo(int type, boolean userForDelete) {
        ShortcutInfo2 info = null;
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        Preferences pref = Preferences.build(context);
        String addressName = null;
        String geo = null;
        String syncKey = null;
        String poi_id = null;
        long version = 0;
        switch (type) {
            case TYPE_HOME:
                addressName = pref.getString("shortcut_home_address", "");
                geo = pref.getString("shortcut_home_geo", "");
                poi_id = AddressShortcutManager.getInstance().getHomeUid();
                syncKey = "home";
                version = pref.getLong("shortcut_home_version", 0);
                break;
            case TYPE_COMPANY:
                addressName = pref.getString("shortcut_company_address", "");
                geo = pref.getString("shortcut_company_geo", "");
                poi_id = AddressShortcutManager.getInstance().getCompanyUid();
                syncKey = "company";
                version = pref.getLong("shortcut_company_version", 0);
                break;
            default:
                break;
        }
        // geo here comes from Preferences with a default of "", so for home and company it is
        // never null. Whether an empty string parses to a point decides the coordinates, but the
        // validity check below empties content anyway when geo is empty.
        double x = 0, y = 0;
        if (geo != null) {
            Point pt = CoordinateUtil.geoStringToPoint(geo);
            if (pt != null) {
                x = pt.getDoubleX();
                y = pt.getDoubleY();
            }
        }

        info = new ShortcutInfo2();
        info.setSyncKey(syncKey);
        info.setVersion(version);
        JSONObject contentJO = new JSONObject();
        try {
            contentJO.put("name", addressName);
            contentJO.put("poi_id", poi_id);
            contentJO.put("locx", String.valueOf(x));
            contentJO.put("locy", String.valueOf(y));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A record counts as valid only when both the name and geo are non-empty. Otherwise, or
        // when deleting, the content object is sent empty, so the server side sees no address.
        if (TextUtils.isEmpty(addressName) || TextUtils.isEmpty(geo)
                || userForDelete) {// 检测有效性
            info.setContent(new JSONObject());
        } else {
            info.setContent(contentJO);
        }
        return info;
    }

    /**
     * Any of the four keys missing or non-numeric makes this return (0,0,0,0), even if some keys
     * were present. For example, content of {"drive":1} gives all zeros.
     */
    public AddressShortcutManager.TravelPrefs getTravelPrefItem() {
        AddressShortcutManager.TravelPrefs travelPrefItem = new AddressShortcutManager.TravelPrefs(0, 0, 0, 0);
        try {
            int drive = content.getInt("drive");

            int bus = content.getInt("bus");
            int bike = content.getInt("bike");
            int taxi = content.getInt("taxi");
            travelPrefItem = new AddressShortcutManager.TravelPrefs(drive, bus, bike, taxi);
        } catch (JSONException e) {
        }
        return travelPrefItem;
    }

    /**
     * Unlike the other getters, this one tolerates null content and a missing key, returning "" in
     * both cases.
     */
    public String getPoiId() {
        return (content != null) ?
                content.optString("poi_id", "") : "";
    }

    /**
     * Returns an item with empty name and geo when any of name, locx or locy is missing or
     * unparsable, or when the name is empty. The geo string is rebuilt from the stored coordinates
     * through RouteHelper.pointToGeo rather than copied from preferences.
     */
    public AddressShortcutManager.AddressItem getAddressItem() {
        AddressShortcutManager.AddressItem addressItem = new AddressShortcutManager.AddressItem("", "");
        String addressName = "";
        String geo = "";
        try {
            addressName = content.getString("name");
            Double x = content.getDouble("locx");
            Double y = content.getDouble("locy");
            geo = RouteHelper.pointToGeo(new Point(x, y));
        } catch (JSONException e) {
            return addressItem;
        }
        if (!TextUtils.isEmpty(addressName)) {
            addressItem = new AddressShortcutManager.AddressItem(addressName, geo);
        }
        return addressItem;
    }

    /**
     * A record with an empty key and no content object is normalized to defaults. Otherwise key,
     * ver and content must all be present. Fields set before a JSONException keep their values:
     * with a key present but no ver, the result keeps that key, version 0 and empty content.
     * Unparsable text or a missing "key" yields a default record.
     */
    public static ShortcutInfo2 fromJson(String jsonStr) {
        ShortcutInfo2 data = new ShortcutInfo2();

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (TextUtils.isEmpty(jsonObj.getString("key"))
                    && jsonObj.optJSONObject("content") == null) {
                data.setSyncKey("");
                data.setVersion(0);
                data.setContent(new JSONObject());
            } else {
                data.setSyncKey(jsonObj.getString("key"));
                data.setVersion(jsonObj.getLong("ver"));
                data.setContent(jsonObj.getJSONObject("content"));
            }
        } catch (JSONException e) {

        }
        return data;
    }

    /**
     * The result starts at 0, so an empty list or a list with only negative versions returns 0. A
     * null element in the list would throw.
     */
    public static long getMaxVersion(List<ShortcutInfo2> datas) {
        long maxVer = 0;
        for (ShortcutInfo2 data : datas) {
            if (data.getVersion() > maxVer) {
                maxVer = data.getVersion();
            }
        }

        return maxVer;
    }
    /**
     * The version is read from a single shared key, but each field key is suffixed with the
     * current account uid. As a result, switching accounts reads a different user's values under
     * the same version. Unset values default to 0 or "".
     */
    public static ShortcutInfo2 getBasicPropInfo(boolean userForDelete) {

        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        Preferences pref = Preferences.build(context);
        int gender = 0;
        int brithYear = 0;
        int brithMonth = 0;
        int brithDay = 0;
        String profile = "";
        String syncKey = "basicprop";
        long version = pref.getLong("shortcut_personal_info_version", 0);
        gender = pref.getInt("shortcut_personal_info_gender" + AccountHelper.getInstance().getUid(), 0);
        brithYear = pref.getInt("shortcut_personal_info_brith_year" + AccountHelper.getInstance().getUid(), 0);
        brithMonth = pref.getInt("shortcut_personal_info_brith_month" + AccountHelper.getInstance().getUid(), 0);
        brithDay = pref.getInt("shortcut_personal_info_brith_day" + AccountHelper.getInstance().getUid(), 0);
        profile = pref.getString("shortcut_personal_info_profile" + AccountHelper.getInstance().getUid(), "");

        ShortcutInfo2 info = new ShortcutInfo2();
        info.setSyncKey(syncKey);
        info.setVersion(version);
        JSONObject jsonObjectContent = new JSONObject();
        try {
            jsonObjectContent.put("gender", gender);
            jsonObjectContent.put("birthyear", brithYear);
            jsonObjectContent.put("birthmonth", brithMonth);
            jsonObjectContent.put("birthdate", brithDay);
            jsonObjectContent.put("profile", profile);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (userForDelete) {
            info.setContent(new JSONObject());
        } else {
            info.setContent(jsonObjectContent);
        }
        return info;

    }
    /**
     * Returns 0 when content lacks a numeric "gender", for example on a record built for deletion.
     */
    public int getGender() {
        int gender = 0;
        try {
            gender = content.getInt("gender");

        } catch (JSONException e) {
        }
        return gender;
    }
    /**
     * Returns "" when content lacks "profile".
     */
    public String getProfile() {
        String profile = "";
        try {
            profile = content.getString("profile");

        } catch (JSONException e) {
        }
        return profile;
    }
}
