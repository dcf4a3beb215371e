/*
 * A Fragment for a landscape panel of along-route searches. Category icons, a search entry, a
 * title, a back button and a pick-location entry all send their clicks to this fragment's onClick.
 * Category clicks log statistics and post a NearbySearchEvent keyword on the default EventBus.
 * Back and search clicks go to listeners set by the host, and pick-location posts a RouteMsg. The
 * listeners are read only when a click happens, so they can be set at any time before one.
 */
package com.baidu.baidumaps.route.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.NearbySearchEvent;
import com.baidu.baidumaps.route.RouteMsg;
import com.baidu.baidumaps.route.car.ViewUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import de.greenrobot.event.EventBus;

public class RouteNearbySearchWindowFragment extends Fragment implements View.OnClickListener {
    private LinearLayout rootLayout;
    private View.OnClickListener backListener;
    private View.OnClickListener searchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, since the fragment machinery adds the returned view to
        // the container. The layout's root must be a LinearLayout, or the cast fails.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.route_nearby_search_layer_land, container, false);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click listeners are attached here, once the view exists, through the rootLayout field
        // cached in onCreateView.
        rootLayout.findViewById(R.id.icon_patrol_station).setOnClickListener(this);
        rootLayout.findViewById(R.id.icon_charging_station).setOnClickListener(this);
        rootLayout.findViewById(R.id.icon_toilet).setOnClickListener(this);
        rootLayout.findViewById(R.id.icon_bank).setOnClickListener(this);
        rootLayout.findViewById(R.id.icon_hotel).setOnClickListener(this);
        rootLayout.findViewById(R.id.icon_food).setOnClickListener(this);
        rootLayout.findViewById(R.id.nav_nearby_search).setOnClickListener(this);
        // Enlarges the search entry's hit area by 40 on each side in pixels, because
        // expandTouchArea adds these values straight to the hit rect. The delegate is installed on
        // the entry's parent after the next layout pass.
        ViewUtils.expandTouchArea(rootLayout.findViewById(R.id.nav_nearby_search), 40, 40, 40, 40);
        rootLayout.findViewById(R.id.nav_nearby_search_title).setOnClickListener(this);
        rootLayout.findViewById(R.id.nav_nearby_search_back).setOnClickListener(this);
        rootLayout.findViewById(R.id.route_nearby_select_search).setOnClickListener(this);
    }
    public void setBackListener(final View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setSearchListener(final View.OnClickListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onClick(final View v) {
        // An empty keyword marks a click that is not a category. Only the category cases set it,
        // so only they lead to a NearbySearchEvent.
        String keyName = "";
        switch (v.getId()) {
            case R.id.nav_nearby_search_back:
                // With no back listener set, the click is ignored.
                if (this.backListener != null) {
                    this.backListener.onClick(v);
                    break;
                }
                break;
            case R.id.nav_nearby_search:
                // The statistics entry is logged before the listener check, so it is recorded even
                // when no search listener is set.
                ControlLogStatistics.getInstance().addLog("map_lite_alongsearch_click");
                if (this.searchListener != null) {
                    this.searchListener.onClick(v);
                    break;
                }
                break;
            case R.id.icon_toilet:
                ControlLogStatistics.getInstance().addLog("map_lite_alongtoilet_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.toiletOnWay");
                // Each category case logs two statistics entries and sets the keyword that is
                // posted below as the search term.
                keyName = "厕所";
                break;
            case R.id.icon_food:
                ControlLogStatistics.getInstance().addLog("map_lite_alongrestaurant_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.foodOnWay");
                keyName = "餐饮";
                break;
            case R.id.icon_patrol_station:
                ControlLogStatistics.getInstance().addLog("map_lite_alonggas_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.gasStationOnWay");
                keyName = "加油站";
                break;
            case R.id.icon_hotel:
                ControlLogStatistics.getInstance().addLog("map_lite_alonghotel_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.hotelOnWay");
                keyName = "酒店";
                break;
            case R.id.icon_charging_station:
                ControlLogStatistics.getInstance().addLog("map_lite_alongelectric_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.parkingLotOnWay");
                keyName = "充电站";
                break;
            case R.id.icon_bank:
                ControlLogStatistics.getInstance().addLog("map_lite_alongbank_click");
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.bankOnWay");
                keyName = "银行";
                break;
            case R.id.route_nearby_select_search:
                // This case leaves keyName empty, so the only result besides the log is the
                // RouteMsg posted on the default EventBus.
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.pickLocOnWay");
                final RouteMsg msg = new RouteMsg();
                msg.what = 1050;
                EventBus.getDefault().post(msg);
                break;
        }
        if (!TextUtils.isEmpty(keyName)) {
            NearbySearchEvent event = new NearbySearchEvent();
            // Every category search uses type 0; only the keyword differs.
            event.type = 0;
            event.keyword = keyName;
            EventBus.getDefault().post(event);
        }
    }
}
