/*
 * Turns one route of a walking plan into the JSON the map renderer draws: a dataset of path lines,
 * dashed connectors and start/end markers, then a labelset of step names, a route id and optional
 * animation keys. getRenderData(int) drives the flow: resetTemporaryField makes a fresh builder
 * and sets the element counter, mergeLegs flattens the route's steps, addRoutePaths writes the
 * lines, and the marker, label and route-info steps follow. mJsonBuilder, mNodeCount, preMc and
 * curMc are instance state shared by these private steps, so they must run in this order and two
 * renders on one instance must not interleave. GCJ02 paths are converted to Mercator before
 * drawing, and the focus and indoor flags decide which decorations appear.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.entity.pb.WalkPlan.Option;
import com.baidu.entity.pb.WalkPlan.Option.End;
import com.baidu.entity.pb.WalkPlan.Routes;
import com.baidu.entity.pb.WalkPlan.Routes.Legs;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.ConnectedPois;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.Steps;
import com.baidu.entity.pb.WalkPlan.Routes.PolicyInfo;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.walkpath.WalkLinkSplitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalkRouteProvider implements RenderProvider {
    private static final String TAG = WalkRouteProvider.class.getSimpleName();

    /**
     * Values that mSpathType can take. They say which coordinate form the step paths in the plan
     * use: GCJ02 paths are converted to Mercator before drawing, and BD09MC paths are used as they
     * are.
     */
    public static final int GCJ02 = 0;
    public static final int BD09MC = 1;
    
    /**
     * When true, getRenderData leaves the start and end markers out of the dataset.
     */
    public boolean mHasIndoor = false;

    private WalkPlan mWalkPlan;
    /**
     * addRoutePaths sets this to each drawn link in turn. After its loop it holds the last link,
     * which the end dash methods read to find where the drawn route stops.
     */
    List<Integer> preMc = null; //上一条线mc坐标
    List<Integer> curMc = null; //当前线mc坐标
    /**
     * Falls back to 0, which is GCJ02, whenever the plan gives no path type.
     */
    private int mSpathType = 0;
    /**
     * Starts true. When false, no dashes, markers or labelset are written, and every line uses the
     * single FOOT_MULTI_LINE_WITHOUT_FOCUS style.
     */
    private boolean mHasFocus;
    private boolean mHasAnim = true;
    /**
     * Last "in" value handed out. Lines, dashes and markers of one render share this counter, so
     * their indices follow one another.
     */
    private int mNodeCount; // 节点的ind
    /**
     * Replaced at the start of every render and again on failure; getRenderData returns its text.
     */
    private JsonBuilder mJsonBuilder;

    /**
     * Same as the three-argument form with animation turned on.
     */
    public WalkRouteProvider(WalkPlan walkPlan, boolean hasIndoor) {
        this(walkPlan, hasIndoor, true);
    }

    /**
     * Focus always starts on; call cleanFocus to draw the route as an unselected alternative.
     */
    public WalkRouteProvider(WalkPlan walkPlan, boolean hasIndoor, boolean hasAnim) {
        this.mWalkPlan = walkPlan;
        this.mHasIndoor = hasIndoor;
        if (this.mWalkPlan != null && this.mWalkPlan.hasOption() && this.mWalkPlan.getOption().hasSpathType()) {
            mSpathType = this.mWalkPlan.getOption().getSpathType();
        } else {
            mSpathType = 0;
        }

        this.mHasAnim = hasAnim;
        this.mHasFocus = true;
    }

    /**
     * 根据方案获取所有轨迹点数据
     */
    public String getProjectionPaths(int index) {
    	// Returns null when there is no plan, no routes, or the route at index is null. Otherwise
    	// it appends one object per step, holding that step's raw spath with no coordinate
    	// conversion.
    	String result = null;
        JsonBuilder builder = new JsonBuilder();
        if (mWalkPlan != null && mWalkPlan.getRoutesCount() > 0) {
            Routes routes = mWalkPlan.getRoutes(index);
            if (routes != null) {
                for (int j = 0; j < routes.getLegsCount(); j++) {
                    Legs legs1 = routes.getLegs(j);
                    for (int i = 0; i < legs1.getStepsCount(); i++) {
                        builder.object();
                        List<Integer> points = routes.getLegs(j).getSteps(i).getSpathList();
                        builder.key("path");
                        builder.objectValue(ProviderUtils.pathToJson(points));
                        builder.endObject();
                    }
                }
                result = builder.getJson();
            }
        }
        return result;
    }

    /**
     * 根据方案推屏值
     */
	@Override
	@Deprecated
	public String getRenderData() {
		// Kept only to satisfy RenderProvider; callers need the index overload to get real data.
		return "";
	}
	
    public String getRenderData(int index) {
        // Must run first. It gives this render its own builder and sets mNodeCount, which every
        // later step reads or advances.
        resetTemporaryField(index);
        Legs legs;
        try {
            legs = mergeLegs(index);
            mJsonBuilder.object();
            // Everything up to the end marker goes into this array. Line objects come first, so
            // the markers take "in" values after the last line.
            mJsonBuilder.key("dataset").arrayValue();
            //轨迹数据
            addRoutePaths(legs, index);

            // Markers need both conditions: no indoor part and the route in focus.
            if (!mHasIndoor && mHasFocus) {
                // 添加起点终点
                addRouteStartNode(index);
                addRouteEndNode(index);
            }
            mJsonBuilder.endArrayValue();
            // 路段名称标注
            addRouteLegData(legs);
            addMultiRouteInfo(index);
            
            if (mHasAnim) {
                mJsonBuilder.key("isNeedRouteAnimate").value(1);
                // Route 0 waits 200 and then animates for 250. Alternatives wait 450 = 200 + 250,
                // so they start just as the main route finishes.
                if (index == 0) {
                    mJsonBuilder.key("delayTime").value(MAIN_ROUTE_ANIM_DELAY_TIME);
                    mJsonBuilder.key("durationTime").value(MAIN_ROUTE_ANIM_DURATION);
                } else {
                    mJsonBuilder.key("delayTime").value(OPTION_ROUTE_ANIM_DELAY_TIME);
                    mJsonBuilder.key("durationTime").value(OPTION_ROUTE_ANIM_DURATION);
                }
                mJsonBuilder.key("startValue").value(0.0);
                mJsonBuilder.key("endValue").value(1.0);
                mJsonBuilder.key("easingCurve").value(2);
            }
            mJsonBuilder.endObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above leaves the builder half written. It is replaced by a minimal
            // {"dataset":[]} object, so the caller still gets valid JSON.
            mJsonBuilder = new JsonBuilder();
            mJsonBuilder.object().key("dataset").arrayValue();
            mJsonBuilder.endArrayValue();
            mJsonBuilder.endObject();
        }
        LogUtil2.e(TAG, "walk render json:" + mJsonBuilder.getJson());
        return mJsonBuilder.getJson();

    }

    private void addMultiRouteInfo(int index) {

        // The id is one-based: index 0 gives id 1. The status is always 1.
        mJsonBuilder.key("mcar").object();
        mJsonBuilder.key("id").value(index + 1);
        mJsonBuilder.key("status").value(1);
        mJsonBuilder.endObject();
    }

    /**
     * 添加起点
     */
    private void addRouteStartNode(int index) {
        // Multi-route plans take the start from the route's policy info and its name. Single-route
        // plans take it from the option and its wd text. Either falls back to the literal label
        // when the text is missing.
        if (isMultiRoute()) {
            if (mWalkPlan.getRoutes(index).hasPlcyInfo()) {
                PolicyInfo.Point_Info startNode = mWalkPlan.getRoutes(index).getPlcyInfo().getStart();
                if (startNode != null) {
                    mJsonBuilder.object();
                    mJsonBuilder.key("ud").value(startNode.hasUid() ? startNode.getUid() : "");
                    mJsonBuilder.key("ty").value(1);
                    mJsonBuilder.key("nst").value(WalkRouteProvider.START_NODE_STYLE); // 起点style
                    mJsonBuilder.key("fst").value(WalkRouteProvider.START_NODE_STYLE); // 起点style
                    mJsonBuilder.key("tx").value(startNode.hasName() ? startNode.getName() : "起点");
                    // 与线保持起始ind一致
                    mJsonBuilder.key("in").value(getCurrentIndex());
                    mJsonBuilder.key("align").value(2); // tx text align style
                    mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(startNode.getSptList()));
                    mJsonBuilder.endObject();
                }
            }
        } else {
            Option.Start startNode = mWalkPlan.getOption().getStart();
            if (startNode != null) {
                mJsonBuilder.object();
                mJsonBuilder.key("ud").value(startNode.hasUid() ? startNode.getUid() : "");
                mJsonBuilder.key("ty").value(1);
                mJsonBuilder.key("nst").value(WalkRouteProvider.START_NODE_STYLE); // 起点style
                mJsonBuilder.key("fst").value(WalkRouteProvider.START_NODE_STYLE); // 起点style
                mJsonBuilder.key("tx").value(startNode.hasWd() ? startNode.getWd() : "起点");
                // 与线保持起始ind一致
                mJsonBuilder.key("in").value(getCurrentIndex());
                mJsonBuilder.key("align").value(2); // tx text align style
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(startNode.getSptList()));
                mJsonBuilder.endObject();
            }
        }
    }

    /**
     * 添加终点
     */
    private void addRouteEndNode(int index) {
        if (isMultiRoute()) {
            if (mWalkPlan.getRoutes(index).hasPlcyInfo() && mWalkPlan.getRoutes(index).getPlcyInfo().getEndCount() >= 1) {
                // Uses the last end entry. With three ends, endCount is 2 and getEnd(2) is read.
                int endCount = mWalkPlan.getRoutes(index).getPlcyInfo().getEndCount() - 1;
                PolicyInfo.Point_Info endNode = mWalkPlan.getRoutes(index).getPlcyInfo().getEnd(endCount);
                if (endNode != null) {
                    mJsonBuilder.object();
                    mJsonBuilder.key("ud").value(endNode.hasUid() ? endNode.getUid() : "");
                    mJsonBuilder.key("ty").value(2);
                    mJsonBuilder.key("nst").value(WalkRouteProvider.END_NODE_STYLE);// 终点类型
                    mJsonBuilder.key("fst").value(WalkRouteProvider.END_NODE_STYLE);// 终点类型
                    mJsonBuilder.key("tx").value(endNode.hasName() ? endNode.getName() : "终点");
                    mJsonBuilder.key("in").value(this.getCurrentIndex()); // 与线保持结束ind一致
                    mJsonBuilder.key("align").value(2); // tx text align
                    mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(endNode.getSptList()));
                    mJsonBuilder.endObject();
                }
            }
        } else {
            // Single-route plans also use the last of the option's end entries, and write no
            // marker when the list is empty.
            if (mWalkPlan.getOption().getEndCount() >= 1) {
                End endNode = mWalkPlan.getOption().getEnd(mWalkPlan.getOption().getEndCount() - 1);
                if (endNode != null) {
                    mJsonBuilder.object();
                    mJsonBuilder.key("ud").value(endNode.hasUid() ? endNode.getUid() : "");
                    mJsonBuilder.key("ty").value(2);
                    mJsonBuilder.key("nst").value(WalkRouteProvider.END_NODE_STYLE);// 终点类型
                    mJsonBuilder.key("fst").value(WalkRouteProvider.END_NODE_STYLE);// 终点类型
                    mJsonBuilder.key("tx").value(endNode.hasWd() ? endNode.getWd() : "终点");
                    mJsonBuilder.key("in").value(this.getCurrentIndex()); // 与线保持结束ind一致
                    mJsonBuilder.key("align").value(2); // tx text align
                    mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(endNode.getSptList()));
                    mJsonBuilder.endObject();
                }
            }
        }
    }

    /**
     * 添加路段名称标注
     */
    private void addRouteLegData(Legs legs) {
        // 有焦点且有终点时才添加labelset
        if (mHasFocus) {
            // The option's end count decides this even for multi-route plans.
            Option op = this.mWalkPlan.getOption();
            if (op.getEndCount() >= 1) {
                mJsonBuilder.key("labelset").arrayValue();
                for (int i = 0; i < legs.getStepsCount(); i++) {
                    mJsonBuilder.object();
                    List<Integer> points2 = legs.getSteps(i).getSpathList();
                    mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(points2));
                    // Only steps with status 0 get a name. The rest still get a path entry with no
                    // text.
                    if (legs.getSteps(i).getStepStatus() == 0) {
                        mJsonBuilder.key("tx").value(legs.getSteps(i).getName());
                    }
                    mJsonBuilder.endObject();
                }
                mJsonBuilder.endArrayValue();
            }

        }

    }

    /**
     * 合并legs
     */
    private Legs mergeLegs(int index) {
        // Steps are appended in leg order, then step order, so the labelset and the link split see
        // one continuous step sequence.
        Legs legList = new Legs();
        if (mWalkPlan.getRoutesCount() > 0) {
            for (Legs leg : this.mWalkPlan.getRoutes(index).getLegsList()) {
                List<Steps> steps = leg.getStepsList();
                if (steps != null) {
                    for (Steps step : steps) {
                        legList.addSteps(step);
                    }
                }
            }
        }
        return legList;
    }

    private void resetTemporaryField(int index) {
        mJsonBuilder = new JsonBuilder();
        // Starting at -1 makes the first getCurrentIndex return 0 for a plain outdoor route.
        mNodeCount = -1;
        // 室内外连接需要
        if (mWalkPlan != null && mWalkPlan.getRoutesCount() > 0 && mWalkPlan.getRoutes(index).getLegsCount() > 0
                && mWalkPlan.getRoutes(index).getLegs(0).hasLegLinked()
                && mWalkPlan.getRoutes(index).getLegs(0).getLegLinked().hasPrev()) {
            // prev indexes the plan's indoor navigations. The guard above only checks that the
            // upper bound is in range.
            int indIndex = mWalkPlan.getRoutes(index).getLegs(0).getLegLinked().getPrev();
            if (indIndex < mWalkPlan.getIndoorNavisCount()) {
                IndoorNavi indoor = mWalkPlan.getIndoorNavis(indIndex);
                if (indoor.getRoutesCount() > 0 && indoor.getRoutes(0).getLegsCount() > 0) {
                    int preStepCount = indoor.getRoutes(0).getLegs(0).getStepsCount();
                    // Outdoor indices then continue after the indoor steps. If the indoor leg has
                    // 5 steps, mNodeCount is 5 and the first outdoor line gets "in" 6.
                    mNodeCount = preStepCount;
                }
            }
        }
    }

    private void addRoutePaths(Legs legs, int indexMain) {
        ComplexPt complexPre = null;
        // Cleared so that the first link of this render is not joined to a line from an earlier
        // render.
        preMc = null;
        if (mHasFocus) {
            // A door-based dash from indoor data takes precedence. The start dash from the plan is
            // drawn only when none was added.
            if (!addStartDashRoutes4Indoor(indexMain)) {
                // 起点线添加到Path中
                this.addStartDashRoutes(indexMain);
            }
        }
        // Each link carries its own spath, the stepIndex of the step it came from, and an
        // unConfirm flag. Several links may share one step.
        ArrayList<WalkLinkSplitter.LinkModel> linklist = WalkLinkSplitter.splitLegsByLink(legs, 2);
        int lastStepIndex = -1;
        for (int i = 0; i < linklist.size(); i++) {
            List<Integer> cur = linklist.get(i).spath;
            if (null != cur) {
                // GCJ02 paths are turned into Mercator here, so every path in the output is in the
                // same form as the dash endpoints.
                if (mSpathType == GCJ02) {
                    complexPre = ComplexPt.createComplexPt(cur).toComplexPtGCJ2MC();
                }else if(mSpathType == BD09MC) {
                    complexPre = ComplexPt.createComplexPt(cur);
                }
                curMc = complexPre.toIntArray();
            }


            mJsonBuilder.object();
            mJsonBuilder.key("ty").value(2);

            int curStepIndex  = linklist.get(i).stepIndex;
            // Only the first link of a step takes a new index; later links of that step reuse it.
            // Links with stepIndex 0, 0, 1 get "in" 0, 0, 1 when the counter starts at -1.
            if (curStepIndex != lastStepIndex) {
                mJsonBuilder.key("in").value(this.getCurrentIndex());
                lastStepIndex = curStepIndex;
            } else {
                mJsonBuilder.key("in").value(mNodeCount);
            }

            // preMc is a field replaced only at the end of each iteration, so each link is joined
            // to the line drawn before it. On the first link it is null.
            List<Integer> connectPath = ProviderUtils.connectPath(preMc, curMc); // 连接两条路线
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(connectPath));
            if (mHasFocus) {
                // Unconfirmed links get their own line and arrow style pair, whatever the other
                // links use.
                if (linklist.get(i).unConfirm) {
                    addLineArrowStyle(217, 218, 217, 218);
                } else {
                    addLineArrowStyle(FOOT_LINE_NORMAL_STYLE, FOOT_LINE_FOCUS_STYLE, FOOT_LINE_ARR_NORMAL_STYLE,
                            FOOT_LINE_ARR_FOCUS_STYLE);
                }
            } else {
                // Without focus, one style is used for line and arrow, in both normal and focus
                // state.
                addLineArrowStyle(FOOT_MULTI_LINE_WITHOUT_FOCUS, FOOT_MULTI_LINE_WITHOUT_FOCUS,
                        FOOT_MULTI_LINE_WITHOUT_FOCUS, FOOT_MULTI_LINE_WITHOUT_FOCUS);
            }
            mJsonBuilder.endObject();
            // Sets preMc for the next link. After the last iteration it is what addEndDashRoutes
            // measures from.
            preMc = curMc;
        }
        // Runs after the loop on purpose: the end dash needs preMc to hold the last drawn link.
        if (mHasFocus) {
            if (!addEndDashRoutes4Indoor(indexMain)) {
                // 终点线添加到Path中
                this.addEndDashRoutes(indexMain);
            }
        }
    }
    /**
     * 拿到步行方案返回的第一条轨迹点坐标
     */
    private Point getFirstRouteLoc(int index) {
        Point firstRoutePoint = null;
        // Indices 5 and 6 are the first absolute point in the spath layout that the dash methods
        // below also build: four box values, the 2, then x and y.
        if (this.mWalkPlan != null && this.mWalkPlan.getRoutesCount() > 0 && this.mWalkPlan.getRoutes(index).getLegsCount() > 0
                && this.mWalkPlan.getRoutes(index).getLegs(0).getStepsCount() > 0) {
            Steps steps = this.mWalkPlan.getRoutes(index).getLegs(0).getSteps(0);
            // 获取第一条线段的起点坐标
            int detaX = steps.getSpathList().get(5);
            int detaY = steps.getSpathList().get(6);
            firstRoutePoint = new Point(detaX, detaY);
        }
        return firstRoutePoint;
    }

    /**
     * 添加起点虚线
     */
    private void addStartDashRoutes(int index) {
        // getWalkPlanStartPoint returns (0,0) when the plan has no start, so the zero check below
        // also covers a missing start.
        Point startPoint = this.getWalkPlanStartPoint(mWalkPlan, index);
        if (startPoint != null) {
            int startX = startPoint.getIntX();
            int startY = startPoint.getIntY();
            if (startX == 0 || startY == 0) {
                return;
            }
               // 获取第一条线段的起点坐标
            Point firstRoutePoint = getFirstRouteLoc(index);
            // The step path is still in GCJ02 here. It is scaled down by 100000 and converted, so
            // both dash ends are in the same Mercator form.
            if (mSpathType == GCJ02 && firstRoutePoint != null) {
                // 步行方案是gcj坐标系,此处转bd09mc
                firstRoutePoint = CoordinateUtil.gcj02Tobd09mc(firstRoutePoint.getIntX() / 100000.0F,
                        firstRoutePoint.getIntY() / 100000.0F);
            }
            if (firstRoutePoint != null) {
                // 如果起点和轨迹点太近（在2m范围内），不添加虚线
                double dis = CoordinateUtilEx.getDistanceByMc(new Point(startX, startY), firstRoutePoint);
                // The distance is measured between two Mercator points. Below 2, no dash is
                // written.
                if (dis < 2) {
                    return;
                }
                List<Integer> cur = new ArrayList<Integer>();
                int endX = firstRoutePoint.getIntX();
                int endY = firstRoutePoint.getIntY();
                // For start (1000,2000) and first point (1030,1980), the path is
                // [1000,2000,1000,2000,2,1000,2000,30,-20]: box, 2, start, then the offset to the
                // first point.
                cur.add(startX);
                cur.add(startY);
                cur.add(startX);
                cur.add(startY); // 线的boundbox
                cur.add(2);
                cur.add(startX);
                cur.add(startY);
                cur.add(endX - startX);
                cur.add(endY - startY); // 首点后为相对偏移
                mJsonBuilder.object();
                mJsonBuilder.key("ty").value(2);
                // Uses mNodeCount without advancing it, so the dash shares the index of the
                // element before it and does not shift the line indices.
                mJsonBuilder.key("in").value(mNodeCount);
                mJsonBuilder.key("nst").value(208);
                mJsonBuilder.key("fst").value(208);
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(cur));
                mJsonBuilder.endObject();
            }
        }
    }

    /**
     * 添加终点虚线
     */
    private void addEndDashRoutes(int index) {
        LogUtil2.e("tag", "addEndDashRoutes");
        // Same zero convention as the start point: (0,0) means no end, and nothing is drawn.
        Point endPT = getWalkPlanEndPoint(mWalkPlan, index);
        if (endPT != null) {
            int endX = endPT.getIntX();
            int endY = endPT.getIntY();
            if (endX == 0 || endY == 0) {
                return;
            }
            // With no links drawn, preMc is null or empty and no end dash is added.
            ComplexPt preComplexPt = ComplexPt.createComplexPt(preMc);
            if (preComplexPt != null && !preComplexPt.isEmpty()) {
                // 获取最后一条轨迹线的最后一个点坐标
                ArrayList<Point> lastMcPath = preComplexPt.mGeoPt.get(preComplexPt.mGeoPt.size() - 1);
                Point lastPoint = lastMcPath.get(lastMcPath.size() - 1);
                // 如果终点和轨迹点太近（在2m范围内），不添加虚线
                double dis = CoordinateUtilEx.getDistanceByMc(lastPoint, new Point(endX, endY));
                if (dis < 2) {
                    return;
                }

                // Holds only the end point. connectPath below joins it to the last drawn link to
                // form the dash.
                List<Integer> cur = new ArrayList<Integer>();
                cur.add(endX);
                cur.add(endY);
                cur.add(endX); // 线的boundbox
                cur.add(endY);
                cur.add(2);
                cur.add(endX);
                cur.add(endY);
                // Kept in curMc so that shared state reflects the last thing drawn.
                curMc = cur;
                mJsonBuilder.object();
                mJsonBuilder.key("ty").value(2);
                mJsonBuilder.key("in").value(mNodeCount);
                mJsonBuilder.key("nst").value(208);
                mJsonBuilder.key("fst").value(208);
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(ProviderUtils.connectPath(preMc, curMc)));
                mJsonBuilder.endObject();
            }
        }
    }

    /**
     * 添加起点虚线
     */
    private boolean addStartDashRoutes4Indoor(int index) {
        // Door coordinates from the route's connected POIs are used as given, with no GCJ02
        // conversion. The return value tells addRoutePaths whether to skip the plan-based start
        // dash.
        boolean bAddDash = false;
        List<Integer> loclist = getDoorLoc(1, index);
        if (null != loclist) {
            int startX = loclist.get(0);
            int startY = loclist.get(1);
            if (startX == 0 || startY == 0) {
                return bAddDash;
            }
            // 获取第一条线段的起点坐标
            Point firstRoutePoint = getFirstRouteLoc(index);
            if (mSpathType == GCJ02 && firstRoutePoint != null) {
                // 步行方案是gcj坐标系,此处转bd09mc
                firstRoutePoint = CoordinateUtil.gcj02Tobd09mc(firstRoutePoint.getIntX() / 100000.0F,
                        firstRoutePoint.getIntY() / 100000.0F);
            }
            if (firstRoutePoint != null) {
                // 如果起点和轨迹点太近（在2m范围内），不添加虚线
                double dis = CoordinateUtilEx.getDistanceByMc(new Point(startX, startY), firstRoutePoint);
                if (dis < 2) {
                    return bAddDash;
                }
                // Set only after every guard has passed. A true result means a dash was really
                // written.
                bAddDash = true;
                List<Integer> cur = new ArrayList<Integer>();
                int endX = firstRoutePoint.getIntX();
                int endY = firstRoutePoint.getIntY();
                cur.add(startX);
                cur.add(startY);
                cur.add(startX);
                cur.add(startY); // 线的boundbox
                cur.add(2);
                cur.add(startX);
                cur.add(startY);
                cur.add(endX - startX);
                cur.add(endY - startY); // 首点后为相对偏移
                curMc = cur;
                mJsonBuilder.object();
                mJsonBuilder.key("ty").value(2);
                mJsonBuilder.key("in").value(mNodeCount);
                mJsonBuilder.key("nst").value(208);
                mJsonBuilder.key("fst").value(208);
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(curMc));
                mJsonBuilder.endObject();
            }
        }
        return bAddDash;
    }

    /**
     * 添加终点虚线
     */
    private boolean addEndDashRoutes4Indoor(int index) {
        LogUtil2.e("tag", "addEndDashRoutes4Indoor");
        boolean bAddDash = false;
        // Asks for exit type 2, the end side. A null result means the route has no such door, so
        // the caller falls back to the plan end point.
        List<Integer> loclist = getDoorLoc(2, index);
        if (null != loclist) {
            int endX = loclist.get(0);
            int endY = loclist.get(1);
            if (endX == 0 || endY == 0) {
                return bAddDash;
            }
            ComplexPt preComplexPt = ComplexPt.createComplexPt(preMc);
            if (preComplexPt != null && !preComplexPt.isEmpty()) {
                // 获取最后一条轨迹线的最后一个点坐标
                ArrayList<Point> lastMcPath = preComplexPt.mGeoPt.get(preComplexPt.mGeoPt.size() - 1);
                Point lastPoint = lastMcPath.get(lastMcPath.size() - 1);
                // 如果终点和轨迹点太近（在2m范围内），不添加虚线
                double dis = CoordinateUtilEx.getDistanceByMc(lastPoint, new Point(endX, endY));
                if (dis < 2) {
                    return bAddDash;
                }
                // Same layout and joining as addEndDashRoutes, but anchored at the door instead of
                // the plan end.
                bAddDash = true;
                List<Integer> cur = new ArrayList<Integer>();
                cur.add(endX);
                cur.add(endY);
                cur.add(endX); // 线的boundbox
                cur.add(endY);
                cur.add(2);
                cur.add(endX);
                cur.add(endY);
                curMc = cur;
                mJsonBuilder.object();
                mJsonBuilder.key("ty").value(2);
                mJsonBuilder.key("in").value(mNodeCount);
                mJsonBuilder.key("nst").value(208);
                mJsonBuilder.key("fst").value(208);
                mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(ProviderUtils.connectPath(preMc, curMc)));
                mJsonBuilder.endObject();
            }
        }
        return bAddDash;
    }

    /**
     * 获取出入口数据
     * 
     * @param dirType
     *            哪个类型出入口 1:起点 2:终点
     * @return List<Integer> 出入口坐标
     */
    public List<Integer> getDoorLoc(int dirType, int index) {
        List<Integer> loclist = null;
        // Returns null, not an empty list, when nothing matches. Both indoor dash methods check
        // for that null.
        List<ConnectedPois> conglist = getConnectedPoisList(mWalkPlan, index);
        // 获取有无出口相关信息
        if (null == conglist || 0 == conglist.size()) {
            return loclist;
        }
        for (int i = 0; i < conglist.size(); i++) {
            // The loop does not stop at a match, so when several entries fit, the last one wins.
            if (conglist.get(i).getType() == 1 && conglist.get(i).getTypeDir() == dirType) {// 出入口类型
                loclist = conglist.get(i).getLocationList();
            }
        }
        return loclist;
    }

    // 获取所有跨方案信息<泡泡点信息
    public static List<ConnectedPois> getConnectedPoisList(WalkPlan wPlan, int index) {
        // Gathers the connected POIs of every leg of the route in leg order. It returns an empty
        // list when the plan has no routes and expects a non-null plan.
        List<Legs.ConnectedPois> randorList = new ArrayList<Legs.ConnectedPois>();
        if (wPlan.getRoutesCount() > 0) {
            for (Legs leg : wPlan.getRoutes(index).getLegsList()) {
                List<ConnectedPois> conInfoList = leg.getConnectedPoisList();
                if (conInfoList != null) {
                    for (ConnectedPois conInfo : conInfoList) {
                        randorList.add(conInfo);
                    }
                }
            }
        }
        return randorList;
    }

    /**
     * 添加线、箭头样式
     */
    private void addLineArrowStyle(int ost, int ofst, int ist, int ifst) {
        try {
            // Builds the two-entry difflevel array: first the arrow entry over the ARR_MINL to
            // ARR_MAXL range with the ist/ifst styles, then the line entry over MINL to MAXL with
            // ost/ofst.
            JsonBuilder builder2 = new JsonBuilder();
            builder2.arrayValue();

            JSONObject obj_1 = new JSONObject();
            obj_1.put("maxl", WalkRouteProvider.ARR_MAXL);
            obj_1.put("minl", WalkRouteProvider.ARR_MINL);
            obj_1.put("fst", ifst);
            obj_1.put("nst", ist);
            builder2.objectValue(obj_1.toString());

            JSONObject obj_2 = new JSONObject();
            obj_2.put("maxl", WalkRouteProvider.MAXL);
            obj_2.put("minl", WalkRouteProvider.MINL);
            obj_2.put("fst", ofst);
            obj_2.put("nst", ost);
            builder2.objectValue(obj_2.toString());

            builder2.endArrayValue();
            mJsonBuilder.key("difflevel").objectValue(builder2.getJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取当前渲染元素ind
    private int getCurrentIndex() {
        // Pre-increment, so the first call after a reset to -1 returns 0.
        return ++this.mNodeCount;
    }

    // 获得起始点经纬度坐标坐标
    public Point getWalkPlanStartPoint(WalkPlan mplan,int index) {

        // (0,0) stands for "no start". The dash code checks for a zero coordinate to detect it.
        Point startGeoPT = new Point(0.0, 0.0);
        if (isMultiRoute()) {
            if (mplan != null && mplan.getRoutes(index).hasPlcyInfo() && mplan.getRoutes(index).getPlcyInfo().hasStart()) {
                startGeoPT = PBConvertUtil.decryptPointFromArray(mplan.getRoutes(index).getPlcyInfo().getStart().getSptList());
            }
        } else {
            if (mplan != null && mplan.hasOption() && mplan.getOption().hasStart()) {
                startGeoPT = PBConvertUtil.decryptPointFromArray(mplan.getOption().getStart().getSptList());
            }
        }
        return startGeoPT;
    }

    // 获得终点经纬度坐标
    public Point getWalkPlanEndPoint(WalkPlan mplan,int index) {
        // Multi-route plans take the last policy end entry; single-route plans take the last
        // option end entry; otherwise (0,0) is returned.
        Point endGeoPT = new Point(0.0, 0.0);
        if (isMultiRoute()) {
            int endCount = mplan.getRoutes(index).getPlcyInfo().getEndCount();
            if (mplan != null && mplan.getRoutes(index).hasPlcyInfo() && endCount > 0
                    && mplan.getRoutes(index).getPlcyInfo().getEnd(endCount - 1) != null) {
                endGeoPT = PBConvertUtil.decryptPointFromArray(mplan.getRoutes(index).getPlcyInfo().getEnd(endCount - 1).getSptList());
            }
        } else {
            if (mplan != null && mplan.hasOption() && mplan.getOption().getEndCount() > 0
                    && mplan.getOption().getEnd(mplan.getOption().getEndCount() - 1) != null) {
                endGeoPT = PBConvertUtil.decryptPointFromArray(mplan.getOption().getEnd(mplan.getOption().getEndCount() - 1).getSptList());
            }
        }
        return endGeoPT;
    }

    /**
     * Focus only changes the next getRenderData call. Output already built is not updated.
     */
    public void setFocus(){
        mHasFocus = true;
    }
    public void cleanFocus(){
        mHasFocus = false;
    }
    /**
     * A single route counts as multi-route when it carries policy info, because the start and end
     * data are then read from that policy info.
     */
    public boolean isMultiRoute() {
        boolean isMulti = false;
        if (mWalkPlan != null) {
            if (mWalkPlan.getRoutesCount() > 1) {
                isMulti = true;
            } else if (mWalkPlan.getRoutesCount() == 1 && mWalkPlan.getRoutes(0).hasPlcyInfo()) {
                isMulti = true;
            }
        }
        return isMulti;
    }


    public static final int STEP_STYLE = 37;
    /**
     * Renderer style ids for the start and end markers, written as both nst and fst.
     */
    public static final int START_NODE_STYLE = 356;
    public static final int END_NODE_STYLE = 357;

    /**
     * Range written for the arrow entry of difflevel.
     */
    public static final int ARR_MINL = 13;
    public static final int ARR_MAXL = 22;

    /**
     * Range written for the line entry of difflevel.
     */
    public static final int MINL = 3;
    public static final int MAXL = 12;
    /**
     * Normal and focus styles for focused route lines. The arrow uses the same pair.
     */
    public static final int FOOT_LINE_NORMAL_STYLE = 171;
    public static final int FOOT_LINE_FOCUS_STYLE = 175;
    public static final int FOOT_LINE_ARR_NORMAL_STYLE = 171;
    public static final int FOOT_LINE_ARR_FOCUS_STYLE = 175;
    // 无选中态的样式
    public static final int FOOT_MULTI_LINE_WITHOUT_FOCUS = 219;

    public static final int ROUTE_RENDER_TYPE_ENTIRE = 1; // 渲染整条路线
    public static final int ROUTE_RENDER_TYPE_SEGMENT = 2; // 渲染一段路线

    public static final int HUNDRED_THOUSAND = 100000; // 十万

    /**
     * Timing pairs chosen by route index in getRenderData. Index 0 uses the main pair; every other
     * index uses the option pair.
     */
    public static final int MAIN_ROUTE_ANIM_DURATION = 250; // 主路线动画时长
    public static final int MAIN_ROUTE_ANIM_DELAY_TIME = 200; // 主路线动画延时时间
    public static final int OPTION_ROUTE_ANIM_DURATION = 200; // 备选路线动画时长
    public static final int OPTION_ROUTE_ANIM_DELAY_TIME = 450; // 备选路线动画延时时间

    public static final int STEP_OFFSET = 8;
}
