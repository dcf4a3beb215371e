/*
 * Map layout for the landscape car route screen that builds one action object per button in
 * route_car_land_map, registers each with the inherited mStatefulList, and indexes most of them by
 * ActionType in actionMap. Callers then control a button by type: visibility, click listener,
 * highlight and clickability calls each look the action up in the map and delegate, doing nothing
 * when the map is not yet built or the type is unmapped, as INVALID is. The location, UGC report
 * and UGC detail actions are kept only as fields; the UGC detail action also decides touch
 * handling, since while its event view is showing every touch is consumed here. Every touch is
 * also posted to BMEventBus before that check.
 */
package com.baidu.baidumaps.common.mapview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.action.LabeledRouteActionCreator;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.mapframework.common.mapview.RouteActionCreator;
import com.baidu.mapframework.common.mapview.action.RouteReportAction;
import com.baidu.mapframework.common.mapview.action.RouteSortAction;
import com.baidu.mapframework.common.mapview.action.UgcDetailsAction;
import com.baidu.mapframework.common.mapview.action.UgcReportAction;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.comapi.ugc.UgcDetailStatusListener;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;

public class RouteDefaultMapLayout extends DefaultMapLayout {

    /**
     * Report button, reachable by type as ACTION_TOOL_REPORT and directly through show and hide
     * methods.
     */
    private RouteReportAction carReportAction;

	public enum ActionType {
        INVALID,
        ACTION_ROUTE_SORT,
        ACTION_NEARBY_SEARCH,
        ACTION_REFRESH,
        ACTION_LONG_DIS_CITIES,
        ACTION_LONG_DIS_ROADS,
        ACTION_LONG_DIS_SERVICE_AREA,
        ACTION_LONG_DIS_WEATHER,
        ACTION_CHARGING_STATION,
        ACTION_CLEAN_NEARBY_SEARCH,
        ACTION_TOOL_MSG,
        ACTION_TOOL_SETTING,
        ACTION_TOOL_BOX,
        ACTION_TOOL_ROAD_CONDITION,
        ACTION_TOOL_NEARY_SEARCH,
        ACTION_TOOL_REPORT,
    }

    private RouteSortAction routeSortAction;
    private RouteActionCreator nearbySearchAction, refreshAction;
    private LabeledRouteActionCreator longDisCitiesAction, longDisRoadsAction, serviceAreaAction, weatherAction;
    private RouteActionCreator chargingStationAction, cleanNearbySearchAction;
    private RouteLocationMapAction routeLocationMapAction;
    private RouteActionCreator toolMsgAction, toolSettingAction,toolBoxAction,roadConditionAction,toolNearbySearchAction;
    /**
     * Built in initViews; the lookup methods check it for null so calls made before initialization
     * are ignored.
     */
    private HashMap<ActionType, RouteActionCreator> actionMap;
    protected UgcReportAction ugcReportAction;
    protected UgcDetailsAction ugcDetailsAction;

    public RouteDefaultMapLayout(Context context) {
        super(context);
    }

    public RouteDefaultMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteDefaultMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Runs the parent setup first so the inflated views exist before actions bind to their
        // ids.
        super.initViews(context, attrs, defStyle);
        // Not put in actionMap, so it can only be reached through getRouteLocationMapAction and
        // setCarNaviLocateAction.
        routeLocationMapAction = new RouteLocationMapAction();
        mStatefulList.add(routeLocationMapAction);
        ugcReportAction = new UgcReportAction(this);
        mStatefulList.add(ugcReportAction);
        ugcDetailsAction = new UgcDetailsAction();
        mStatefulList.add(ugcDetailsAction);
        routeSortAction = new RouteSortAction(this, R.id.route_sort_btn);
        mStatefulList.add(routeSortAction);
        refreshAction = new RouteActionCreator(this, R.id.map_route_search);
        mStatefulList.add(refreshAction);
        nearbySearchAction = new RouteActionCreator(this, R.id.route_nearby_search);
        mStatefulList.add(nearbySearchAction);
        // Labeled actions take a container, icon and label id, then set normal and pressed
        // drawables and text colours for highlighting.
        longDisCitiesAction = new LabeledRouteActionCreator(this, R.id.route_permanent_city_layout,
                R.id.route_longdis_cities, R.id.route_permanent_city);
        longDisCitiesAction.setHighlightRcs(R.drawable.auto_permanent_city, R.drawable.auto_permanent_city_pressed);
        longDisCitiesAction.setTextColors(R.color.colorToolText, R.color.colorToolTextPressed);
        mStatefulList.add(longDisCitiesAction);
        longDisRoadsAction = new LabeledRouteActionCreator(this, R.id.route_permanent_way_layout,
                R.id.route_longdis_roads, R.id.route_permanent_way);
        longDisRoadsAction.setHighlightRcs(R.drawable.auto_permanent_way, R.drawable.auto_permanent_way_pressed);
        longDisRoadsAction.setTextColors(R.color.colorToolText, R.color.colorToolTextPressed);
        mStatefulList.add(longDisRoadsAction);
        toolMsgAction = new RouteActionCreator(this,R.id.car_tool_msg);
        mStatefulList.add(toolMsgAction); 
        toolSettingAction = new RouteActionCreator(this,R.id.car_tool_setting);
        mStatefulList.add(toolSettingAction);
        toolBoxAction = new RouteActionCreator(this,R.id.auto_tool_layout);
        mStatefulList.add(toolBoxAction);
        roadConditionAction = new RouteActionCreator(this,R.id.car_road_condition_icon);
        mStatefulList.add(roadConditionAction);
        toolNearbySearchAction = new RouteActionCreator(this,R.id.car_nearby_search);
        mStatefulList.add(toolNearbySearchAction);
        carReportAction = new RouteReportAction(this, R.id.car_report_btn);
        mStatefulList.add(carReportAction);
        serviceAreaAction = new LabeledRouteActionCreator(this, R.id.route_service_area_layout,
                R.id.route_longdis_service_areas, R.id.route_service_area);
        serviceAreaAction.setHighlightRcs(R.drawable.auto_service_area, R.drawable.auto_service_area_pressed);
        serviceAreaAction.setTextColors(R.color.colorToolText, R.color.colorToolTextPressed);
        mStatefulList.add(serviceAreaAction);
        weatherAction = new LabeledRouteActionCreator(this, R.id.route_weather_layout, R.id.route_longdis_weather, R.id.route_weather);
        weatherAction.setHighlightRcs(R.drawable.auto_weather, R.drawable.auto_weather_selected);
        weatherAction.setTextColors(R.color.colorToolText, R.color.colorToolTextPressed);
        mStatefulList.add(weatherAction);
        chargingStationAction = new RouteActionCreator(this, R.id.route_charging_station);
        mStatefulList.add(chargingStationAction);
        cleanNearbySearchAction = new RouteActionCreator(this, R.id.route_nearby_search_result_clean);
        mStatefulList.add(cleanNearbySearchAction);

