// Stand-in for the map engine's path helpers used by route render providers; paths are flat lists x0,y0,x1,y1,...
package com.baidu.platform.comapi.map.provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProviderUtils {
    /** The current path, starting from the last point of the previous one when there is one. */
    public static List<Integer> connectPath(List<Integer> pre, List<Integer> cur) {
        List<Integer> out = new ArrayList<>();
        if (pre != null && pre.size() >= 2) {
            out.add(pre.get(pre.size() - 2));
            out.add(pre.get(pre.size() - 1));
        }
        if (cur != null) {
            out.addAll(cur);
        }
        return out;
    }

    /** {"path":[x0,y0,...]} for a path, {"path":[]} for null. */
    public static String pathToJson(List<Integer> path) {
        JSONArray points = new JSONArray();
        if (path != null) {
            for (Integer v : path) {
                points.put(v == null ? 0 : v.intValue());
            }
        }
        try {
            return new JSONObject().put("path", points).toString();
        } catch (JSONException e) {
            return "{\"path\":[]}";
        }
    }
}
