/*
 * Shows the POI candidates of an address-list search for one route node, both as a list and as
 * overlays on an embedded map, and turns a pick into the next step. onCreateView reads the
 * arguments and creates the overlay controller before onViewCreated builds the top bar, list and
 * map controls. onViewCreated then queues two looper tasks: one converts the cached search result
 * into routeResult and feeds the adapter, the other draws routeResult on the map. A tap on a list
 * row or a map POI builds a CommonSearchNode, which open-control callers receive as an event while
 * other callers get a car route search. The back and close paths remove stale stack records before
 * navigating.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.poi.MapOverlayHelper;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RouteMapClickListener;
import com.baidu.baidumaps.route.car.RouteResultConverter;
import com.baidu.baidumaps.route.carsearch.RouteNode;
import com.baidu.baidumaps.route.carsearch.RouteResponse;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Lists candidate POIs for one route node. Picking one either posts it as a RouteNodeEvent,
 * when the page was opened from open control, or starts a car route search.
 */
public class AutoRouteResultListPage extends BaseMiddlePage implements View.OnClickListener{

    /**
     * Share of the screen width handed to the overlay controller as its drawing width; on a 1920
     * px wide screen (int) (1920 * 0.63) gives 1209.
     */
    private static final float listWidthRatio = 0.63f;

    /**
     * Argument key for the title keyword; when it is missing or empty, initTopBar falls back to
     * the stored route search parameters.
     */
    public static final String KEYWORD = "keyword";

    /**
     * 页面来源
     */
    public static final String FROM_PAGE = "from_page";

    /**
     * 页面目标配置
     */
    public static final String FROM_PAGE_TYPE = "from_page_type";

    public static final String GO_ROUTE_SCENE = "go_route_scene";

    //back to RouteSearchPage, no select
    public static final String BACK_NO_SLELCT = "back_no_select";

    public static final int RouteSearchPage = 2;

    /**
     * Passed to getThroughNodes when the title keyword has to be looked up; nothing in this class
     * sets it to true.
     */
    private boolean hasThroughNodes = false;

    private String keyword;

    /**
     * Which node is being chosen, read from the input_start_end argument (default 1); it is
     * forwarded to the converter, to buildSearchNode and back to AutoRouteSearchPage.
     */
    private int inputStartEnd;

    /**
     * Index into the through-node list, read from WHICH_THROUGH_SELECT (default 0); it is used
     * both for the title lookup and for building the search node.
     */
    private int throughSelectIndex;

    private TextView titleView;

    private ImageView deleteButton;

    private PoiResultAdapter resultAdapter;

    /**
     * Converted search result; it stays null until loadSearchResult finds a cached item, and map
     * POI taps are ignored while it is null.
     */
    private RouteResponse routeResult;

    private View rootView;

    private ListView listView;

    /**
     * Read in onViewCreated after the views are built; it decides whether a pick is posted as a
     * RouteNodeEvent or starts doRouteSearch.
     */
    private boolean fromOpenControl;

    /**
     * Created in onCreateView, so it exists before the looper tasks and click handlers use it;
     * onDestroy clears its overlay.
     */
    private RouteOverlayController nodeBuilder;

    public static final String FROM_OPEN_CONTROL = "from_open_control";

    /**
     * Map POI taps are matched to routeResult by uid; each node with the tapped uid is built into
     * a search node, and open-control pages stop after posting the first one.
     */
    private RouteMapClickListener mapListener = new RouteMapClickListener(
            new RouteMapClickListener.PoiClickCallback()  {
                @Override
                public void onPoiClicked(String uid, String name, Point be09Mc) {
                    if (routeResult == null) {
                        return;
                    }
                    for (int i = 0; i < routeResult.nodes.size(); i++) {
                        RouteNode node = routeResult.nodes.get(i);
                        if (TextUtils.equals(node.uid, uid)) {
                            CommonSearchNode searchNode =  nodeBuilder
                                    .buildSearchNode(routeResult, i,
                                            inputStartEnd, throughSelectIndex);
                            if (fromOpenControl) {
                                BMEventBus.getInstance().post(new RouteNodeEvent(searchNode));
                                return;
                            } else {
                                doRouteSearch();
                            }
                        }
                    }

                }
            });

