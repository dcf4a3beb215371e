/*
 * Turns a walking route plan into the JSON render description of a running route: a "dataset"
 * array of line and node entries, followed by an optional "labelset". getRenderData drives each
 * build. It resets per-build state and flattens the steps of every leg of the first route into one
 * leg. It then writes a dashed connector from the plan's start point to the first route point, one
 * line per step and, for the running-route source, start and end markers. The source parsed from
 * the extra JSON picks the line styles, and the plan's path type decides whether step coordinates
 * are converted from GCJ02 to Mercator.
 */
package com.baidu.platform.comapi.map.provider;

import android.text.TextUtils;

import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RunningRouteProvider implements RenderProvider {

    private static final String TAG = RunningRouteProvider.class.getSimpleName();

    // from来源
    class From {
        /**
         * Sources compared against mFrom: the route and marathon sources draw lines with style
         * 215, the record source uses the FOOT_LINE constants, and only the route source adds
         * start and end markers.
         */
        public static final String RUNNING_ROUTE = "running_route",
                RUNNING_RECORD = "running_record",
                RUNNING_MARAHTON = "running_marathon";
    }

    public static final int FOOT_LINE_NORMAL_STYLE = 213;
    public static final int FOOT_LINE_FOCUS_STYLE = 213;
    public static final int FOOT_LINE_ARR_NORMAL_STYLE = 213;
    public static final int FOOT_LINE_ARR_FOCUS_STYLE = 213;
    public static final int START_NODE_STYLE = 356;
    public static final int END_NODE_STYLE = 357;
    public static final int STEP_STYLE = 37;
    public static final int STEP_OFFSET = 8;
    public static final int ARR_MINL = 13;
    public static final int MINL = 3;
    public static final int ARR_MAXL = 22;
    public static final int MAXL = 12;
    /**
     * Values of mSpathType: with GCJ02, step paths are converted to Mercator before drawing; with
     * BD09MC, they are used as they are.
     */
    public static final int GCJ02 = 0; // GCJ02
    public static final int BD09MC = 1; // bd09mc
    public static final int HUNDRED_THOUSAND = 100000;

    /**
     * json的生成器
     */
    private JsonBuilder mJsonBuilder;

    /**
     * 存储 当前gcj02的值和之前一次的gcj02对应的mc值
     */
    List<Integer> preMc = null;
    /**
     * Mercator int paths of the previous and current step; each step's line is joined to the one
     * before it, then the current path becomes the previous one.
     */
    List<Integer> curMc = null;

    /**
     * Next "in" index. It starts at the step count of the linked preceding indoor navigation, so
     * indices continue after it: four indoor steps make the first outdoor line index 4.
     */
    private int mNodeCount;

    private WalkPlan mWalkRoute;

    private String mFrom;

    /**
     * Coordinate type of step paths, GCJ02 (0) or BD09MC (1); it is 0 when the plan has no option
     * or no spath type.
     */
    private int mSpathType = 0;

    public RunningRouteProvider(WalkPlan route, String extJson) {
        mFrom = "";
        this.mWalkRoute = route;
        // If extJson is null, is not JSON or lacks "from", the exception is swallowed and mFrom
        // stays "", so lines get no "difflevel" and no markers are drawn.
        parseExtJson(extJson);

        if (route != null && route.hasOption() && route.getOption().hasSpathType()) {
            mSpathType = route.getOption().getSpathType();
        } else {
            mSpathType = 0;
        }
    }

    private void parseExtJson(String extJson) {
        try {
            JSONObject jsonObject = new JSONObject(extJson);
            mFrom = jsonObject.getString("from");
        } catch (Exception e) {
        }
    }

    @Override
    public String getRenderData() {
        // Reset first, so repeated calls start from a fresh builder, a fresh index and no previous
        // step path.
        resetTemporaryField();
        try {
            WalkPlan.Routes.Legs legs = mergeLegs();
            mJsonBuilder.object().key("dataset").arrayValue();
            /** 添加路段信息 */
            addRoutePaths(legs);

            // Markers come after the step lines, so their indices follow the last step: with no
            // indoor prefix and 3 steps, the steps get 0 to 2, the start marker 3 and the end
            // marker 4.
            if (TextUtils.equals(mFrom, From.RUNNING_ROUTE)) {
                /** 添加起点 */
                addRouteStartNode();
                /** 添加终点 */
                addRouteEndNode();
            }

            mJsonBuilder.endArrayValue();

            /** 添加label信息 */
            addRouteLegData(legs);
            mJsonBuilder.endObject();
        } catch (Exception e) {
            // Any failure, including a null plan reaching mergeLegs, discards the partial output
            // and returns a dataset with an empty array.
            e.printStackTrace();
            mJsonBuilder = new JsonBuilder();
            mJsonBuilder.object().key("dataset").arrayValue();
            mJsonBuilder.endArrayValue();
            mJsonBuilder.endObject();
        }
        LogUtil2.e(TAG, "run render json:" + mJsonBuilder.getJson());
        return mJsonBuilder.getJson();
    }

    /** 起点 */
    private void addRouteStartNode() {
        WalkPlan.Option.Start startNode = mWalkRoute.getOption().getStart();
        if (startNode != null) {
            mJsonBuilder.object();
            // "ty" is 1 here and 2 for the end marker; "tx" falls back to a fixed label when the
            // node has no name.
            mJsonBuilder.key("ud").value(startNode.hasUid() ? startNode.getUid() : "");
            mJsonBuilder.key("ty").value(1);
            mJsonBuilder.key("nst").value(START_NODE_STYLE);
            mJsonBuilder.key("fst").value(START_NODE_STYLE);
            mJsonBuilder.key("tx").value(startNode.hasWd() ? startNode.getWd() : "起点");
            mJsonBuilder.key("in").value(getCurrentIndex());
            mJsonBuilder.key("align").value(2);
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(startNode.getSptList()));
            mJsonBuilder.endObject();
        }
    }

    /** 终点 */
    private void addRouteEndNode() {
        // 如果当前路径起终点为20m内，不添加终点
        if (mWalkRoute.getOption().getEndCount() >= 1) {
            // Both points are decrypted from the option's coordinate lists and measured in
            // Mercator; under 20 the end marker is skipped, as when a run finishes where it
            // started.
            Point startPt = getWalkPlanStartPoint(mWalkRoute);
            Point endPt = getWalkPlanEndPoint(mWalkRoute);
            int distance = (int) (CoordinateUtilEx.getDistanceByMc(startPt, endPt));
            if (distance >= 20) {
                // Uses the last End entry, the same one getWalkPlanEndPoint measures.
                WalkPlan.Option.End endNode = mWalkRoute.getOption().getEnd(mWalkRoute.getOption().getEndCount() - 1);
                if (endNode != null) {
                    mJsonBuilder.object();
                    mJsonBuilder.key("ud").value(endNode.hasUid() ? endNode.getUid() : "");
                    mJsonBuilder.key("ty").value(2);
                    mJsonBuilder.key("nst").value(END_NODE_STYLE);
                    mJsonBuilder.key("fst").value(END_NODE_STYLE);
                    mJsonBuilder.key("tx").value(endNode.hasWd() ? endNode.getWd() : "终点");
                    mJsonBuilder.key("in").value(getCurrentIndex());
                    mJsonBuilder.key("align").value(2);
                    mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(endNode.getSptList()));
                    mJsonBuilder.endObject();
                }
            }
        }
    }

    /** 添加路段总览数据 */
    private void addRouteLegData(WalkPlan.Routes.Legs legs) {
        // The labelset is written only when the option has an end; each entry carries the raw step
        // spath, without the GCJ02 conversion the line entries get.
        if (mWalkRoute.getOption().getEndCount() >= 1) {
            mJsonBuilder.key("labelset").arrayValue();
            for (int i = 0; i < legs.getStepsCount(); i++) {
                mJsonBuilder.object();
                List<Integer> path = legs.getSteps(i).getSpathList();
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(path));
                mJsonBuilder.endObject();
            }
            mJsonBuilder.endArrayValue();
        }
    }

    /**
     * Concatenates the steps of every leg of the first route, in order, into a new Legs; other
     * routes are ignored, and a plan with no routes gives an empty Legs.
     */
    private WalkPlan.Routes.Legs mergeLegs() {
        WalkPlan.Routes.Legs legs = new WalkPlan.Routes.Legs();
        if (mWalkRoute.getRoutesCount() > 0) {
            for (WalkPlan.Routes.Legs leg : mWalkRoute.getRoutes(0).getLegsList()) {
                List<WalkPlan.Routes.Legs.Steps> stepsList = leg.getStepsList();
                if (stepsList != null) {
                    for (WalkPlan.Routes.Legs.Steps steps : stepsList) {
                        legs.addSteps(steps);
                    }
                }
            }
        }
        return legs;
    }

    private void resetTemporaryField() {
        mJsonBuilder = new JsonBuilder();
        mNodeCount = 0;
        preMc = null;
        curMc = null;

        // 检测前一次路线规划数据
        if (mWalkRoute != null && mWalkRoute.getRoutesCount() > 0 && mWalkRoute.getRoutes(0).getLegsCount() > 0
                && mWalkRoute.getRoutes(0).getLegs(0).hasLegLinked()
                && mWalkRoute.getRoutes(0).getLegs(0).getLegLinked().hasPrev()) {
            int prev = mWalkRoute.getRoutes(0).getLegs(0).getLegLinked().getPrev();
            // The linked previous index is bounds-checked against the indoor navigation list, and
            // only that navigation's first route and first leg are counted.
            if (prev < mWalkRoute.getIndoorNavisCount()) {
                IndoorNavi indoorNavi = mWalkRoute.getIndoorNavis(prev);
                if (indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(0).getLegsCount() > 0) {
                    int preStepCount = indoorNavi.getRoutes(0).getLegs(0).getStepsCount();
                    mNodeCount = preStepCount;
                }
            }
        }
    }

    private void addRoutePaths(WalkPlan.Routes.Legs legs) {
        addStartDashRoutes();

        for (int i = 0; i < legs.getStepsCount(); i++) {
            List<Integer> cur = legs.getStepsList().get(i).getSpathList();
            if (null != cur) {
                ComplexPt complexPre = null;
                if (mSpathType == GCJ02) {
                    // GCJ02 paths are converted to Mercator, so consecutive steps and the dash
                    // connector share one coordinate system.
                    complexPre = ComplexPt.createComplexPt(cur).toComplexPtGCJ2MC();
                } else if (mSpathType == BD09MC) {
                    complexPre = ComplexPt.createComplexPt(cur);
                }
                curMc = complexPre.toIntArray();
            }
            mJsonBuilder.object();
            mJsonBuilder.key("ty").value(2);
            // Each step line takes a new index, advancing mNodeCount.
            mJsonBuilder.key("in").value(getCurrentIndex());
            if (TextUtils.equals(mFrom, From.RUNNING_ROUTE)) {
                addLineArrowStyle(215, 215, 215, 215);
            } else if (TextUtils.equals(mFrom, From.RUNNING_RECORD)) {
                addLineArrowStyle(FOOT_LINE_NORMAL_STYLE, FOOT_LINE_FOCUS_STYLE, FOOT_LINE_ARR_NORMAL_STYLE,
                        FOOT_LINE_ARR_FOCUS_STYLE);
            } else if (TextUtils.equals(mFrom, From.RUNNING_MARAHTON)) {
                addLineArrowStyle(215, 215, 215, 215);
            }
            // Joins the previous step's mc path onto this one. preMc is null when the first step
            // is drawn.
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(ProviderUtils.connectPath(preMc, curMc)));
            mJsonBuilder.endObject();
            preMc = curMc;
        }

    }

    private void addLineArrowStyle(int lineStyle, int lineFocusStyle, int lineArrStyle, int lineArrFocusStyle) {
        try {
            // Builds a two-entry array: an arrowed variant for levels 13 to 22 and a plain variant
            // for levels 3 to 12. Failures are swallowed, so the line then simply lacks
            // "difflevel".
            JsonBuilder difflevelJsonBuilder = new JsonBuilder();
            difflevelJsonBuilder.arrayValue();
            JSONObject difflevelShowArrowObj = new JSONObject();
            difflevelShowArrowObj.put("maxl", ARR_MAXL);
            difflevelShowArrowObj.put("minl", ARR_MINL);
            difflevelShowArrowObj.put("fst", lineArrFocusStyle);
            difflevelShowArrowObj.put("nst", lineArrStyle);
            difflevelJsonBuilder.objectValue(difflevelShowArrowObj.toString());

            JSONObject difflevelNoArrowObj = new JSONObject();
            difflevelNoArrowObj.put("maxl", MAXL);
            difflevelNoArrowObj.put("minl", MINL);
            difflevelNoArrowObj.put("fst", lineFocusStyle);
            difflevelNoArrowObj.put("nst", lineStyle);
            difflevelJsonBuilder.objectValue(difflevelNoArrowObj.toString());
            difflevelJsonBuilder.endArrayValue();

            mJsonBuilder.key("difflevel").objectValue(difflevelJsonBuilder.getJson());
        } catch (Exception e) {
        }
    }

    private int getCurrentIndex() {
        // Post-increment: returns the current index, then advances it for the next entry.
        return mNodeCount++;
    }

    private Point getWalkPlanStartPoint(WalkPlan walkPlan) {
        // Returns (0,0) when the plan has no start; addStartDashRoutes treats a zero coordinate as
        // no start.
        Point startGeoPT = new Point(0.0, 0.0);
        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().hasStart()) {
            startGeoPT = PBConvertUtil.decryptPointFromArray(walkPlan.getOption().getStart().getSptList());
        }
        return startGeoPT;
    }

    private Point getWalkPlanEndPoint(WalkPlan walkPlan) {
        // Returns (0,0) when there is no end entry.
        Point endGeoPT = new Point(0.0, 0.0);
        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().getEndCount() > 0
                && walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1) != null) {
            endGeoPT = PBConvertUtil.decryptPointFromArray(
                    walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1).getSptList());
        }
        return endGeoPT;
    }

    private void addStartDashRoutes() {
        Point startPt = getWalkPlanStartPoint(mWalkRoute);
        if (null != startPt) {
            int sx = startPt.getIntX();
            int sy = startPt.getIntY();

            Point firstRoutePoint = null;
            // A zero x or y means no usable start point, so no connector is drawn.
            if (sx != 0 && sy != 0) {
                firstRoutePoint = getFirstRouteLoc();
                if (null != firstRoutePoint && mSpathType == GCJ02) {
                    // The first route point is in GCJ02 when mSpathType is 0; it is scaled down by
                    // 100000 and converted to BD09 Mercator to match the start point.
                    firstRoutePoint = CoordinateUtil.gcj02Tobd09mc(firstRoutePoint.getIntX() / 100000.0f,
                            firstRoutePoint.getIntY() / 100000.0f);
                }
            } else {
                return;
            }
            // Skips the connector when the first route point is missing or lies under 2 Mercator
            // units from the start.
            if (null == firstRoutePoint || (CoordinateUtilEx.getDistanceByMc(new Point(sx, sy), firstRoutePoint) < 2)) {
                return;
            }
            List<Integer> cur = new ArrayList<Integer>();
            int ex = firstRoutePoint.getIntX();
            int ey = firstRoutePoint.getIntY();

            // Builds the connector path: a start of (1000,2000) and a first point of (1010,2030)
            // give [1000,2000,1000,2000,2,1000,2000,10,30], which is the start twice, 2, the
            // start, then the offset to the first point.
            cur.add(sx);
            cur.add(sy);
            cur.add(sx);
            cur.add(sy);
            cur.add(2);
            cur.add(sx);
            cur.add(sy);
            cur.add(ex - sx);
            cur.add(ey - sy);

            mJsonBuilder.object();
            mJsonBuilder.key("ty").value(2);
            // Reads mNodeCount without advancing it, so the connector shares its index with the
            // first step line; both normal and focus style are 208.
            mJsonBuilder.key("in").value(mNodeCount);
            mJsonBuilder.key("nst").value(208);
            mJsonBuilder.key("fst").value(208);
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(cur));
            mJsonBuilder.endObject();
        }
    }

    private Point getFirstRouteLoc() {
        Point point = null;
        if (mWalkRoute == null || mWalkRoute.getRoutesCount() <= 0 || mWalkRoute.getRoutes(0).getLegsCount() <= 0
                || mWalkRoute.getRoutes(0).getLegs(0).getStepsCount() <= 0) {
            return point;
        }
        WalkPlan.Routes.Legs.Steps steps = mWalkRoute.getRoutes(0).getLegs(0).getSteps(0);
        // Reads elements 5 and 6 of the first step's spath, the same positions where the connector
        // list holds its start point; a shorter list makes get throw, which ends the build with
        // the empty dataset.
        point = new Point(steps.getSpathList().get(5).intValue(), steps.getSpathList().get(6).intValue());
        return point;
    }
}
