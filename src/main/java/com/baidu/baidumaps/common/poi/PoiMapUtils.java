/*
 * Turns map state and POI search results into map geometry and display decisions.
 * getTileKeysInBound lists the tile keys that cover the visible geographic bound. getBoundOfPois
 * and getBoundOfFirstPois reduce decoded POI points to a bounding box. getBoundResult reads a
 * server-suggested bound string through parseBoundString, then asks the shared map view for a zoom
 * level and computes the centre. The remaining methods look up a background POI by uid, build a
 * small JSON description of a point, and read flags from a result to decide how it is shown; every
 * method is static and keeps no state between calls.
 */
package com.baidu.baidumaps.common.poi;

import android.text.TextUtils;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiMapUtils {

    /**
     * Zoom and centre computed by getBoundResult; all three stay 0 when no usable bound string is
     * found.
     */
    public static class BoundResult {
        public float zoomLevel;
        public int centerX;
        public int centerY;
    }

    /**
     * Upper limit on how many leading results getBoundOfFirstPois folds into its bound.
     */
    private static final int MAX_BOUND_POIS = 3;

    /**
     * Returns "x_y" keys for every tile overlapping mapStatus.geoRound, using only the integer
     * part of the current level, and never more than 50 keys.
     */
    public static String[] getTileKeysInBound(MapStatus mapStatus) {
        // Each level below 18 doubles a tile's world size: level 18 gives ratio 1 and level 16
        // gives ratio 4, so at level 16 one tile spans 1024 units.
        double ratio = Math.pow(2, 18 - (int) mapStatus.level);

        ArrayList<String> strXY = new ArrayList<String>();
        MapStatus.GeoBound bound = mapStatus.geoRound;
        // Width and height of one square tile in world units.
        final int WIDTH_NO = (int) (256 * ratio);
        int nXLeft = (int) bound.left;
        // Integer division truncates toward zero, so a negative coordinate is moved down one tile:
        // with width 256, x = -100 gives tile -1 rather than 0, while x = 600 gives tile 2.
        if (nXLeft < 0) {
            nXLeft = nXLeft / WIDTH_NO - 1;
        } else {
            nXLeft = nXLeft / WIDTH_NO;
        }
        int nYUp = (int) bound.top;
        if (nYUp < 0) {
            nYUp = nYUp / WIDTH_NO - 1;
        } else {
            nYUp = nYUp / WIDTH_NO;
        }
        int nXRight = (int) bound.right;
        if (nXRight < 0) {
            nXRight = nXRight / WIDTH_NO - 1;
        } else {
            nXRight = nXRight / WIDTH_NO;
        }
        int nYDown = (int) bound.bottom;
        if (nYDown < 0) {
            nYDown = nYDown / WIDTH_NO - 1;
        } else {
            nYDown = nYDown / WIDTH_NO;
        }

        // Columns run from left to right and rows from bottom to top; if the bottom tile lies
        // above the top tile, no rows are produced. Once 50 keys are collected both loops stop, so
        // for a wide bound the leftmost columns are kept.
        int nCount = 0;
        for (int i = nXLeft; i <= nXRight; i++) {

            for (int j = nYDown; j <= nYUp; j++) {
                String strKey = String.format("%d_%d", i, j);
                strXY.add(strKey);
                nCount += 1;
                if (nCount >= 50) {
                    break;
                }
            }
            if (nCount >= 50) {
                break;
            }
        }

        // Copies the keys into an array of exactly their number, which may be zero.
        String[] ret = new String[strXY.size()];
        strXY.toArray(ret);
        return ret;
    }

    /**
     * Scans each block's item list in order and returns the first item whose mUid equals uid.
     * Returns null when the result or its block list is null, when nothing matches, and also when
     * uid is null, since equals(null) is false.
     */
    public static PoiBKGResult.PoiBKGBlock.PoiBKGItem findItemByUid(String uid, PoiBKGResult boundBKGPoiResult) {

        PoiBKGResult.PoiBKGBlock.PoiBKGItem item = null;
        if (boundBKGPoiResult == null) {
            return item;
        }

        ArrayList<PoiBKGResult.PoiBKGBlock> blockList = boundBKGPoiResult.mBlockList;
        if (blockList == null) {
            return item;
        }

        for (int i = 0; i < blockList.size(); i++) {

            ArrayList<PoiBKGResult.PoiBKGBlock.PoiBKGItem> itemList = blockList.get(i).mItemList;

            // Blocks without an item list are skipped, as are null items and items without a uid.
            if (itemList != null) {
                for (int j = 0; j < itemList.size(); j++) {
                    item = itemList.get(j);
                    if (item != null && item.mUid != null && item.mUid.equals(uid)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 计算结果列表中地址覆盖范围
     *
     * @param poiResult
     * @param accFlag 为true时只计算精确召回POI点
     * @return
     */
    public static MapBound getBoundOfPois(PoiResult poiResult, boolean accFlag) {

        // A null or empty result gives null rather than an empty bound.
        if (poiResult == null || poiResult.getContentsCount() == 0) {
            return null;
        }

        // Corner accumulators; if every entry is skipped they stay 0 and the bound is (0,0)-(0,0).
        int lbx = 0;
        int lby = 0;
        int rtx = 0;
        int rty = 0;

        MapBound result = new MapBound();
        List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        int i = 0;
        int size = contentsList.size();

        //跳过的POI个数
        int count = 0;

        // An entry is skipped when accFlag is set and the entry's own flag is not 1, or when its
        // type is 2; count holds how many have been skipped so far.
        for (i = 0; i < size; i++) {
            PoiResult.Contents content = contentsList.get(i);
            if (accFlag && content.getAccFlag() != 1) {
                count++;
                continue;
            }
            if (content.getPoiType() == 2) {//跳过公交线
                count++;
            } else {
                // The stored geometry is decoded into a point before its coordinates are used.
                Point pt = PBConvertUtil.decryptPoint(content.getGeo());
                // i equals count only while every earlier entry was skipped, so the first kept
                // point seeds all four corners. Example: entry 0 skipped (count 1), entry 1 at
                // (10,20) seeds the box, and entry 2 at (5,30) widens it to (5,20)-(10,30).
                if (i == count) {
                    lbx = pt.getIntX();
                    lby = pt.getIntY();
                    rtx = pt.getIntX();
                    rty = pt.getIntY();
                } else {
                    lbx = Math.min(lbx, pt.getIntX());
                    lby = Math.min(lby, pt.getIntY());
                    rtx = Math.max(rtx, pt.getIntX());
                    rty = Math.max(rty, pt.getIntY());
                }
            }
        }

        // The minima go to leftBottomPt and the maxima to rightTopPt.
        result.leftBottomPt.setIntX(lbx);
        result.leftBottomPt.setIntY(lby);
        result.rightTopPt.setIntX(rtx);
        result.rightTopPt.setIntY(rty);

        return result;
    }

    /**
     * 计算前三个POI中地址覆盖范围
     *
     * @param poiResult
     * @param isBKGSearch
     * @param flag
     * @return
     */
    public static MapBound getBoundOfFirstPois(PoiResult poiResult, boolean isBKGSearch, int flag) {

        // Unlike getBoundOfPois, entries are not filtered: the first MAX_BOUND_POIS entries are
        // used whatever their type or accuracy flag.
        if (poiResult == null || poiResult.getContentsCount() == 0) {
            return null;
        }

        int lbx = 0;
        int lby = 0;
        int rtx = 0;
        int rty = 0;

        MapBound result = new MapBound();
        List<PoiResult.Contents> contentsList = poiResult.getContentsList();
        int i = 0;
        int size = contentsList.size();

        int count = 0;

        for (i = 0; i < MAX_BOUND_POIS && i < size; i++) {
            PoiResult.Contents content = contentsList.get(i);
            Point pt = PBConvertUtil.decryptPoint(content.getGeo());
            // count stays 0 here, so only entry 0 seeds the box and later entries widen it.
            // Example: points (0,0), (4,-2) and (1,9) give (0,-2)-(4,9).
            if (i == count) {
                lbx = pt.getIntX();
                lby = pt.getIntY();
                rtx = pt.getIntX();
                rty = pt.getIntY();
            } else {
                lbx = Math.min(lbx, pt.getIntX());
                lby = Math.min(lby, pt.getIntY());
                rtx = Math.max(rtx, pt.getIntX());
                rty = Math.max(rty, pt.getIntY());
            }
        }

        result.leftBottomPt.setIntX(lbx);
        result.leftBottomPt.setIntY(lby);
        result.rightTopPt.setIntX(rtx);
        result.rightTopPt.setIntY(rty);

        return result;
    }


    /**
     * 解析响应中的bound字段，计算显示的center和zoom值
     *
     * @param result
     * @param accFlag
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @return
     */
    public static BoundResult getBoundResult(PoiResult result, boolean accFlag, int screenWidth, int screenHeight) {

        // Starts with zoom 0 and centre (0,0); these are returned unchanged when the option, the
        // chosen bound string or its numbers are missing or invalid.
        BoundResult boundResult = new BoundResult();
        float zoom = 0;
        int centerX = 0;
        int centerY = 0;

        /**********解析poi推荐bound及显示效果*********/
        if (result != null && result.hasOption()) {

            String boundStr = null;
            // accFlag picks either the precise-result bound or the general one, with no fallback
            // between them, so a missing chosen string leaves the defaults.
            if (accFlag && result.getOption().hasResBoundAcc()) {
                boundStr = result.getOption().getResBoundAcc();
            } else if (!accFlag && result.getOption().hasResBound()) {
                boundStr = result.getOption().getResBound();
            }
            if (!TextUtils.isEmpty(boundStr)) {
                String[] boundString = parseBoundString(boundStr);
                if (boundString != null && boundString.length == 4) {

                    Point leftBottomPoint = new Point();
                    Point rightTopPoint = new Point();
                    Point screenLeftBottomPoint = new Point();
                    Point screenRightTopPoint = new Point();

                    // If any part is not an integer after trimming, both corners are dropped, so
                    // the zoom and centre steps below are skipped.
                    try {
                        leftBottomPoint.setIntX(Integer.parseInt(boundString[0].trim()));
                        leftBottomPoint.setIntY(Integer.parseInt(boundString[1].trim()));

                        rightTopPoint.setIntX(Integer.parseInt(boundString[2].trim()));
                        rightTopPoint.setIntY(Integer.parseInt(boundString[3].trim()));

                        // The screen bound uses pixel coordinates with y growing downward: its
                        // left-bottom corner is (0, screenHeight) and its right-top corner is
                        // (screenWidth, 0).
                        screenLeftBottomPoint.setIntX(0);
                        screenLeftBottomPoint.setIntY(screenHeight);

                        screenRightTopPoint.setIntX(screenWidth);
                        screenRightTopPoint.setIntY(0);
                    } catch (NumberFormatException e) {
                        leftBottomPoint = null;
                        rightTopPoint = null;
                    }

                    if (leftBottomPoint != null && rightTopPoint != null) {

                        MapBound bound = new MapBound();
                        bound.leftBottomPt = leftBottomPoint;
                        bound.rightTopPt = rightTopPoint;

                        MapBound screenBound = new MapBound();
                        screenBound.leftBottomPt = screenLeftBottomPoint;
                        screenBound.rightTopPt = screenRightTopPoint;

                        // Relies on the map view held by MapViewFactory to compute the zoom that
                        // fits the POI bound into the screen bound.
                        zoom = MapViewFactory.getInstance().getMapView().GetFZoomToBoundF(bound, screenBound);

                        //获取中心位置
                        centerX = leftBottomPoint.getIntX() + (rightTopPoint.getIntX() - leftBottomPoint.getIntX()) / 2;
                        // Midpoints use integer division; for example, left-bottom (100,200) and
                        // right-top (301,400) give centre (200,300).
                        centerY = leftBottomPoint.getIntY() + (rightTopPoint.getIntY() - leftBottomPoint.getIntY()) / 2;
                    }
                }
            }
        }

        boundResult.zoomLevel = zoom;
        boundResult.centerX = centerX;
        boundResult.centerY = centerY;

        return boundResult;

    }

    /**
     * 将bound字符串解析成数组
     *
     * @param bound
     * @return
     */
    public static String[] parseBoundString(String bound) {
        // Accepts only text that, once trimmed, is wrapped in parentheses and splits on commas or
        // semicolons into exactly four parts; for example, "(1,2;3,4)" gives {"1","2","3","4"}.
        // Anything else, including null or empty input, returns null, and the parts themselves are
        // not trimmed here.
        if (!TextUtils.isEmpty(bound)) {
            String boundS = bound.trim();
            if (boundS.startsWith("(") && boundS.endsWith(")")) {
                String bs = boundS.substring(1, boundS.length() - 1);
                // split drops trailing empty strings, so "(1,2,3,)" yields only three parts and is
                // rejected.
                String[] boundString = bs.split(",|;");
                if (boundString != null && boundString.length == 4) {
                    return boundString;
                }
            }
        }
        return null;
    }


    /**
     * 根据x，y，name，content 参数 构建json
     *
     * @param pt
     * @param strName
     * @param strContent
     * @return
     */
    public static String buildPoiJsonString(Point pt, String strName, String strContent) {

        // pt must not be null. type and result_type are fixed at 103 and 33, and the method
        // returns null if building the object throws JSONException.
        JSONObject obj = new JSONObject();
        String result = null;
        try {
            obj.put("type", 103);
            int nIntX = pt.getIntX();
            obj.put("x", nIntX);
            int nIntY = pt.getIntY();
            obj.put("y", nIntY);
            obj.put("name", strName);
            // address is added only for a non-null, non-empty strContent, so it can be left out.
            if (strContent != null && !"".equals(strContent)) {
                obj.put("address", strContent);
            }
            obj.put("result_type", 33);
            result = obj.toString();
        } catch (JSONException e) {
            result = null;
        }
        return result;

    }

    /**
     * 检查搜索结果中是否维护了精确POI
     *
     * @param poiresult
     * @return
     */
    public static boolean hasAccPoi(PoiResult poiresult) {

        // poiresult must not be null. Returns true at the first entry whose accuracy flag is above
        // 0, a wider test than the == 1 check used by getBoundOfPois and shouldShowList.
        boolean isAccFlag = false;
        for (int i = 0; i < poiresult.getContentsCount(); i++) {
            PoiResult.Contents poiInfo = poiresult.getContents(i);
            if (poiInfo.getAccFlag() > 0) {
                isAccFlag = true;
                break;
            }
        }
        return isAccFlag;
    }

    /**
     * 判断是否展现列表和地图
     */
    public static boolean shouldShowList(PoiResult poiResult) {

        boolean bListFlag = false;

        boolean bHasLine = false;
        int nAccFlag = 0;

        // The scan stops at the first entry of type 2 or 4, so accuracy flags equal to 1 are
        // counted only among the entries before it.
        for (int i = 0; i < poiResult.getContentsCount(); i++) {
            PoiResult.Contents poiInfo = poiResult.getContents(i);
            if (poiInfo.getPoiType() == 2 || poiInfo.getPoiType() == 4) {
                bHasLine = true;
                break;
            }
            if (poiInfo.getAccFlag() == 1) {
                nAccFlag++;
            }
        }
        // The list is shown by default. An option turns it off when locAttr is 1 and no line entry
        // was seen, when opAddr is set, or when exactly one counted entry has flag 1. Example:
        // three non-line entries, one flagged 1, give false with an option present and true
        // without one.
        bListFlag = true;
        if (poiResult.hasOption()) {
            PoiResult.Option option = poiResult.getOption();
            if ((option.getLocAttr() == 1 && !bHasLine) || option.getOpAddr() || nAccFlag == 1) {
                bListFlag = false;
            }
        }
        // A result holding a single line entry always shows the list, overriding the option
        // checks.
        if (poiResult.getContentsCount() == 1 && bHasLine) {
            bListFlag = true;
        }

        return bListFlag;
    }

    /**
     * 获取返回结果中显示的方式
     */
    public static int getDisplayAttr(PoiResult response) {
        // Returns 0 when the response or its option is null.
        int disp = 0;
        if (response != null && response.getOption() != null) {
            disp = response.getOption().getDispAttr();
        }
        return disp;
    }

}