    /**
     * Called from onCreateView, before initTopBar reads keyword and throughSelectIndex. With no
     * arguments the fields keep their Java defaults: a null keyword, and 0 for both indexes.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogUtil2.e("leiminghao", "routelistpage arguements = " + bundle.toString());
            keyword = bundle.getString(KEYWORD, "");
            inputStartEnd = bundle.getInt("input_start_end", 1);
            throughSelectIndex = bundle.getInt("WHICH_THROUGH_SELECT", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        initViews();

        // Loading runs as a data task on the route module looper rather than inline in
        // onViewCreated.
        LooperManager.executeTask(Module.ROUTE_MODULE,
                new LooperTask() {

                    @Override
                    public void run() {
                        //加载数据
                        loadSearchResult();
                    }
                },ScheduleConfig.forData());

        // Draws routeResult, which only the load task above assigns, into an area 0.63 of the
        // screen wide and the full screen high.
        LooperManager.executeTask(Module.ROUTE_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        nodeBuilder.showPoiResult(routeResult, (int) (ScreenUtils2.getScreenWidth(getContext()) * listWidthRatio),
                                ScreenUtils2.getScreenHeight(getContext()));
                    }
                },ScheduleConfig.forData());

        ControlLogStatistics.getInstance().addLog("map_lite_sugresult_show");

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromOpenControl = bundle.getBoolean(FROM_OPEN_CONTROL, false);
        }
    }

    /**
     * Mirrors the back button in onClick: it drops the stale stack records, then reopens
     * AutoRouteSearchPage with the same input_start_end so that page edits the same node.
     */
    @Override
    public boolean onBackPressed() {

        clearRouteStack();

        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", inputStartEnd);
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoRouteSearchPage.class.getName(),bundle);

        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_routesearch_list_page, null);
        nodeBuilder = new RouteOverlayController();
        readArguments();
        return rootView;
    }

    /**
     * Undoes what initMapControls and the overlay set up: the shifted map center, the drawn POIs,
     * the map offset and the open-control map handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        MapOverlayHelper.resetCenter();
        nodeBuilder.clearOverlay();
        RouteHelper.resetMapOffset();
        OpenControlManager.getInstance().release();
    }

    /**
     * Looks up a cache key for the latest search result. Only a String key with a matching
     * ResultCache entry fills routeResult; otherwise the list stays empty. The entity is cast to
     * AddrListResult, so the cached item must be an address list result.
     */
    private void loadSearchResult() {
        Object obj = SearchResolver.getInstance().querySearchResult(3, 0);
        if (obj != null && obj instanceof String) {
            String key = (String) obj;
            ResultCache.Item item = ResultCache.getInstance().get(key);
            if (item != null) {
                routeResult = RouteResultConverter.convertAddrListResult((AddrListResult)item.entity,inputStartEnd);
                resultAdapter.setData(routeResult);
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The top bar comes first because it reads keyword, and the map controls are added into
     * rootView's container.
     */
    private void initViews() {
        initTopBar();
        initListView();
        initMapControls();
    }

    /**
     * Adds the map controls along the end edge of the container with the launcher button hidden,
     * routes map taps to mapListener and gives open control the map handler.
     */
    private void initMapControls() {
        AutoMapControls mapControls = new AutoMapControls(getContext());
        mapControls.setCurMapViewListener(mapListener);
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.route_poilist_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        mapControls.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);
        container.addView(mapControls, params);
        OpenControlManager.getInstance().setMapHandler(mapControls.getMapHandler());
        //偏移地图中心点
        MapOverlayHelper.offsetCenterForOrientation();
    }

    private void initTopBar() {
        rootView.findViewById(R.id.auto_route_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.auto_route_list_title);

        // Example: with no keyword argument and throughSelectIndex 0, the title shows the keyword
        // of the first through node from the current route search parameters.
        if(TextUtils.isEmpty(keyword)) {
            //若为空则从RouteSearchController中取出搜索词
            CommonSearchNode node = RouteSearchController.getInstance().getRouteSearchParam()
                    .getThroughNodes(hasThroughNodes).get(throughSelectIndex);
            keyword = node.keyword;
        }

        titleView.setText(keyword);
        deleteButton = (ImageView) rootView.findViewById(R.id.auto_route_list_delete);
        deleteButton.setOnClickListener(this);
    }

    private void initListView() {
        listView = (ListView)rootView.findViewById(R.id.route_poilist_lv);
        resultAdapter = new PoiResultAdapter(getContext());
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.auto_route_back:

                clearRouteStack();//清除起终点路由节点

                Bundle bundle = new Bundle();
                bundle.putInt("input_start_end", inputStartEnd);
                TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoRouteSearchPage.class.getName(),bundle);
                break;

            // Close clears the whole page stack and returns to the map frame page.
            case R.id.auto_route_list_delete:
                ControlLogStatistics.getInstance().addLog("map_lite_sugdelete_click");
                TaskManagerFactory.getTaskManager().clear();
                TaskManagerFactory.getTaskManager().navigateTo(getContext(), MapFramePage.class.getName());
            default:
                break;
        }
    }

    /**
     * The row position is used directly as the node index in routeResult, so the adapter rows and
     * routeResult.nodes must stay in the same order.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommonSearchNode searchNode =  nodeBuilder.buildSearchNode(routeResult, position,
                    inputStartEnd, throughSelectIndex);

            // Open-control callers get the node through the event bus, and this page's stack
            // records are removed; no search is started here.
            if (fromOpenControl) {
                //发送事件
                BMEventBus.getInstance().post(new RouteNodeEvent(searchNode));
                //清除路由节点
                clearRouteStack();

            } else {

                doRouteSearch();
            }

        }
    }

    /**
     * Records the start of the Perf_MS_RouteSearchTime timing, whose end points onResume logs
     * under the same key. It then flags the search input as updated and adds the entry type.
     * Finally it removes stale records before opening AutoCarResultPage.
     */
    public void doRouteSearch() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiList");
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiList");

        Bundle bundle = new Bundle();

        bundle.putBoolean("searchinput_isHasUpdate", true);

        putEntryArgs(bundle);

        clearRouteStack();//清除起终点路由节点

        TaskManagerFactory.getTaskManager().navigateTo(getContext(),
                AutoCarResultPage.class.getName(), bundle);
    }

    /**
     * Removes the MapsActivity stack records of this page and of AutoCarResultPage, so neither is
     * left behind as a history entry.
     */
    private void clearRouteStack() {
        //清除起终点路由节点
        HistoryRecord historyRecord = new HistoryRecord(MapsActivity.class.getName(),AutoRouteResultListPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord);

        HistoryRecord historyRecord1 = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord1);
    }

    /**
     * Copies the navigation session's entry type into the bundle. Entry 7 also carries the
     * session's car type, and entry 3 is sent as 4; for example, getEntryType() returning 3 yields
     * entryType 4 and no car_type.
     */
    private void putEntryArgs(Bundle bundle) {
        int ymEntry = NaviSessionHolder.getInstance().getEntryType();
        LogUtil2.e("leiminghao","entry1 = " + ymEntry);

        if (ymEntry == 7) {
            int carType = NaviSessionHolder.getInstance().getCarType();
            bundle.putInt("car_type", carType);
        } else if (ymEntry == 3) {
            ymEntry = 4;
        }

        LogUtil2.e("leiminghao","entry2 = " + ymEntry);
        bundle.putInt("entryType", ymEntry);
    }

    /**
     * Logs the end points for the route search and POI search timings each time this page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiListEndRouteSearch");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime", "StartFrom", "PoiListEndRouteSearch");
        PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_RouteSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logEnd("Perf_MS_RouteSearchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_PoiSearchTime","ResultPageOnResumeEnd",SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logEnd("Perf_MS_PoiSearchTime","ResultPageOnResumeEnd",SystemClock.elapsedRealtime());
    }

}