        // The standard road condition view from the parent layout is hidden on this screen.
        findViewById(R.id.road_condition).setVisibility(View.GONE);

        // Each ActionType except INVALID and ACTION_LONG_DIS_WEATHER's neighbours maps to exactly
        // one action; ACTION_ROUTE_SORT is the only entry whose value is a RouteSortAction.
        actionMap = new HashMap<ActionType, RouteActionCreator>();
        actionMap.put(ActionType.ACTION_ROUTE_SORT, routeSortAction);
        actionMap.put(ActionType.ACTION_REFRESH, refreshAction);
        actionMap.put(ActionType.ACTION_NEARBY_SEARCH, nearbySearchAction);
        actionMap.put(ActionType.ACTION_LONG_DIS_CITIES, longDisCitiesAction);
        actionMap.put(ActionType.ACTION_LONG_DIS_ROADS, longDisRoadsAction);
        actionMap.put(ActionType.ACTION_LONG_DIS_SERVICE_AREA, serviceAreaAction);
        actionMap.put(ActionType.ACTION_LONG_DIS_WEATHER, weatherAction);
        actionMap.put(ActionType.ACTION_CHARGING_STATION, chargingStationAction);
        actionMap.put(ActionType.ACTION_CLEAN_NEARBY_SEARCH, cleanNearbySearchAction);
        actionMap.put(ActionType.ACTION_TOOL_MSG, toolMsgAction);
        actionMap.put(ActionType.ACTION_TOOL_SETTING, toolSettingAction);
        actionMap.put(ActionType.ACTION_TOOL_BOX, toolBoxAction);
        actionMap.put(ActionType.ACTION_TOOL_NEARY_SEARCH, toolNearbySearchAction);
        actionMap.put(ActionType.ACTION_TOOL_ROAD_CONDITION, roadConditionAction);
        actionMap.put(ActionType.ACTION_TOOL_REPORT, carReportAction);
       }

    @Override
    protected int getLayoutResId(Context context) {
        return R.layout.route_car_land_map;
    }
    
    public RouteLocationMapAction getRouteLocationMapAction() {
        return routeLocationMapAction;
    }
    
    public void setActionIconVisible(RouteDefaultMapLayout.ActionType actionType, boolean visible) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                action.setIconVisible(visible);
            }
        }
    }

    public void setCarNaviLocateAction(boolean enter){
        // Entering removes the location action from the stateful list and leaving adds it back,
        // but both steps are skipped when the route was entered with route cars.
        if (enter){
            if(!CarRouteStateManager.getInstance().isComeinWithRouteCars()){
                this.mStatefulList.remove(routeLocationMapAction);
            }
        }else{
            if(!CarRouteStateManager.getInstance().isComeinWithRouteCars()){
                this.mStatefulList.add(routeLocationMapAction);
            }
        }
    }

    public void setSortIconVisible(RouteDefaultMapLayout.ActionType actionType, boolean visible) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                // Acts only when the mapped action is a RouteSortAction, so any type other than
                // ACTION_ROUTE_SORT does nothing here.
                if (action instanceof RouteSortAction) {
                    RouteSortAction routeSortAction = (RouteSortAction) action;
                    if (routeSortAction != null) {
                        routeSortAction.setIconVisible(visible);
                    }
                }
            }
        }
    }

    public void setActionClickListener(RouteDefaultMapLayout.ActionType actionType, View.OnClickListener listener) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                action.setOnClickListener(listener);
            }
        }
    }
    
    /**
     * The context is passed through so the action can resolve its highlight drawables and colours.
     */
    public void highlightAction(RouteDefaultMapLayout.ActionType actionType, Context context, boolean highlight) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                action.highlight(context, highlight);
            }
        }
    }
    
    public void toggleActionHighlight(RouteDefaultMapLayout.ActionType actionType, Context context) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                action.toggleHighlightState(context);
            }
        }
    }

    public boolean isActionHighlight(RouteDefaultMapLayout.ActionType actionType) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            if (action != null) {
                return action.isHighlight();
            }
        }
        // Also false when the map is not built or the type has no action.
        return false;
    }

    public void setActionClickable(RouteDefaultMapLayout.ActionType actionType, boolean isClickable) {
        if (actionMap != null) {
            RouteActionCreator action = actionMap.get(actionType);
            // The action's view is cast to ImageButton, and clickability is shown by switching
            // between the normal and disabled stretchable backgrounds.
            ImageButton btn = (ImageButton) action.getView();
            if (btn != null) {
                btn.setClickable(isClickable);
                if(isClickable){
                    btn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bmskin_main_stretchable_button));
                }else{
                    btn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bmskin_main_icon_bg_stretchable_disable));
                }

            }
        }
   }

    public void showCarReportButton() {
        if (carReportAction != null) {
        	// Shown and hidden through alpha transitions on the action rather than by changing
        	// visibility directly.
        	carReportAction.alphaVisible();
        }
    }

    public void hideCarReportButton() {
        if (carReportAction != null) {
        	carReportAction.alphaDisappear();
        }
    }

    public void showRouteSortButton() {
        if (routeSortAction != null) {
            routeSortAction.alphaVisible();
        }
    }

    public void hideRouteSortButton() {
        if (routeSortAction != null) {
            routeSortAction.alphaDisappear();
        }
    }

    public void setRouteSortClickable(boolean isClickable) {
        if (routeSortAction != null) {
            routeSortAction.setClickable(isClickable);
        }
    }

    public View getBottomIcon() {
        // Picks the first shown button in a fixed priority order: clean results, charging station,
        // service area, then nearby search; null if none is shown.
        if (cleanNearbySearchAction != null && cleanNearbySearchAction.isShown()) {
            return cleanNearbySearchAction.getView();
        } else if (chargingStationAction != null && chargingStationAction.isShown()) {
            return chargingStationAction.getView();
        } else if (serviceAreaAction != null && serviceAreaAction.isShown()) {
            return serviceAreaAction.getView();
        } else if (nearbySearchAction != null && nearbySearchAction.isShown()) {
            return nearbySearchAction.getView();
        }

        return null;
    }

    @Override
    protected void dispatchDraw(Canvas c) {
        try {
            // An exception while drawing children is caught and only logged as a statistic, so the
            // frame may be partly drawn but the view keeps running.
            super.dispatchDraw(c);
        } catch (Exception e) {
            ControlLogStatistics.getInstance().addLog("RouteDML.Exception");
        }
    }

    public void dismissUgcPopupWindow() {
        if (ugcDetailsAction != null) {
            ugcDetailsAction.dismissUgcPopupWindow();
        }
    }

    public void showUgcEvent(String eventid, boolean bchecked) {
        // Shows details with no extra bundle and no restore listener.
        showUgcEventDetail(eventid, bchecked, null, null);
    }

    public void showUgcEventDetail(String eventid, boolean bchecked, Bundle bd, UgcDetailStatusListener onRestoreCruiseLayerListener) {
        // Unlike the dismiss methods, these UGC calls assume initViews has already created the
        // detail action.
        ugcDetailsAction.showUgcDetailView(eventid, bchecked, bd, onRestoreCruiseLayerListener);
    }

    public boolean isUgcEventShowing() {
        return ugcDetailsAction != null && ugcDetailsAction.isUgcEventShowing();
    }

    public boolean handleUgcBackPressed() {
        return ugcDetailsAction.onBackPressed();
    }

    public void onUgcActivityResult(int requestCode, int resultCode, Intent data) {
        ugcDetailsAction.onActivityResult(requestCode, resultCode, data);
    }

    public void dismissUgcPage() {
        if (ugcDetailsAction != null) {
            ugcDetailsAction.dismissUgcPage();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is posted to the event bus first, even ones consumed below.
        BMEventBus.getInstance().post(event);
        if (ugcDetailsAction != null) {
            // While a UGC event is showing the touch is consumed here, so the map behind it
            // receives no gestures.
            if (ugcDetailsAction.isUgcEventShowing()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
