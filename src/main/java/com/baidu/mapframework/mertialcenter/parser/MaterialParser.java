/*
 * Turns material records into MaterialModel lists, from either protobuf Material messages or a
 * JSON string holding a "content_result" array, and turns a paged history JSON string into
 * HistoryData. The methods share no state, and each builds a fresh result. Absent optional fields
 * get fixed defaults: empty strings, 0, Integer.MIN_VALUE for priority, and a geofence with centre
 * 0,0 and radius -1 whenever any geofence value is missing or the radius is -1. The JSON methods
 * swallow every exception, so bad input gives an empty or partly filled result instead of an
 * error.
 */
package com.baidu.mapframework.mertialcenter.parser;

import android.text.TextUtils;

import com.baidu.entity.pb.MaterialSdk;
import com.baidu.mapframework.mertialcenter.model.HistoryData;
import com.baidu.mapframework.mertialcenter.model.HistoryItem;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialParser {

    /**
     * Copies each message field by field, using the hasXxx checks to tell absent optional fields
     * from set ones. contentResult must be non-null, and an empty list gives an empty result. Only
     * the fields below are set, so ext, curTime, contentType, contentRule, materialStat and shield
     * keep whatever MaterialModel gives them on construction.
     */
    public static List<MaterialModel> toMaterialModels(List<MaterialSdk.Material> contentResult) {
        List<MaterialModel> materialModels = new ArrayList<>();
        MaterialModel baseModel;
        for (MaterialSdk.Material model : contentResult) {
            baseModel = new MaterialModel();
            baseModel.materialId = model.getMaterialId();
            baseModel.content = model.getContent();
            if (model.hasPkgId()) {
                baseModel.packageId = model.getPkgId();
            } else {
                baseModel.packageId = "";
            }
            if (model.hasContainerId()) {
                baseModel.containerId = model.getContainerId();
            } else {
                baseModel.containerId = "";
            }
            // Integer.MIN_VALUE marks a missing priority; as the smallest int, it compares at or
            // below any priority a message can carry.
            if (model.hasPriority()) {
                baseModel.priority = model.getPriority();
            } else {
                baseModel.priority = Integer.MIN_VALUE;
            }
            if (model.hasStartTime()) {
                baseModel.startTime = model.getStartTime();
            } else {
                baseModel.startTime = 0;
            }
            if (model.hasEndTime()) {
                baseModel.endTIme = model.getEndTime();
            } else {
                baseModel.endTIme = 0;
            }
            // The geofence is kept only when latitude, longitude and radius are all present and
            // the radius is not -1; otherwise all three are reset, which makes radius -1 the
            // single no-geofence marker. For example, lat 39.9, lng 116.4 and radius 500 are
            // copied as they are, while the same point with no radius becomes 0, 0, -1.
            if (!model.hasGfLatitude() || !model.hasGfLongitude() || !model.hasGfRadius() || model.getGfRadius() == -1) {
                baseModel.geoCenterLng = 0;
                baseModel.geoCenterLat = 0;
                baseModel.geoRadius = -1;
            } else {
                baseModel.geoCenterLng = model.getGfLongitude();
                baseModel.geoCenterLat = model.getGfLatitude();
                baseModel.geoRadius = model.getGfRadius();
            }

            if (model.hasAction()) {
                baseModel.action = model.getAction();
            } else {
                baseModel.action = 0;
            }
            if (model.hasRule()) {
                baseModel.rule = model.getRule();
            } else {
                baseModel.rule = "";
            }
            materialModels.add(baseModel);
        }
        return materialModels;
    }

    /**
     * 解析数据
     *
     * @param strJson 物料数据的 JSON 字符串
     */
    public static List<MaterialModel> parseMaterials(String strJson) {
        // The list starts empty, so a null or empty string, or JSON without a content_result array
        // (getJSONArray throws and the catch swallows it), returns an empty list.
        List<MaterialModel> materialModels = new ArrayList<>();
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject rootObj = new JSONObject(strJson);
                JSONArray cResults = rootObj.getJSONArray("content_result");
                JSONObject obj;
                MaterialModel baseModel;
                int size = cResults.length();
                // material_id and content are read with getString, so they are required. A missing
                // one throws, the catch below ends the loop, and the items already added stay.
                // With three entries where the second lacks content, the result holds only the
                // first.
                for (int i = 0; i < size; i++) {
                    obj = cResults.getJSONObject(i);
                    baseModel = new MaterialModel();
                    baseModel.materialId = obj.getString("material_id");
                    baseModel.content = obj.getString("content");
                    if (obj.has("pkg_id")) {
                        baseModel.packageId = obj.getString("pkg_id");
                    } else {
                        baseModel.packageId = "";
                    }
                    if (obj.has("container_id")) {
                        baseModel.containerId = obj.getString("container_id");
                    } else {
                        baseModel.containerId = "";
                    }
                    if (obj.has("priority")) {
                        baseModel.priority = obj.getInt("priority");
                    } else {
                        baseModel.priority = Integer.MIN_VALUE;
                    }
                    if (obj.has("start_time")) {
                        baseModel.startTime = obj.getInt("start_time");
                    } else {
                        baseModel.startTime = 0;
                    }
                    if (obj.has("end_time")) {
                        baseModel.endTIme = obj.getInt("end_time");
                    } else {
                        baseModel.endTIme = 0;
                    }

                    // Same geofence rule as the protobuf path: any missing value, or a radius of
                    // -1, gives centre 0,0 and radius -1.
                    if (!obj.has("geo_center_x") || !obj.has("geo_center_y") || !obj.has("geo_radius") || obj.getInt("geo_radius") == -1) {
                        baseModel.geoCenterLng = 0.0;
                        baseModel.geoCenterLat = 0.0;
                        baseModel.geoRadius = -1;
                    } else {
                        baseModel.geoCenterLng = obj.getInt("geo_center_x");
                        baseModel.geoCenterLat = obj.getInt("geo_center_y");
                        baseModel.geoRadius = obj.getInt("geo_radius");
                    }

                    if (obj.has("action")) {
                        baseModel.action = obj.getInt("action");
                    } else {
                        baseModel.action = 0;
                    }
                    if (obj.has("rule")) {
                        baseModel.rule = obj.getString("rule");
                    } else {
                        baseModel.rule = "";
                    }
                    // These fields exist only in the JSON form; each falls back to an empty string
                    // or 0 when absent.
                    if (obj.has("ext")) {
                        baseModel.ext = obj.getString("ext");
                    } else {
                        baseModel.ext = "";
                    }

                    if (obj.has("cur_time")) {
                        baseModel.curTime = obj.getLong("cur_time");
                    } else {
                        baseModel.curTime = 0;
                    }
                    if (obj.has("content_type")) {
                        baseModel.contentType = obj.getString("content_type");
                    } else {
                        baseModel.contentType = "";
                    }
                    if (obj.has("content_rule")) {
                        baseModel.contentRule = obj.getString("content_rule");
                    } else {
                        baseModel.contentRule = "";
                    }
                    if (obj.has("material_stat")) {
                        baseModel.materialStat = obj.getString("material_stat");
                    } else {
                        baseModel.materialStat = "";
                    }
                    if (obj.has("shield")) {
                        baseModel.shield = obj.getInt("shield");
                    } else {
                        baseModel.shield = 0;
                    }
                    materialModels.add(baseModel);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return materialModels;
    }

    /**
     * Reads the optional "list" array into HistoryItems and the paging counters from the root
     * object. A missing list yields an empty list, and missing counters read as 0 through optInt.
     * A null or empty string, or any parse error, returns the HistoryData as constructed.
     */
    public static HistoryData parseHistory(String strJson) {
        HistoryData historyData = new HistoryData();
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONObject rootObj = new JSONObject(strJson);

                JSONArray results = rootObj.optJSONArray("list");
                JSONObject obj;
                List<HistoryItem> list = new ArrayList<>();
                HistoryItem item;
                if (results != null) {
                    int size = results.length();
                    for (int i = 0; i < size; i++) {
                        // Within each entry the id, template and show time are optional, but
                        // end_time and read_state are read with getLong and getInt, so they are
                        // required. A missing one throws, and because the list and the counters
                        // are assigned only after the loop, the whole result then stays as
                        // constructed.
                        obj = results.getJSONObject(i);
                        item = new HistoryItem();
                        item.materialId = obj.optString("material_id");
                        item.template = obj.optString("template");
                        item.identifyId = obj.optString("identify_id");
                        item.showTime = obj.optLong("show_time");
                        item.endTime = obj.getLong("end_time");
                        item.readState = obj.getInt("read_state");
                        list.add(item);
                    }
                }
                historyData.list = list;
                historyData.dbMaxId = rootObj.optInt("db_max_id");
                historyData.totalCount = rootObj.optInt("total_count");
                historyData.pageCur = rootObj.optInt("page_cur");
                historyData.pageCount = rootObj.optInt("page_count");
            } catch (Exception e) {
                //ignore
            }
        }
        return historyData;
    }

}
