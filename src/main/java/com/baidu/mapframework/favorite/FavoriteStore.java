/*
 * Stores favourites on the device as an SQLiteOpenHelper singleton with two tables of identical
 * shape, plus the JSON conversion for places, routes and their nodes. get builds the helper
 * lazily, preferring the application context. readAll returns key-to-JSON rows sorted by mtime
 * ascending. put replaces any row with the same key, so adds and updates share one path; delete
 * removes one key and clear empties a table. The converters omit null fields and read missing ones
 * back as null, 0 or false.
 */
package com.baidu.mapframework.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Favourites kept on the device in a small SQLite database: one table for places and one for
 * routes, each row a key, the entry as JSON and its change time. Rows are read oldest first.
 */
class FavoriteStore extends SQLiteOpenHelper {

    /**
     * Both tables use fav_key as primary key, data as the JSON text and mtime as sort time.
     */
    static final String TABLE_POI = "fav_poi";
    static final String TABLE_ROUTE = "fav_route";

    private static final String DB_NAME = "favorite.db";
    /**
     * Raising this would call onUpgrade, which changes nothing.
     */
    private static final int DB_VERSION = 1;

    private static FavoriteStore instance;

    private FavoriteStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /** Null when the app context is not set yet; the callers then keep entries in memory only. */
    static synchronized FavoriteStore get() {
        if (instance == null) {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }
            // The application context is used when present; otherwise the given context is kept.
            instance = new FavoriteStore(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE " + TABLE_POI + " (fav_key TEXT PRIMARY KEY, data TEXT, mtime INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_ROUTE + " (fav_key TEXT PRIMARY KEY, data TEXT, mtime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    LinkedHashMap<String, String> readAll(String table) {
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        // Rows are sorted by mtime ascending; the query sets no order among rows with equal mtime.
        Cursor cursor = getReadableDatabase().query(table, new String[] {"fav_key", "data"},
                null, null, null, null, "mtime ASC");
        try {
            while (cursor.moveToNext()) {
                // fav_key is the primary key, so no row overwrites another here.
                rows.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    void put(String table, String key, String data, long mtime) {
        ContentValues values = new ContentValues();
        values.put("fav_key", key);
        values.put("data", data);
        values.put("mtime", mtime);
        // CONFLICT_REPLACE removes an existing row with the same key before inserting, so this
        // serves both add and update.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void delete(String table, String key) {
        getWritableDatabase().delete(table, "fav_key = ?", new String[] {key});
    }

    void clear(String table) {
        // A null where clause deletes every row of the table.
        getWritableDatabase().delete(table, null, null);
    }

    static String poiToJson(FavSyncPoi poi) {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value removes the name, so null fields are simply absent
            // and come back null through optString with a null fallback.
            o.put("cid", poi.cid);
            o.put("poiId", poi.poiId);
            o.put("sourceid", poi.sourceid);
            o.put("poiName", poi.poiName);
            o.put("extName", poi.extName);
            o.put("addr", poi.mAddr);
            o.put("content", poi.content);
            // A non-finite coordinate makes putPoint throw here, and the catch below then returns
            // the fields put so far.
            putPoint(o, "pt", poi.pt);
            o.put("cityid", poi.cityid);
            o.put("poiType", poi.poiType);
            o.put("floorId", poi.floorId);
            o.put("buildingId", poi.buildingId);
            o.put("poiJsonData", poi.poiJsonData);
            o.put("mtime", poi.mMtime);
        } catch (JSONException e) {
            // plain values only
        }
        return o.toString();
    }

    static FavSyncPoi poiFromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            FavSyncPoi poi = new FavSyncPoi();
            // A missing string field falls back to null, not "".
            poi.cid = o.optString("cid", null);
            poi.poiId = o.optString("poiId", null);
            poi.sourceid = o.optString("sourceid", null);
            poi.poiName = o.optString("poiName", null);
            poi.extName = o.optString("extName", null);
            poi.mAddr = o.optString("addr", null);
            poi.content = o.optString("content", null);
            poi.pt = getPoint(o, "pt");
            // Missing numbers read back as 0.
            poi.cityid = o.optInt("cityid");
            poi.poiType = o.optInt("poiType");
            poi.floorId = o.optString("floorId", null);
            poi.buildingId = o.optString("buildingId", null);
            poi.poiJsonData = o.optString("poiJsonData", null);
            poi.mMtime = o.optLong("mtime");
            return poi;
        } catch (JSONException e) {
            return null;
        }
    }

    static String routeToJson(FavSyncRoute route) {
        JSONObject o = new JSONObject();
        try {
            o.put("cid", route.cid);
            o.put("pathName", route.pathName);
            o.put("pathType", route.pathType);
            o.put("cityId", route.cityId);
            o.put("startNode", nodeToJson(route.startNode));
            o.put("endNode", nodeToJson(route.endNode));
            o.put("planKind", route.planKind);
            o.put("userPrefer", route.userPrefer);
            o.put("routeJsonData", route.routeJsonData);
            o.put("bHaveData", route.bHaveData);
            o.put("mtime", route.mMtime);
            // The action type goes through the route's accessor pair, here and in routeFromJson.
            o.put("actionType", route.getActionType());
        } catch (JSONException e) {
            // plain values only
        }
        return o.toString();
    }

    static FavSyncRoute routeFromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            FavSyncRoute route = new FavSyncRoute();
            route.cid = o.optString("cid", null);
            route.pathName = o.optString("pathName", null);
            route.pathType = o.optInt("pathType");
            route.cityId = o.optInt("cityId");
            route.startNode = nodeFromJson(o.optJSONObject("startNode"));
            route.endNode = nodeFromJson(o.optJSONObject("endNode"));
            route.planKind = o.optInt("planKind");
            route.userPrefer = o.optInt("userPrefer");
            route.routeJsonData = o.optString("routeJsonData", null);
            // A missing flag reads back as false.
            route.bHaveData = o.optBoolean("bHaveData");
            route.mMtime = o.optLong("mtime");
            route.setActionType(o.optInt("actionType"));
            return route;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object nodeToJson(FavNode node) throws JSONException {
        if (node == null) {
            // JSONObject.NULL keeps the key with a null value, which optJSONObject later returns
            // as null, giving a null node.
            return JSONObject.NULL;
        }
        JSONObject o = new JSONObject();
        o.put("name", node.name);
        putPoint(o, "pt", node.pt);
        o.put("uid", node.uId);
        o.put("type", node.type);
        o.put("cityId", node.cityId);
        o.put("buildingId", node.buildingId);
        o.put("floor", node.floor);
        return o;
    }

    private static FavNode nodeFromJson(JSONObject o) {
        if (o == null) {
            return null;
        }
        FavNode node = new FavNode();
        node.name = o.optString("name", null);
        node.pt = getPoint(o, "pt");
        node.uId = o.optString("uid", null);
        node.type = o.optInt("type");
        node.cityId = o.optInt("cityId");
        node.buildingId = o.optString("buildingId", null);
        node.floor = o.optString("floor", null);
        return node;
    }

    private static void putPoint(JSONObject o, String name, Point pt) throws JSONException {
        if (pt != null) {
            JSONObject p = new JSONObject();
            // Coordinates are kept as doubles, while getAllFavInfo exposes them as ints.
            p.put("x", pt.getDoubleX());
            p.put("y", pt.getDoubleY());
            o.put(name, p);
        }
    }

    private static Point getPoint(JSONObject o, String name) {
        JSONObject p = o.optJSONObject(name);
        // A point object without x or y gets NaN for that coordinate, since optDouble returns NaN
        // when the value is missing.
        return p == null ? null : new Point(p.optDouble("x"), p.optDouble("y"));
    }
}
