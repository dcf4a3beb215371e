/*
 * Shows the candidate places found for one route point (start, end or a via point) as a list and
 * as map markers, and turns the user's pick into a route search. Arguments are read in
 * onCreateView so that onViewCreated can build the title, list and map controls and then load the
 * cached address-list result in the background. A tap on a list row, or on a map place whose uid
 * matches a result node, writes that node through RouteOverlayController.buildSearchNode and opens
 * HiCarRouteResultPage. Back, from the key or the title button, clears three history records and
 * reopens HicarRouteSearchPage.
 */
package com.baidu.hicar.poilist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baiduauto.route.PoiResultAdapter;
import com.baidu.baiduauto.route.RouteOverlayController;
import com.baidu.baidumaps.route.car.RouteMapClickListener;
import com.baidu.baidumaps.route.car.RouteResultConverter;
import com.baidu.baidumaps.route.carsearch.RouteNode;
import com.baidu.baidumaps.route.carsearch.RouteResponse;
import com.baidu.baidunavis.control.NavMapThemeController;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.map.HiCarMapControls;
import com.baidu.hicar.poi.HicarRouteSearchPage;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil;

public class HiCarAutoRouteResultListPage extends BasePage implements View.OnClickListener {
    public final static String BACK_NO_SLELCT = "back_no_select";
    public final static String GO_ROUTE_SCENE = "go_route_scene";
    /**
     * Fraction of the screen width handed to showPoiResult as its first size; on a 1920-pixel-wide
     * screen 1920 * 0.63 = 1209.6, which the int cast makes 1209.
     */
    private final static float mapHeightRatio = 0.63f;
    public final static String KEYKEYWORD = "keyword";
    public final static String FROM_OPEN_CONTROL = "from_open_control";
    public static final int RouteSearchPage = 2;
    public static final int ROUTE_SEARCH_RESULT_LIST_PAGE = 3;
    public static final String SEARCHINPUT_ISHASUPDATE = "searchinput_isHasUpdate";
    public static final String FROM_PAGE = "from_page";
    public static final String FROM_PAGE_TYPE = "from_page_type";
    private View rootView;
    private PoiResultAdapter adapter;
    private ListView listView;
    private RouteOverlayController listPresenter;
    private String keyword;
    private RouteResponse routeResult;
    /**
     * Index of the via point being chosen, used both for the title fallback and for
     * buildSearchNode; defaults to 0 when the argument is absent.
     */
    private int throughIndex;
    /**
     * Which route point this list fills, sent on in every bundle this page builds under
     * "input_start_end"; defaults to 1.
     */
    private int startEndType;

    private TextView titleView;
    /**
     * Never changed, so getThroughNodes is always asked with false.
     */
    private boolean useStartNode = false;
    private boolean fromOpenControl;

