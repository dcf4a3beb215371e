/*
 * Static helpers for search: computing tile keys that cover the visible map, parsing a bracketed
 * bound string, building the JSON for a marked POI, and reading flags from a PoiResult to decide
 * between a list and a single result.
 */
package com.baidu.mapframework.common.search;

import android.text.TextUtils;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUtil {
    private static final int DEFAULT_LIMIT = 3;

    public static class BoundResult {
        public int centerX;
        public int centerY;
        public float level;
    }

    public static String[] getPoiBkgUrl(MapStatus mapStatus) {
        int i;
        int j;
        MapStatus.GeoBound bound = mapStatus.geoRound;
        // nn is the span of one 256-unit tile at this zoom. For example, level 16 gives 256 × 2^2
        // = 1024, so a left edge of 2500 maps to tile column 2.
        int nn = (int) (Math.pow(2.0d, (double) (18 - ((int) mapStatus.level))) * 256.0d);
        int x0 = (int) bound.left;
        if (x0 < 0) {
            // Integer division truncates toward zero, so negative coordinates step one extra tile
            // down. For example, -500 / 1024 = 0 becomes -1.
            x0 = (x0 / nn) - 1;
        } else {
            x0 /= nn;
        }
        int y0 = (int) bound.top;
        if (y0 < 0) {
            y0 = (y0 / nn) - 1;
        } else {
            y0 /= nn;
        }
        int x1 = (int) bound.right;
        if (x1 < 0) {
            x1 = (x1 / nn) - 1;
        } else {
            x1 /= nn;
        }
        int y1 = (int) bound.bottom;
        if (y1 < 0) {
            y1 = (y1 / nn) - 1;
        } else {
            y1 /= nn;
        }
        int cnt = 0;
        ArrayList<String> strXY = new ArrayList<>();
        for (i = x0; i <= x1; i++) {
            // Rows run from the bottom index up to the top index. The cap stops after 50 keys in
            // total, across all columns.
            for (j = y1; j <= y0 && cnt < 50; j++) {
                // Each key has the form "column_row", for example "2_5".
                String strKey = String.format("%d_%d", new Object[]{Integer.valueOf(i), Integer.valueOf(j)});
                strXY.add(strKey);
                cnt++;
            }
            if (cnt >= 50) {
                break;
            }
        }
        String[] ret = new String[strXY.size()];
        strXY.toArray(ret);
        return ret;
    }

    /**
     * Accepts strings such as "(1,2;3,4)", splitting on commas or semicolons. It returns the four
     * parts untrimmed, or null when the text is empty, unbracketed or does not split into exactly
     * four parts.
     */
    public static String[] parseResBound(String s) {
        if (!TextUtils.isEmpty(s)) {
            String boundS = s.trim();
            if (boundS.startsWith("(") && boundS.endsWith(")")) {
                String[] ss = boundS.substring(1, boundS.length() - 1).split(",|;");
                if (ss != null && ss.length == 4) {
                    return ss;
                }
            }
        }
        return null;
    }

    public static String formatMarkPoiString(Point pt, String name, String content) {
        String s = null;
        JSONObject json = new JSONObject();
        try {
            json.put("type", 103);
            json.put("x", pt.getIntX());
            json.put("y", pt.getIntY());
            json.put("name", name);
            // The address is added only for non-null, non-empty content.
            if (!(content == null || "".equals(content))) {
                json.put("address", content);
            }
            json.put("result_type", 33);
            s = json.toString();
        } catch (JSONException e) {
        }
        // Returns null if building the JSON throws.
        return s;
    }

    /**
     * True as soon as any content item has an accFlag above zero.
     */
    public static boolean checkAccFlag(PoiResult poiresult) {
        boolean isAccFlag = false;
        int i = 0;
        while (i < poiresult.getContentsCount()) {
            PoiResult.Contents poiInfo = poiresult.getContents(i);
            if (poiInfo.getAccFlag() <= 0) {
                i++;
            } else {
                isAccFlag = true;
                break;
            }
        }
        return isAccFlag;
    }

    public static boolean shouldJump2List(PoiResult result) {
        boolean bListFlag = true;
        boolean bHasLine = false;
        int nAccFlag = 0;
        // The scan stops at the first item of poi type 2 or 4, so accFlag values are counted only
        // for the items before it.
        for (int i = 0; i < result.getContentsCount(); i++) {
            if (result.getContents(i).getPoiType() == 2 || result.getContents(i).getPoiType() == 4) {
                bHasLine = true;
                break;
            } else if (result.getContents(i).getAccFlag() == 1) {
                nAccFlag++;
            }
        }
        // The option can turn the list off: locAttr of 1 with no such item, opAddr being set, or
        // exactly one item with accFlag 1.
        if (result.hasOption()) {
            PoiResult.Option option = result.getOption();
            if ((option.getLocAttr() == 1 && !bHasLine) || option.getOpAddr()) {
                bListFlag = false;
            }
            if (nAccFlag == 1) {
                bListFlag = false;
            }
        }
        // A single result of type 2 or 4 forces the list, regardless of the option checks above.
        if (result.getContentsCount() == 1 && bHasLine) {
            return true;
        }
        return bListFlag;
    }
}
