/*
 * Drives the home screen's home and work shortcut cards. refreshCards reads the current location
 * and the saved home and company items, buildHomeText and buildCompanyText turn each into a
 * caption and may add a "home" or "company" NaviNode to the caller's keywordParams map, and the
 * captions are then posted to the TRAVEL_ASSISTANT_MODULE looper. applyTrafficResult later
 * overwrites the captions with drive durations and fills the traffic bars from route query
 * results. initViews must run before applyState or hideTraffic, since those use the view fields it
 * looks up, and each build call rebinds its card's click listener, which reports through
 * CardListener.
 */
package com.baidu.baiduauto.home;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.widget.TrafficMulticolorView;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.entity.pb.Mrtl;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comjni.tools.AppTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCard  {

    /**
     * Caption views for each card, looked up once by initTextViews; setHomeText and setCompanyText
     * do nothing while they are still null.
     */
    private TextView homeTimeText;
    private TextView workTimeText;



    private final ViewGroup container;
    private final CardListener callback;
    /**
     * Traffic bars, fetched again on every findViews call; applyTrafficResult shows them only when
     * a route has traffic segments, and hideTraffic hides them.
     */
    private TrafficMulticolorView workTraffic;
    private TrafficMulticolorView homeTraffic;
    private View homeLayout;
    private View homeCompanyDivider;
    private View workLayout;
    /**
     * Set once initTextViews has run, so later calls, such as the one in refreshCards' posted
     * task, skip the lookups.
     */
    private boolean initialized = false;
    private int grayTextColor;

    // 卡片点击回调接口
    public interface CardListener {
        /**
         * Both callbacks run from a LooperTask scheduled on the TRAVEL_ASSISTANT_MODULE looper,
         * not directly inside the click handler.
         */
        void onHomeClick();
        void onCompanyClick();
    }

    // 构造：容器 + 回调
    public HomeCard(ViewGroup container, CardListener callback) {
        // The container is the root that every findViewById in this class searches, so it must
        // contain both card layouts and their child views.
        this.container = container;
        this.callback = callback;
    }

    // 初始化 View
    public void initViews() {
        // Must be called before applyState and hideTraffic, which use the layout and traffic
        // fields without null checks.
        findViews();

    }

    /**
     * NONE hides only the container and leaves the children as the previous state set them; every
     * other state sets the container and all three child views explicitly.
     */
    public void applyState(CardState state) {
            switch (state) {
                case ALL:
                    container.setVisibility(View.VISIBLE);
                    homeLayout.setVisibility(View.VISIBLE);
                    homeCompanyDivider.setVisibility(View.VISIBLE);
                    workLayout.setVisibility(View.VISIBLE);


                    break;
                case HOME_ONLY:
                    container.setVisibility(View.VISIBLE);
                    homeLayout.setVisibility(View.VISIBLE);
                    homeCompanyDivider.setVisibility(View.GONE);
                    workLayout.setVisibility(View.GONE);

                    break;
                case WORK_ONLY:
                    container.setVisibility(View.VISIBLE);
                    homeLayout.setVisibility(View.GONE);
                    homeCompanyDivider.setVisibility(View.GONE);
                    workLayout.setVisibility(View.VISIBLE);

                    break;
                case NONE:
                    container.setVisibility(View.GONE);
                    break;
            }
    }

    // 查找子 View，布局字段仅在未赋值时查找
    private void findViews() {
        // Layout fields are looked up only while null, so repeated calls keep the first views
        // found, while the traffic bars are looked up each time.
        initTextViews();

        workTraffic = container.findViewById(R.id.item_work_multicolor);
        homeTraffic = container.findViewById(R.id.item_home_multicolor);
        if (homeLayout == null)
            homeLayout = container.findViewById(R.id.input_layout_home);
        if (homeCompanyDivider == null)
            homeCompanyDivider = container.findViewById(R.id.home_company_div);
        if (workLayout == null)
            workLayout = container.findViewById(R.id.input_layout_work);
    }

    /**
     * INVISIBLE keeps the bars' layout space, so the cards keep their height; applyTrafficResult
     * makes a bar VISIBLE again when traffic data arrives.
     */
    public void hideTraffic() {
        homeTraffic.setVisibility(View.INVISIBLE);
        workTraffic.setVisibility(View.INVISIBLE);
    }

    /**
     * Guarded by initialized, so it can be called before every text update, as refreshCards' task
     * does, without repeating the lookups.
     */
    public void initTextViews() {
        if (!initialized) {
            grayTextColor = Color.parseColor("#999999");
            homeTimeText = (TextView) container.findViewById(R.id.item_home_time);
            workTimeText = (TextView) container.findViewById(R.id.item_work_time);
            initialized = true;
        }
    }

    /**
     * Null or empty text is ignored, so an empty caption from buildHomeText leaves whatever the
     * card already shows.
     */
    public void setHomeText(String text) {
        if (homeTimeText != null && !TextUtils.isEmpty(text)) {
            homeTimeText.setText(text);
        }
    }

    public void setCompanyText(String text) {
        if (workTimeText != null && !TextUtils.isEmpty(text)) {
            workTimeText.setText(text);
        }
    }

    /**
     * Captions are built and keywordParams is filled on the calling thread; only the text update
     * is posted to the looper.
     */
    public void refreshCards(Map<String, NaviNode> keywordParams) {
        // 获取当前位置
        Point mLoc = new Point(0.0, 0.0);
        // When the location is invalid the point stays at (0, 0) and isValidPoint is false, which
        // sends both build methods to the plain detail-text branch for saved items.
        boolean isValidPoint = true;

        // The casts truncate longitude and latitude to integers before they become the point's x
        // and y.
        if (LocationManager.getInstance().isLocationValid()) {
            mLoc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            mLoc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        } else {
            isValidPoint = false;
        }

        // 获取家数据
        HashMap<String, Object> homeData = RouteHelper.getHomeItem();
        RouteNodeInfo home = null;
        // The dig node is fetched only when there is no saved home item; otherwise home stays null
        // and buildHomeText works from homeData.
        if (homeData == null) {
            home = AddressShortcutManager.getInstance().getDigHomeRouteNode();
        }

        // 获取公司数据
        HashMap<String, Object> companyData = RouteHelper.getCompanyItem();
        RouteNodeInfo company = null;
        if (companyData == null) {
            company = AddressShortcutManager.getInstance().getDigCompanyRouteNode();
        }

        // 更新UI
        final String homeText = buildHomeText(mLoc, keywordParams, homeData, home, isValidPoint);
        final String companyText = buildCompanyText(mLoc, keywordParams, companyData, company, isValidPoint);
        // The captions are applied inside a LooperTask with the data schedule config, and the task
        // re-runs initTextViews so the text views exist even if initViews was never called.
        LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        initTextViews();
                        setHomeText(homeText);
                        setCompanyText(companyText);
                    }

                }, ScheduleConfig.forData());
    }

    /**
     * Picks the caption: no saved item and no dig keyword gives the go-set prompt; a dig keyword
     * gives that keyword plus a question mark; a saved item gives the nearby text, an empty
     * caption or its detail text, depending on distance, location validity and network.
     */
    public String buildHomeText(Point mLoc, Map<String, NaviNode> keywordParams,
                                HashMap<String, Object> homeData, RouteNodeInfo home, boolean isValidPoint) {
        // 更新家卡片
        String homeText = "";
        JSONObject homeArgs = new JSONObject();

        if (homeData == null) {
            if (home == null || TextUtils.isEmpty(home.getKeyword())) {
                homeText = "去设置";
                try {
                    homeArgs.put("type", "goset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                homeText = home.getKeyword() + "?";
                try {
                    homeArgs.put("type", "dig");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Point homePoint = RouteHelper.geoToPoint((String) homeData
                    .get("geo"));
            // The distance between the current point and the saved geo is truncated to int before
            // the CarRouteUtils range checks.
            Integer distance = (int) AppTools.getDistanceByMc(mLoc, homePoint);
            try {
                homeArgs.put("type", "set");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both a non-long distance and a valid location are needed for the nearby text or a
            // navigation node; otherwise the saved item's detail text is shown.
            if (!CarRouteUtils.isLongDistance(distance) && isValidPoint) {
                if (CarRouteUtils.isShortDistance(distance)) {
                    homeText = "已在附近";
                } else {
                    // Offline the detail text becomes the caption; online the caption stays empty,
                    // so setHomeText keeps the old text until applyTrafficResult writes a
                    // duration.
                    if (!NetworkUtil.isNetworkAvailable(AppContext
                            .getContext())) {
                        homeText = RouteHelper.getItemDetail(homeData);
                    }

                    String hometitle = RouteHelper.getItemDetail(homeData);
                    NaviPoint homePoint2 = NaviAppManager.getInstance().toNaviPoint(RouteHelper.getItemPoint(homeData), false);

                    String homeuid = "";
                    // The uid entry is optional; without it the node is created with an empty uid.
                    if(homeData.containsKey("uid"))
                        homeuid = homeData.get("uid").toString();
                    NaviNode homeNode = NaviAppManager.getInstance().createNode(homePoint2,hometitle, homeuid);
                    homeNode.nodeType = 1;
                    // The node is stored under "home" in the caller's map only in this
                    // mid-distance branch, so other branches leave any earlier entry untouched.
                    keywordParams.put("home", homeNode);
                }

            } else {
                homeText = RouteHelper.getItemDetail(homeData);
            }
        }
        // This show statistic is logged on every build, whichever branch produced the caption.
        ControlLogStatistics.getInstance().addLog("map_lite_hpgohome_traffic_show");
        // Replaces the home layout's previous listener on every build; a click logs, records the
        // route-search start point tagged as coming from the home card, then schedules onHomeClick
        // in a LooperTask built with 80L.
        View.OnClickListener homeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_hpgohome_click");


                PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                        "UserTrigger", (SystemClock.elapsedRealtime()));
                PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime",
                        "StartFrom", "GoHomeCard");
                LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                        new LooperTask(80L) {
                            @Override
                            public void run() {
                                callback.onHomeClick();
                            }

                        }, ScheduleConfig.forData());

            }

        };
        // The layout is looked up here directly, so binding works even before initViews has run.
        container.findViewById(R.id.input_layout_home).setOnClickListener(homeListener);
        return homeText;
    }

    /**
     * Builds and sets the caption without posting to a looper, so the text view is updated on
     * whichever thread calls this.
     */
    public void updateCompanyCard(Point mLoc, Map<String, NaviNode> keywordParams,
            HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {
        final String companytext = buildCompanyText(mLoc,keywordParams,companyData,company,isValidPoint);
        setCompanyText(companytext);
    }

    /**
     * Its companyData and company arguments are passed to buildHomeText as the home item and home
     * node, and the caption is set without posting to a looper.
     */
    public void updateHomeCard(Point mLoc, Map<String, NaviNode> keywordParams,
            HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {

        final String hometext = buildHomeText(mLoc, keywordParams, companyData, company, isValidPoint);
        setHomeText(hometext);
    }

    /**
     * Mirrors buildHomeText for the company item: same caption rules, a "company" node in
     * keywordParams, and a work-layout listener whose click schedules onCompanyClick in a
     * LooperTask built with 100L.
     */
    public String buildCompanyText(Point mLoc, Map<String, NaviNode> keywordParams,
                                   HashMap<String, Object> companyData, RouteNodeInfo company, boolean isValidPoint) {
        String companyText = "";
        JSONObject comArgs = new JSONObject();

        if (companyData == null) {
            if (company == null || TextUtils.isEmpty(company.getKeyword())) {
                companyText = "去设置";
                try {
                    comArgs.put("type", "goset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                companyText = company.getKeyword() + "?";
                try {
                    comArgs.put("type", "dig");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Point companyPoint = RouteHelper.geoToPoint((String) companyData
                    .get("geo"));
            Integer distance = (int) AppTools.getDistanceByMc(mLoc,
                    companyPoint);
            try {
                comArgs.put("type", "set");
            } catch (JSONException e) {
            }

            // Same rule as the home card: the nearby text, node creation and a possibly empty
            // caption all require a valid location and a non-long distance.
            if (!CarRouteUtils.isLongDistance(distance) && isValidPoint) {
                if (CarRouteUtils.isShortDistance(distance)) {
                    companyText = "已在附近";
                } else {

                    // Offline the caption is the detail text; online it stays empty, so
                    // setCompanyText keeps the previous text.
                    if (!NetworkUtil.isNetworkAvailable(AppContext
                            .getContext())) {
                        companyText = RouteHelper.getItemDetail(companyData);
                    }

                    String companyTitle = RouteHelper.getItemDetail(companyData);
                    NaviPoint companyPoint2 = NaviAppManager.getInstance().toNaviPoint(RouteHelper.getItemPoint(companyData), false);

                    String companyUid = "";
                    if(companyData.containsKey("uid"))
                        companyUid = companyData.get("uid").toString();
                    NaviNode compnayNode = NaviAppManager.getInstance().createNode(companyPoint2,
                            companyTitle, companyUid);
                    compnayNode.nodeType = 1;
                    keywordParams.put("company", compnayNode);
                }

            } else {
                companyText = RouteHelper.getItemDetail(companyData);
            }
        }
        // Logged on every build, as for the home card.
        ControlLogStatistics.getInstance().addLog("map_lite_hpgotocompany_traffic_show");
        View.OnClickListener workListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_hpgotocompany_click");


                PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                        "UserTrigger", (SystemClock.elapsedRealtime()));
                PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime",
                        "StartFrom", "GoToCompanyCard");

                LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                        new LooperTask(100L) {
                            @Override
                            public void run() {
                                callback.onCompanyClick();
                            }

                        }, ScheduleConfig.forData());

            }

        };
        container.findViewById(R.id.input_layout_work).setOnClickListener(workListener);
        return companyText;
    }

    /**
     * Reads only the first content of each result and skips results with no content, a nonzero
     * return code or an empty label; the label, not the map key, chooses the card, and labels
     * other than home and company are ignored.
     */
    public void applyTrafficResult(Map<String, Mrtl> resultMap) {
        if (resultMap == null || resultMap.size() == 0) {
            return;
        }

        for (String key : resultMap.keySet()) {
            Mrtl mrtlResult = resultMap.get(key);
            if (mrtlResult == null || mrtlResult.getContentCount() == 0) {
                continue;
            }
            Mrtl.Content contents = mrtlResult.getContent(0);

            if (contents == null || contents.getRetCode() != 0 ||
                    TextUtils.isEmpty(contents.getLabel())) {
                continue;
            }
            // Without a route, distance stays 0 and durationText stays empty, so unless
            // isLongDistance(0) holds, an empty caption is written, because setText here bypasses
            // the empty-text check in setHomeText.
            int distance = 0;
            String durationText = "";
            Mrtl.Content.Route route = contents.getRoute();
            if (route != null) {
                distance = route.getDistance();
                int duration = route.getDuration();
                // For example, a duration of 5400 seconds yields " 约1.5小时".
                durationText = " 约" + formatDuration(duration);
            }

            switch (contents.getLabel()) {
                case "home":
                    Mrtl.Content.Traffic trafficHome = contents.getTraffic();

                    // Inside this switch, continue moves on to the next map entry, so the nearby
                    // and long-distance cases leave the traffic bar as it was.
                    if (route != null && CarRouteUtils.isShortDistance(distance)) {
                        homeTimeText.setText("已在附近");
                        continue;
                    }

                    // A long distance shows the saved home item's detail text, read again from
                    // RouteHelper rather than from the result.
                    if (CarRouteUtils.isLongDistance(distance)) {
                        HashMap<String, Object> homeData = RouteHelper.getHomeItem();
                        homeTimeText.setText(RouteHelper.getItemDetail(homeData));
                        continue;
                    }

                    if (homeTimeText != null) {
                        homeTimeText.setText(durationText);
                    }

                    // The bar is updated and shown only when the traffic data has at least one
                    // length entry.
                    if (homeTraffic != null && trafficHome != null
                            && trafficHome.getLengthCount() > 0) {
                        homeTraffic.updateTraffic(distance, trafficHome);
                        homeTraffic.setVisibility(View.VISIBLE);
                    }
                    break;
                // Same handling as home, applied to the work caption, the saved company item and
                // the work traffic bar.
                case "company":
                    Mrtl.Content.Traffic trafficCompany = contents.getTraffic();

                    if (route != null && CarRouteUtils.isShortDistance(distance)) {
                        workTimeText.setText("已在附近");
                        continue;
                    }

                    if (CarRouteUtils.isLongDistance(distance)) {
                        HashMap<String, Object> companyData = RouteHelper.getCompanyItem();
                        workTimeText.setText(RouteHelper.getItemDetail(companyData));
                        continue;
                    }

                    if (workTimeText != null) {
                        workTimeText.setText(durationText);
                    }
                    if (workTraffic != null && trafficCompany != null
                            && trafficCompany.getLengthCount() > 0) {
                        workTraffic.updateTraffic(distance, trafficCompany);
                        workTraffic.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Durations over one hour are shown in hours with at most one decimal, others in whole
     * minutes: 5400 s gives 1.5 hours, exactly 3600 s is not over one hour and gives 60 minutes,
     * and 150 s gives 2 minutes through integer division.
     */
    public static String formatDuration(int sec) {
        // 先格式化为小时
        String result;
        // Dividing by 3600.0 keeps the fraction that the hour format needs.
        double hour = sec / 3600.0;
        if (hour > 1) {
            DecimalFormat fmt = new DecimalFormat("#.#");
            result = fmt.format(hour) + "小时";
        } else {
            result = String.valueOf(sec / 60) + "分钟";
        }
        return result;
    }

    // 首页卡片状态
    public enum CardState {
        /**
         * Chooses which cards applyState shows; NONE hides the whole container.
         */
        NONE, HOME_ONLY, WORK_ONLY, ALL
    }
}