    private class RouteItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row's position indexes routeResult; the node is built first, then the
            // result page is opened.
            listPresenter.buildSearchNode(routeResult, position, startEndType, throughIndex);
            doRouteSearch();
        }
    }

    /**
     * If there is no argument bundle, keyword stays null, and initTitle treats that like an empty
     * keyword.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            LogUtil.e("chenxiaoyu", "routelistpage arguements = " + bundle.toString());
            keyword = bundle.getString(KEYKEYWORD, "");
            startEndType = bundle.getInt("input_start_end", 1);
            throughIndex = bundle.getInt("WHICH_THROUGH_SELECT", 0);
        }
    }

    @Override
    public void onResume() {
        // The theme scene is only set when a map view exists; the location overlay check below
        // guards the same way.
        if (MapViewFactory.getInstance().getMapView() != null) {
            MapViewFactory.getInstance().getMapView().getController().setMapThemeScene(0, 5, new Bundle());
            NavMapThemeController.getInstance().setThemeScene(0);
        }
        Overlay locationOverlay = MapViewFactory.getInstance().getMapView() != null
                ? MapViewFactory.getInstance().getMapView().getOverlay(LocationOverlay.class) : null;
        // The location overlay is shown again only if it was hidden, and only in that case is the
        // map helper restored.
        if (locationOverlay != null && locationOverlay instanceof LocationOverlay
                && !((LocationOverlay) locationOverlay).IsOverlayShow()) {
            ((LocationOverlay) locationOverlay).SetOverlayShow(true);
            ((LocationOverlay) locationOverlay).UpdateOverlay();
            RouteListMapHelper.restore();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Two separate tasks on the route module: the first fills routeResult and the adapter, and
        // the second draws the results on the map, sized from the screen.
        LooperManager.executeTask(Module.ROUTE_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        loadSearchResult();
                    }
                },
                ScheduleConfig.forData());
        LooperManager.executeTask(Module.ROUTE_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        listPresenter.showPoiResult(routeResult, (int) (ScreenUtils.getScreenWidth(getContext()) * mapHeightRatio),
                                ScreenUtils.getScreenHeight(getContext()));
                    }
                },
                ScheduleConfig.forData());
        // Read after the views and tasks are set up; when true, a tap on a map place only builds
        // the node and does not navigate.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromOpenControl = bundle.getBoolean(FROM_OPEN_CONTROL, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the key; the same steps run for the title back button.
        removeRouteHistory();
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", startEndType);
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), HicarRouteSearchPage.class.getName(), bundle);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are loaded here, before onViewCreated, because initTitle needs keyword.
        rootView = inflater.inflate(R.layout.hicar_auto_routesearch_list_page, null);
        listPresenter = new RouteOverlayController();
        loadArguments();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the map setup from initMapControls and drops the controller and the map click
        // listener.
        RouteListMapHelper.restore();
        listPresenter.clearOverlay();
        mapViewListener = null;
        listPresenter = null;
    }

    private void loadSearchResult() {
        // The stored result is a uuid string keyed into ResultCache; any other value, or a cache
        // miss, leaves routeResult null and the list empty.
        Object data = SearchResolver.getInstance().querySearchResult(
                ROUTE_SEARCH_RESULT_LIST_PAGE, 0);
        if (data instanceof String) {
            String uuid = (String) data;
            ResultCache.Item item = ResultCache.getInstance().get(uuid);
            if (item != null) {
                // The conversion depends on startEndType, so the same address list can become
                // start, end or via nodes.
                routeResult = RouteResultConverter.convertAddrListResult((AddrListResult) item.entity, startEndType);
                //设置List数据源，刷新界面
                adapter.setData(routeResult);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Map taps are matched to result nodes by uid; before a result is loaded they are ignored.
     */
    private RouteMapClickListener mapViewListener = new RouteMapClickListener(new RouteMapClickListener.PoiClickCallback() {
        @Override
        public void onPoiClicked(String uid, String name, Point point) {
            if (routeResult == null) {
                return;
            }
            for (int i = 0; i < routeResult.nodes.size(); i++) {
                RouteNode route = routeResult.nodes.get(i);
                if (TextUtils.equals(route.uid, uid)) {
                    listPresenter.buildSearchNode(routeResult, i, startEndType, throughIndex);
                    // In the open-control case the node is updated but the page stays put.
                    if (fromOpenControl) {
                        return;
                    }
                    doRouteSearch();
                }
            }
        }
    });


    private void initViews() {
        initTitle();
        initListView();
        initMapControls();
    }

    /**
     * The map controls get the shared mapViewListener, so taps on map places reach onPoiClicked.
     */
    private void initMapControls() {
        HiCarMapControls mapControls = new HiCarMapControls(getContext());
        mapControls.setCurMapViewListener(mapViewListener);
        FrameLayout mapContainer = (FrameLayout) rootView.findViewById(R.id.route_poilist_container);
        mapContainer.addView(mapControls);
        // Paired with RouteListMapHelper.restore in onResume and onDestroy.
        RouteListMapHelper.setup();
    }

    private void initTitle() {
        rootView.findViewById(R.id.auto_route_back).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.auto_route_list_title);
        if (TextUtils.isEmpty(keyword)) {
            // With no keyword argument, the title falls back to the keyword of the via node at
            // throughIndex in the current route search parameters.
            CommonSearchNode node = (CommonSearchNode) RouteSearchController.getInstance().getRouteSearchParam().getThroughNodes(useStartNode).get(throughIndex);
            keyword = node.keyword;
        }
        titleView.setText(keyword);
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.route_poilist_lv);
        adapter = new PoiResultAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RouteItemClickListener());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.auto_route_back: {
            removeRouteHistory();
            Bundle bundle = new Bundle();
            bundle.putInt("input_start_end", startEndType);
            TaskManagerFactory.getTaskManager().navigateTo(getContext(), HicarRouteSearchPage.class.getName(), bundle);
            break;
        }
        default:
            break;
        }

    }

    /**
     * Marks the search input as updated and names this page as the source, so the result page
     * knows the point came from this list.
     */
    public void doRouteSearch() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SEARCHINPUT_ISHASUPDATE, true);
        bundle.putInt("input_start_end", startEndType);
        bundle.putInt(FROM_PAGE, ROUTE_SEARCH_RESULT_LIST_PAGE);
        putEntryType(bundle);
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), HiCarRouteResultPage.class.getName(), bundle);
    }

    /**
     * Drops this page, the route result page and the search page from the history stack, so the
     * search page opened next is a fresh entry.
     */
    private void removeRouteHistory() {
        HistoryRecord poiListrecord = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HiCarAutoRouteResultListPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(poiListrecord);
        HistoryRecord routeResultrecord = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HiCarRouteResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(routeResultrecord);
        HistoryRecord mainrecord = new HistoryRecord(HiCarMapsActivity.class.getName(), HicarRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(mainrecord);
    }

    /**
     * Entry type 7 also passes the car type and stays 7; entry type 3 is sent as 4; any other
     * value is passed unchanged.
     */
    private void putEntryType(Bundle bundle) {
        int entry1 = NaviSessionHolder.getInstance().getEntryType();
        LogUtil.e("chenxiaoyu", "entry1 = " + entry1);
        if (entry1 == 7) {
            bundle.putInt("car_type", NaviSessionHolder.getInstance().getCarType());
        } else if (entry1 == 3) {
            entry1 = 4;
        }
        LogUtil.e("chenxiaoyu", "entry2 = " + entry1);
        bundle.putInt("entryType", entry1);
    }

}
