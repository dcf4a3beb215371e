/*
 * Shows a city's traffic restriction entries in a list and draws the selected entry as a map
 * overlay through LimitController. onCreateView adjusts the map layers, inflates the page and
 * calls refresh, which requests with request type 0. The answering LimitEvent goes to initCityId,
 * which picks a city and requests with type 1; that event fills the list through
 * showCityLimitation or the local and non-local views. City ids live in LimitController's limit
 * data. Scroll and touch listeners snap the list and select the entry under it, and onDestroyView
 * undoes the map changes.
 */
package com.baidu.baidunavis.modules.locallimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.route.car.widget.RouteCarLoadView;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.CityLimitation;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;
import com.baidu.baidunavis.modules.locallimit.city.CitySwitchPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.app.map.LayerSwitcher;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NavLocalLimitPage extends BaseMiddlePage implements View.OnClickListener {
    private MapGLSurfaceView mapView;
    private ListView listView;
    private LocalLimitAdapter adapter;
    private View contentView;
    private TextView cityTitle;
    private Button changeCityButton;
    private View backButton;
    /**
     * Read from the "key_entry" argument. The value 5 selects entryType 1 and, through
     * renameTitle, keeps the entries' own titles.
     */
    private int entry;
    private RelativeLayout loadLayout;
    private TextView localTab;
    private TextView nonLocalTab;
    private TextView tipText;
    /**
     * True when the finger last moved up by more than 3 px. A snap then goes to the next entry
     * instead of back to the first visible one.
     */
    private boolean scrollDown;
    private float lastTouchY;
    private int entryType;
    private RouteCarLoadView loadingView;
    /**
     * Set from the bundle passed to onBackFromOtherPage. While it is true, a completed load does
     * not record the statistics event.
     */
    private boolean hasCount = false;
    /**
     * Holds the entries currently shown. selectPosition indexes into this list, which is why each
     * show method adds a "不受限" placeholder instead of leaving it empty.
     */
    public List<LimitDetail> mLimitationDetailList = new ArrayList();

    public LayerSwitcher layerSwitcher() {
        return new LayerSwitcher.Builder().theme(1).scene(2)
                .disable(95).build();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        EventBus.getDefault().register(this);
        // An entry of 5 sets entryType 1 and changes the guidance and route detail state. Any
        // other entry sets entryType 2 and hides the car result layer. onDestroyView reverses each
        // of these calls.
        this.entry = getArguments().getInt("key_entry");
        if (this.entry == 5) {
            JNIGuidanceControl.getInstance().setInfoInUniform(1, 1);
            BNMapController.getInstance().setRouteDetailIndex(-1);
            this.entryType = 1;
        } else {
            this.entryType = 2;
            BNMapController.getInstance().showCarResultLayer(false);
        }
        BNMapController.getInstance().setMapElementShow(7, false);
        BNMapController.getInstance().setMapElementShow(8, false);
        MapGLSurfaceView mapGLSurfaceView = MapViewFactory.getInstance().getMapView();
        if (mapGLSurfaceView != null) {
            MapController mapController = mapGLSurfaceView.getController();
            mapController.getBaseMap().ShowLayers(6, false);
        }
        // An inflation failure is swallowed and leaves contentView null. The page then returns no
        // view, and none of the setup below runs.
        try {
            this.contentView = inflater.inflate(R.layout.nav_local_limit_page, viewGroup, false);
        } catch (Exception e) {
            e.getMessage();
        }
        if (this.contentView == null) {
            return null;
        }
        bindViews(this.contentView);
        attachLoadingView(this.contentView);
        LimitController.getInstance().onPageCreate();
        // refresh starts the load chain: request type 0, then initCityId, then request type 1.
        // Each step is answered through onEventMainThread.
        refresh();
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, int n) {
                // 停止滚动后，按子项所在位置选中对应的限行条目
                if (n == 0) {
                    if (absListView.getFirstVisiblePosition() == absListView.getLastVisiblePosition()) {
                        selectPosition(absListView.getFirstVisiblePosition(), false);
                        return;
                    }
                    int height = absListView.getHeight();
                    int i = 0;
                    while (true) {
                        if (i >= absListView.getChildCount()) {
                            return;
                        }
                        int top = absListView.getChildAt(i).getTop();
                        // A child exactly at the top selects only when it is the first child. Any
                        // other child at 0 ends the search without a selection.
                        if (top == 0) {
                            if (i == 0) {
                                selectPosition(absListView.getFirstVisiblePosition(), false);
                                return;
                            }
                            return;
                        }
                        if (top > 0 && top <= height / 3) {
                            selectPosition(absListView.getFirstVisiblePosition() + 1, false);
                            return;
                        } else if (height / 3 < top && top < height * 2 / 3) {
                            NavLocalLimitPage.this.smoothScrollToSection(absListView);
                            return;
                        } else if (height * 2 / 3 < top && top <= height) {
                            selectPosition(absListView.getFirstVisiblePosition(), false);
                            return;
                        } else {
                            ++i;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int n, int n2, int n3) {
            }
        });
        this.listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Moves of 3 px or less are ignored,
                // and lastTouchY advances only when a direction is recorded.
                switch (motionEvent.getAction()) {
                    case 0:
                        NavLocalLimitPage.this.lastTouchY = motionEvent.getY();
                        break;
                    case 2:
                        float y = motionEvent.getY();
                        if (Math.abs(y - NavLocalLimitPage.this.lastTouchY) > 3.0f) {
                            if (NavLocalLimitPage.this.lastTouchY > y) {
                                NavLocalLimitPage.this.scrollDown = true;
                                NavLocalLimitPage.this.lastTouchY = y;
                            } else if (y != 0.0f) {
                                NavLocalLimitPage.this.scrollDown = false;
                                NavLocalLimitPage.this.lastTouchY = y;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ListView, so normal scrolling still
                // happens.
                return false;
            }
        });
        return this.contentView;
    }

    /**
     * Scrolls over 800 ms so that the next entry (when scrolling down) or the first visible entry
     * sits at the top. It selects that entry at once, not after the animation ends.
     */
    private void smoothScrollToSection(AbsListView absListView) {
        if (this.scrollDown) {
            absListView.smoothScrollToPositionFromTop(1 + absListView.getFirstVisiblePosition(), 0, 800);
            selectPosition(1 + absListView.getFirstVisiblePosition(), false);
            return;
        }
        absListView.smoothScrollToPositionFromTop(absListView.getFirstVisiblePosition(), 0, 800);
        selectPosition(absListView.getFirstVisiblePosition(), false);
    }

    private void bindViews(View view) {
        this.localTab = (TextView) view.findViewById(R.id.loacl_limit_item_local);
        this.nonLocalTab = (TextView) view.findViewById(R.id.loacl_limit_item_is_local_not);
        this.cityTitle = (TextView) view.findViewById(R.id.local_limit_city_title_tx);
        this.listView = (ListView) view.findViewById(R.id.local_limit_city_list);
        this.changeCityButton = (Button) view.findViewById(R.id.local_limit_change_city_bt);
        this.tipText = (TextView) view.findViewById(R.id.loacl_limit_item_only);
        this.backButton = view.findViewById(R.id.btn_back);
        // The change-city button starts hidden, and initCityId decides whether to show it.
        this.changeCityButton.setVisibility(8);
        this.changeCityButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.localTab.setOnClickListener(this);
        this.nonLocalTab.setOnClickListener(this);
    }

    /**
     * Puts a loading view inside the load layout and routes its retry button to onClick, which
     * calls refresh.
     */
    private void attachLoadingView(View view) {
        this.loadLayout = (RelativeLayout) view.findViewById(R.id.nav_loacl_limit_load_layout);
        this.loadingView = new RouteCarLoadView(view.getContext());
        if (this.loadLayout != null && this.loadingView != null) {
            ViewGroup viewGroup = (ViewGroup) this.loadingView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.loadingView);
            }
            this.loadLayout.addView(this.loadingView);
            ((RouteErrorView) this.loadingView.findViewById(com.baidu.baidunavis.R.id.route_error_view))
                    .setRepeatButtonListener(this);
            ((RouteErrorView) this.loadingView.findViewById(com.baidu.baidunavis.R.id.route_error_view))
                    .setText("限行信息获取中，");
        }
    }

    /**
     * Applies results from the page navigated to. A chosen city id is stored in the shared limit
     * data, and hasCount suppresses the statistics event.
     */
    public void onBackFromOtherPage(Bundle bundle) {
        super.onBackFromOtherPage(bundle);
        if (bundle != null) {
            if (bundle.containsKey("mChooseCityId")) {
                this.setChooseCityId(bundle.getInt("mChooseCityId"));
            }
            if (bundle.containsKey("hasCount")) {
                this.hasCount = bundle.getBoolean("hasCount");
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted LimitEvent. Request type 0 passes the
     * city list to initCityId, and request type 1 fills the list. Any exception, including get(0)
     * on an empty details list, puts the loading view into state 3.
     */
    public void onEventMainThread(LimitEvent event) {
        switch (event.pageType) {
            default:
                return;
            case 1:
                try {
                    // The selected route index picks both the route's city list and its per-city
                    // restrictions.
                    int k = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                    if (event.requestType == 1) {
                        this.loadingView.resetBottomLoadtab(2);
                        // A fresh adapter is set on every load, so no rows from the previous city
                        // remain.
                        this.adapter = new LocalLimitAdapter(this.contentView.getContext());
                        this.listView.setAdapter(this.adapter);
                        CityLimitation consNavCityLimitation;
                        // A chosen city (any value but -1) takes precedence and is also stored as
                        // the current city.
                        if (this.getChooseCityId() == -1) {
                            consNavCityLimitation = LimitController.getInstance()
                                    .getLimitData()
                                    .getRouteCityLimitation(String.valueOf(this.getCityId()),
                                            k);
                        } else {
                            this.setCityId(this.getChooseCityId());
                            consNavCityLimitation = LimitController.getInstance()
                                    .getLimitData()
                                    .getRouteCityLimitation(String.valueOf(this.getChooseCityId()),
                                            k);
                        }
                        this.showCityLimitation(consNavCityLimitation);
                        this.cityTitle.setText(consNavCityLimitation.cityName);
                        // The statistics event carries the city id, the first entry's plateType,
                        // and "5" or "1" depending on the entry.
                        if (!this.hasCount) {
                            NaviStatManager.getInstance().recordEvent("8.6",
                                    this.getCityId() + "",
                                    consNavCityLimitation.limitationDetails.get(0).plateType + "",
                                    this.entry == 5 ? "5" : "1");
                            return;
                        }
                        return;
                    }
                    if (event.requestType == 0) {
                        this.initCityId(LimitController.getInstance().getLimitData().routeInfos[k].cityList);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    if (this.loadingView != null) {
                        this.loadingView.resetBottomLoadtab(3);
                        return;
                    }
                    return;
                }
            case 2:
                try {
                    // Both tabs are shown first. The show methods hide them again when only one
                    // plate kind has restrictions.
                    this.localTab.setVisibility(View.VISIBLE);
                    this.nonLocalTab.setVisibility(View.VISIBLE);
                    if (event.requestType == 1) {
                        this.loadingView.resetBottomLoadtab(2);
                        CityLimitation ca;
                        if (this.getChooseCityId() == -1) {
                            ca = LimitController.getInstance()
                                    .getLimitData()
                                    .getCityLimitation(String.valueOf(this.getCityId()));
                        } else {
                            this.setCityId(this.getChooseCityId());
                            ca = LimitController.getInstance()
                                    .getLimitData()
                                    .getCityLimitation(String.valueOf(this.getChooseCityId()));
                        }

                        this.adapter = new LocalLimitAdapter(this.contentView.getContext());
                        this.listView.setAdapter(this.adapter);
                        // The first entry's plateType picks the starting view: 0 opens the
                        // non-local view, and any other value opens the local view.
                        if (ca.limitationDetails.get(0).plateType == 0) {
                            // 非本地车牌限行
                            this.showNonLocalLimit();
                        } else {
                            // 本地车牌限行
                            this.showLocalLimit();
                        }

                        this.cityTitle.setText(ca.cityName);
                        if (!this.hasCount) {
                            NaviStatManager.getInstance()
                                    .recordEvent("8.6",
                                            this.getCityId() + "",
                                            ca.limitationDetails.get(0).plateType + "",
                                            this.entry == 5 ? "5" : "1");
                        }
                        return;
                    }
                    if (event.requestType == 0) {
                        this.initCityId(LimitController.getInstance().getLimitData().getCityList());
                    }
                    return;
                } catch (Exception e) {
                    if (this.loadingView != null) {
                        this.loadingView.resetBottomLoadtab(3);
                    }

                    return;
                }
        }
    }

    /**
     * Opens the city picker with either the current or the chosen city id, plus the page type,
     * date type 1 and the selected route index. It then clears the overlay.
     */
    private void openCitySwitch() {
        Bundle bundle = new Bundle();
        if (this.getChooseCityId() == -1) {
            bundle.putInt("mCityId", this.getCityId());
        } else {
            bundle.putInt("mChooseCityId", this.getChooseCityId());
        }
        bundle.putInt("mPageType", this.entryType);
        bundle.putInt("mDateType", 1);
        bundle.putInt("mRouteIndex",
                JNIGuidanceControl.getInstance().getSelectRouteIdx());
        TaskManagerFactory.getTaskManager().navigateTo(this.getActivity(),
                CitySwitchPage.class.getName(), bundle);
        LimitController.getInstance().clearLimitOverlay();
    }

    // 本地车牌，限行
    private void showLocalLimit() {
        // 设置顶部切换tab
        this.localTab.setBackgroundResource(R.drawable.nav_local_limit_local_selected);
        this.localTab.setTextColor(this.getResources().getColor(R.color.white));
        this.nonLocalTab.setBackgroundResource(R.drawable.nav_local_limit_local_not);
        this.nonLocalTab.setTextColor(this.getResources().getColor(R.color.common_text_btn_normal));
        this.tipText.setVisibility(8);

        // Passing true gets the local-plate entries and false the non-local ones. If both are
        // empty, a "不受限" placeholder is shown. If only local entries exist, the tip is shown and
        // the tabs are hidden. If only non-local entries exist, showLimitTip switches the list to
        // them. If both exist, the local list is shown with the tabs.
        this.mLimitationDetailList = LimitController.getInstance()
                .getLimitData()
                .getLimitationDetails(String.valueOf(this.getCityId()), true);

        List<LimitDetail> list = LimitController.getInstance()
                .getLimitData()
                .getLimitationDetails(String.valueOf(this.getCityId()), false);
        if (list.size() < 1 && this.mLimitationDetailList.size() < 1) {
            // 没有限行信息
            this.mLimitationDetailList.add(new LimitDetail("不受限"));
            LimitController.getInstance().clearLimitOverlay();
        } else if (list.size() < 1) {
            // 仅针对本地车牌限行
            this.showLimitTip(this.mLimitationDetailList, "仅针对本地车牌限行");
        } else if (this.mLimitationDetailList.size() < 1) {
            // 仅针对外地车牌限行
            this.showLimitTip(list, "仅针对外地车牌限行");
        }

        // The adapter copies the list, and renameTitle is false only for entry 5.
        // selectPosition(0, true) jumps to the top and draws the first entry's overlay, which
        // exists because the list is never left empty.
        adapter.setLimitations(this.mLimitationDetailList, this.entry != 5);
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    /**
     * Used when only one plate kind has entries. Both tabs are hidden, the overlay is cleared, and
     * list becomes the displayed list.
     */
    private void showLimitTip(List<LimitDetail> list, String string) {
        this.tipText.setVisibility(View.VISIBLE);
        this.tipText.setText(string);
        this.nonLocalTab.setVisibility(8);
        this.localTab.setVisibility(8);
        LimitController.getInstance().clearLimitOverlay();
        this.mLimitationDetailList = list;
    }

    // 非本地车牌，限行
    private void showNonLocalLimit() {
        // 设置顶部切换tab
        this.localTab.setBackgroundResource(R.drawable.nav_local_limit_local);
        this.localTab.setTextColor(this.getResources().getColor(R.color.common_text_btn_normal));
        this.nonLocalTab.setBackgroundResource(R.drawable.nav_local_limit_local_not_selected);
        this.nonLocalTab.setTextColor(this.getResources().getColor(R.color.white));
        this.tipText.setVisibility(8);

        // Mirrors showLocalLimit with the lists swapped: non-local entries come first and local
        // ones are the fallback.
        this.mLimitationDetailList = LimitController.getInstance()
                .getLimitData()
                .getLimitationDetails(String.valueOf(this.getCityId()), false);
        List<LimitDetail> list = LimitController.getInstance()
                .getLimitData()
                .getLimitationDetails(String.valueOf(this.getCityId()), true);
        if (list.size() < 1 && this.mLimitationDetailList.size() < 1) {
            // 没有限行信息
            this.mLimitationDetailList.add(new LimitDetail("不受限"));
            LimitController.getInstance().clearLimitOverlay();
        } else if (list.size() < 1) {
            // 仅针对外地车牌限行
            this.showLimitTip(this.mLimitationDetailList, "仅针对外地车牌限行");
        } else if (this.mLimitationDetailList.size() < 1) {
            // 仅针对本地车牌限行
            this.showLimitTip(list, "仅针对本地车牌限行");
        }

        adapter.setLimitations(this.mLimitationDetailList, this.entry != 5);
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    /**
     * Route mode has no plate tabs. The city's details are shown as given, with a "不受限"
     * placeholder when the list is empty.
     */
    private void showCityLimitation(CityLimitation navCityLimitation) {
        this.localTab.setVisibility(8);
        this.nonLocalTab.setVisibility(8);
        // This is the same list object as navCityLimitation.limitationDetails, so adding the
        // placeholder also adds it there.
        this.mLimitationDetailList = navCityLimitation.limitationDetails;
        if (this.mLimitationDetailList.size() < 1) {
            this.mLimitationDetailList.add(new LimitDetail("不受限"));
            LimitController.getInstance().clearLimitOverlay();
        }
        adapter.setLimitations(this.mLimitationDetailList, this.entry != 5);
        adapter.notifyDataSetChanged();
        selectPosition(0, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.getTask().goBack();
                break;
            case R.id.loacl_limit_item_is_local_not:
                this.showNonLocalLimit();
                break;
            case R.id.loacl_limit_item_local:
                this.showLocalLimit();
                break;
            case R.id.local_limit_change_city_bt:
                this.openCitySwitch();
                break;
            // This id is the retry button of the loading view's error view.
            case com.baidu.baidunavis.R.id.route_error_repeat_button:
                this.refresh();
                break;
        }
    }

    /**
     * position indexes mLimitationDetailList and must be in range. The overlay is always cleared
     * first and redrawn only when the entry has geometry. isSetSelect also moves the list to that
     * position.
     */
    public void selectPosition(int position, boolean isSetSelect) {
        if (isSetSelect) {
            this.listView.setSelection(position);
        }
        LimitDetail limitation = this.mLimitationDetailList.get(position);
        if (TextUtils.isEmpty(limitation.limitInfo.geometry)) {
            LimitController.getInstance().clearLimitOverlay();
        } else {
            LimitController.getInstance().clearLimitOverlay();
            LimitController.getInstance().showLimitOverlay(this.entryType, limitation);
        }
    }

    /**
     * Undoes each map change made in onCreateView and stops receiving events. It resets the chosen
     * city to -1 so that the next opening picks its city again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.entry == 5) {
            JNIGuidanceControl.getInstance().setInfoInUniform(1, 2);
            BNMapController.getInstance().resetRouteDetailIndex();
        } else {
            BNMapController.getInstance().showCarResultLayer(true);
        }
        BNMapController.getInstance().setMapElementShow(7, true);
        BNMapController.getInstance().setMapElementShow(8, true);
        MapGLSurfaceView mapGLSurfaceView = MapViewFactory.getInstance().getMapView();
        if (mapGLSurfaceView != null) {
            MapController mapController = mapGLSurfaceView.getController();
            mapController.getBaseMap().ShowLayers(6, true);
        }
        this.setChooseCityId(-1);
        LimitController.getInstance().clearLimitOverlay();
    }

    /**
     * Picks the current city from list and requests its restrictions with request type 1. A null
     * or empty list leads to loading state 3 and hides the change-city button. A chosen city takes
     * precedence. Otherwise entryType 2 uses the located city if its code parses and appears in
     * list, and entryType 1 takes the first city, showing the change button only when list has
     * more than one.
     */
    public void initCityId(List<? extends CityInfo2> list) {
        if (list != null && list.size() != 0) {
            if (this.getChooseCityId() != -1) {
                this.setCityId(this.getChooseCityId());
                LimitController.getInstance().requestLimitation(this.entryType, 1, String.valueOf(this.getCityId()));
                this.changeCityButton.setVisibility(View.VISIBLE);
                return;
            } else {
                this.setCityId(-1);
                if (this.entryType == 2) {
                    this.changeCityButton.setVisibility(View.VISIBLE);
                    int i = -1;
                    try {
                        // Any failure while reading or parsing the location leaves the city at -1.
                        // For example, a cityCode that parseInt rejects keeps -1, which then
                        // becomes 131.
                        LocationManager.LocData cityIdD = LocationManager.getInstance()
                                .getCurLocation(null);
                        if (LocationManager.getInstance().isLocationValid()
                                && cityIdD != null
                                && cityIdD.cityCode != null) {
                            i = Integer.parseInt(cityIdD.cityCode);
                        }

                        if (i != -1) {
                            for (int m = 0; m < list.size(); ++m) {
                                if (list.get(m).cityId == i) {
                                    this.setCityId(list.get(m).cityId);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        this.setCityId(-1);
                    }

                    // Covers both a location that was never found and a located city that is not
                    // in list.
                    if (this.getCityId() == -1) {
                        this.setCityId(131);
                    }
                } else if (this.entryType == 1) {
                    if (list.size() == 1) {
                        this.changeCityButton.setVisibility(View.GONE);
                    } else {
                        this.changeCityButton.setVisibility(View.VISIBLE);
                    }

                    this.setCityId(list.get(0).cityId);
                }

                LimitController.getInstance().requestLimitation(this.entryType, 1, String.valueOf(this.getCityId()));
            }
        } else {
            this.loadingView.resetBottomLoadtab(3);
            this.changeCityButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading state 1 and requests the city list with request type 0. The answer reaches
     * initCityId through onEventMainThread.
     */
    private void refresh() {
        if (this.loadingView != null) {
            this.loadingView.resetBottomLoadtab(1);
        }

        LimitController.getInstance().requestLimitation(this.entryType, 0, String.valueOf(this.getCityId()));
    }

    /**
     * City ids are read from and written to LimitController's limit data rather than fields of
     * this page, so they outlive this page's views.
     */
    private int getCityId() {
        return LimitController.getInstance().getLimitData().getCityId();
    }

    private void setCityId(int n) {
        LimitController.getInstance().getLimitData().setCityId(n);
    }

    private int getChooseCityId() {
        return LimitController.getInstance().getLimitData().getChooseCityId();
    }

    private void setChooseCityId(int n) {
        LimitController.getInstance().getLimitData().setChooseCityId(n);
    }

    @Override
    public boolean supportFullScreen() {
        return SystemAdaptorImpl.isFullScreenSupported();
    }
}
