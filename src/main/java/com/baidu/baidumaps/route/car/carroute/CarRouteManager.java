/*
 * Coordinates the car-route screen: it builds the shared search parameters, delegates the actual
 * route search and result parsing to the carsearch CarRouteManager singleton, and turns parsed
 * result types into EventBus messages for the UI. One static CarSearchParam is copied back and
 * forth with RouteSearchController's parameters, so every search and every refresh path leaves
 * both holding the same start, end and via nodes. Route focus changes update a bit mask, and
 * goToNaviWithAnim later hands that mask to the navigator. The nearby-search popup is drawn as a
 * bitmap overlay item, and hiding it is debounced through a delayed task that showing a new popup
 * cancels.
 */
package com.baidu.baidumaps.route.car.carroute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.widget.AutoRouteNearbySearchPopup;
import com.baidu.baiduauto.route.dispatch.SearchResultDispatcher;
import com.baidu.baidumaps.route.RouteMsg;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.param.CarSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.pass.PassRouteArgs;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.control.NavRouteDataController;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.modules.locallimit.LimitController;
import com.baidu.baidunavis.ui.MapUgcDetailsPage;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.data.ModelManager;
import com.baidu.navisdk.model.data.RoutePlanModel;
import com.baidu.navisdk.module.ugc.control.UgcReportController;
import com.baidu.navisdk.ui.routeguide.control.RGCarPointController;
import com.baidu.navisdk.ui.routeguide.control.RGMapController;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.nplatform.comapi.basestruct.NaviMapStatus;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.PlatformLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Extends PassRouteArgs, which supplies setFromSource used by initFromBundle; the empty hook
 * methods below are public and can be overridden by a subclass.
 */
public class CarRouteManager extends PassRouteArgs {

    public static int sRouteCount = 0;
    private static final String TAG = CarRouteManager.class.getSimpleName();
    /**
     * Drawable ids that mostly alternate between the _up and _down variant of one turn icon;
     * several turns repeat, so one id can sit at more than one position and reordering entries
     * changes which icon each position yields.
     */
    public static final int[] TURN_ICON_RES_IDS = {R.drawable.nsdk_drawable_rg_ic_turn_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_side_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_side_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_s_down, R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_down, R.drawable.nsdk_drawable_rg_ic_turn_ring_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_ring_s_down, R.drawable.nsdk_drawable_rg_ic_turn_ring_out_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_ring_out_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s_down, R.drawable.nsdk_drawable_rg_ic_turn_start_s,
            R.drawable.nsdk_drawable_rg_ic_turn_start_s, R.drawable.nsdk_drawable_rg_ic_turn_dest_s,
            R.drawable.nsdk_drawable_rg_ic_turn_dest_s, R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down,
            R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down, R.drawable.walk_turn_32_up,
            R.drawable.walk_turn_32_down, R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down,
            R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_up, R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_up, R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s_up, R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down};
    /**
     * A single message object reused by postRouteEvent for every post; its what and arg1 are
     * overwritten in place rather than allocated per event.
     */
    private RouteMsg routeEvent = null;
    /**
     * Index of the focused route, written only by setCarFocus; 0 is the initial focus.
     */
    private int carFocus = 0;
    public boolean isNaviFinished = false;
    public boolean isGoToNavi = false;
    /** Set when the route's restriction page was opened from the result card. */
    public boolean localLimitPageShown = false;
    /**
     * 搜索参数
     */
    private static CarSearchParam mCarSearchParam = null;
    /**
     * Passed to SearchResultDispatcher for result type 3; initFromBundle resets it to false and
     * setFromVoice sets it.
     */
    private boolean isFromVoice = false;
    private OnInputViewListener inputViewListener;
    /**
     * Stored by setSelectedOverlayItem and appended last to the nearby overlay list in
     * addPopupOverlay, so it is drawn together with the popup.
     */
    private OverlayItem selectedOverlayItem;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60; // 3600s
    /**
     * Bit mask that starts at 1; setCarFocus ORs in 2 for focus 1 and 4 for focus 2, and
     * goToNaviWithAnim passes the mask to launchNavigator.
     */
    private int routeChangeFlags = 1;

    /**
     * initState runs first so the shared search parameters and the event object exist before any
     * search method can use them.
     */
    public CarRouteManager() {
        initState();
        this.nearbyPoiNode = new RoutePoiNode();
        this.throughPoiNode = new RoutePoiNode();
    }

    /**
     * Drops the bits added by setCarFocus, returning the mask to its starting value of 1.
     */
    public void resetRouteFlags() {
        this.routeChangeFlags = 1;
    }

    public int getCarFocus() {
        return carFocus;
    }

    /**
     * Records the new focus, mirrors it into the carsearch singleton, selects the route in the
     * navigator and then either animates to the full view or resets the route detail index.
     */
    public void setCarFocus(int focus, boolean isByIndex) {
        // Only focus 1 and 2 add bits; focus 0 leaves the mask unchanged. Focusing 1 and then 2
        // gives 1 | 2 | 4 = 7, and the bits stay set until resetRouteFlags.
        if (focus == 1) {
            routeChangeFlags |= 2;
        } else if (focus == 2) {
            routeChangeFlags |= 4;
        }

        carFocus = focus;
        // goToNaviWithAnim reads the focus back from the carsearch singleton, so it must be kept
        // in step with the local field.
        com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().setCarFocus(carFocus);

        // With isByIndex the focus is used directly as a route index; otherwise it is first mapped
        // to the route's mrsl string from the current Cars result.
        if (isByIndex) {
            NaviManager.getInstance().selectRouteByIndex(focus, false);
        } else {
            String mrsl = CarRouteUtils.getMrslOfRoute(CarRouteUtils.getCurrentCars(),
                    focus);
            NaviManager.getInstance().selectRouteByMrsl(mrsl, false);
        }

        // When the state manager asks for the all-view animation, the detail index is not reset
        // and skipResetDetailIndex is left untouched.
        if (CarRouteStateManager.getInstance().needAllViewAnimation) {
            BNMapController.getInstance().allViewSerialAnimation();
        } else {
            if (!CarRouteStateManager.getInstance().skipResetDetailIndex) {
                BNMapController.getInstance().resetRouteDetailIndex();
            }
            // skipResetDetailIndex suppresses a single reset only: it is cleared every time this
            // branch runs, whether or not it was set.
            CarRouteStateManager.getInstance().skipResetDetailIndex = false;

        }
    }

    /**
     * Draws the route at index as the focused one on the map.
     */
    public void updateRouteLayer(int index, boolean isNeedOverview) {
        // Focuses the route under result type 18, the same type refreshCarsData stores parsed Cars
        // results under; showNearbyPoi makes the same call.
        DrawRouteUtil.getInstance().focusCarRoute(index, 18, isNeedOverview);
    }

    // 附近搜
    private RoutePoiNode nearbyPoiNode;

    public RoutePoiNode getNearbyPoiNode() {
        return nearbyPoiNode;
    }

    public RoutePoiNode getThroughPoiNode() {
        return throughPoiNode;
    }

    private RoutePoiNode throughPoiNode;

    /**
     * Receives the start and end texts to show in the input fields; start may be null when only
     * the destination changes.
     */
    public interface OnInputViewListener {
        void onInputViewUpdated(String start, String end);
    }

    public void setInputViewListener(OnInputViewListener l) {
        inputViewListener = l;
    }

    /**
     * Does nothing when no listener has been registered, so searches still run without an input
     * view attached.
     */
    private void updateInputView2(String start, String end) {
        if (inputViewListener != null) {
            if (LogUtil.debug) {
                LogUtil.print(TAG, "updateInputView() start=" + start + ", end=" + end);
            }
            inputViewListener.onInputViewUpdated(start, end);
        }
    }

    /**
     * The search parameters are static and created only when still null, so later instances reuse
     * the same object; the event object and the notified flag are reset for every new instance.
     */
    private void initState() {
        if (mCarSearchParam == null) {
            mCarSearchParam = new CarSearchParam();
        }
        routeEvent = new RouteMsg();
        // Cleared here and set again only when onSearchResult runs with isNeedNotifyMapView true.
        CarRouteStateManager.getInstance().isRouteResultNotified = false;
    }

    public CarSearchParam getCarRouteParam() {
        return mCarSearchParam;
    }

    /*
     * 车路搜索
     */
    public int searchCarRoute(HashMap<String, Object> extParams, int requestTag, Bundle bundle) {

        LogUtil.print(TAG, "searchCarRoute " + requestTag);

        if (LogUtil.debug) {
            LogUtil.print(TAG, "searchCarRoute  1");
            CarRouteUtils.printSearchParam(RouteSearchController.getInstance()
                    .getRouteSearchParam(), "searchCarRoute");
        }
        // Starts from the controller's current parameters, so any nodes the user changed there are
        // carried into the new search.
        mCarSearchParam.copy(RouteSearchController.getInstance()
                .getRouteSearchParam());

        // A null map keeps whatever extParams the copy left in place instead of clearing them.
        if (extParams != null) {
            mCarSearchParam.extParams = extParams;
        }
        if (LogUtil.debug) {
            LogUtil.print(TAG, "searchCarRoute  2");
            CarRouteUtils.printSearchParam(mCarSearchParam, "searchCarRoute");
        }
        // Navigation route data and restriction data from the previous route are cleared before
        // the new request so they cannot be shown for the new result.
        NavRouteDataController.INSTANCE.reset();
        LimitController.getInstance().clearLimitData();

        // Returns whatever the carsearch singleton returns for the request; requestTag and bundle
        // are passed through unchanged.
        return com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().searchCarRoute(mCarSearchParam,
                requestTag, bundle);
    }
    /*
     * 车路搜索
     */
    public int searchCarRoute(CommonSearchNode endNode, int requestTag) {
        if (LogUtil.debug) {
            LogUtil.print(TAG, "changeDestToRouteSearch  1");
            CarRouteUtils.printSearchParam(RouteSearchController.getInstance()
                    .getRouteSearchParam(), "changeDestToRouteSearch1");
        }
        // Copies the controller parameters, then replaces only the destination; start and via
        // nodes stay as they were.
        mCarSearchParam.copy(RouteSearchController.getInstance()
                .getRouteSearchParam());
        mCarSearchParam.mEndNode = endNode;
        if (LogUtil.debug) {
            LogUtil.print(TAG, "changeDestToRouteSearch  2");
            CarRouteUtils.printSearchParam(mCarSearchParam, "changeDestToRouteSearch2");
        }

        // endNode must not be null, since its keyword is read here; start is passed as null so the
        // listener updates only the destination text.
        updateInputView2(null, endNode.keyword);
        return com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().searchCarRoute(mCarSearchParam,
                requestTag);
    }

    /**
     * A null bundle leaves everything untouched, including isFromVoice and the source.
     */
    public void initFromBundle(Bundle bundle) {
        if (null != bundle) {
            if (mCarSearchParam == null) {
                mCarSearchParam = new CarSearchParam();
            }
            mCarSearchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());

            // Voice origin is not carried over from a previous screen; only setFromVoice sets it
            // again.
            isFromVoice = false;
            if (bundle.containsKey("from")) {
                setFromSource(bundle.getString("from"));
            } else {
                setFromSource((String) null);
            }
        }

    }


    /**
     * Delegates to CarRouteUtils, which fills listItem from the current route steps under the
     * given flag and returns the step list.
     */
    public List<Cars.Content.Steps> getStepsList(
            ArrayList<HashMap<String, Object>> listItem, int flag) {

        return CarRouteUtils.fillStepListItems(listItem, flag);
    }


    public void addRouteObserver(Observer observer) {
        RouteSearchModel.getInstance().addListener(observer);
    }

    /**
     * Besides unregistering, clears the suggestion response and address-list result cached on the
     * carsearch singleton so a later screen starts without them.
     */
    public void removeRouteObserver(Observer observer) {
        RouteSearchModel.getInstance().removeListener(observer);
        com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mSusvrResponse = null;
        com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mAddrListResult = null;
    }

    /**
     * @param resultType
     * @param isNeedNotifyMapView 是否需要通知mapview更新route结果，或者更新索引
     */
    public boolean handleSearchSuccess(Integer resultType, boolean isNeedNotifyMapView) {
        LogUtil.print(TAG, "handlerSucess " + resultType + "," + isNeedNotifyMapView);
        boolean b;

        // Three paths: type 6 reads a cached Inf message and always reports success, type 19 skips
        // parsing and only posts an event, and every other type is parsed by onSearchResult.
        if (6 == resultType) {
            MProgressDialog.dismiss();
            // Slot 0 of the type-6 result holds the key under which ResultCache keeps the message;
            // a missing cache entry just skips onInfResult.
            String src = (String) SearchResolver.getInstance().querySearchResult(6, 0);
            ResultCache.Item item = ResultCache.getInstance().get(src);
            if (item != null) {
                Inf inf = (Inf) item.messageLite;
                onInfResult(inf);
            }
            b = true;
        } else if (19 != resultType) {
            String result = (String) SearchResolver.getInstance().querySearchResult(resultType, 0);
            b = onSearchResult(result, resultType, isNeedNotifyMapView);
        } else {
            // Type 19 needs no parsing; handleResultType only dismisses the progress dialog and
            // posts the route event.
            b = handleResultType(resultType);
        }
        return b;
    }

    /**
     * Empty here; a subclass can override it to use the Inf message read in handleSearchSuccess.
     */
    public void onInfResult(Inf inf) {
    }

    /**
     * The progress dialog stays up for type 13 and is dismissed for every other type before the
     * event is posted.
     */
    private boolean handleResultType(int nResultType) {
        if (nResultType != 13) {
            MProgressDialog.dismiss();
        }
        return postRouteEvent(nResultType);
    }

    /**
     * Parses the result into the controller's parameters, stores them back with or without
     * observer notification, copies them into the shared parameters and lets SearchResultHolder
     * read the same type.
     */
    private boolean onSearchResult(String src, int resultType, boolean isNeedNotifyMapView) {
        // The progress dialog stays open for type 7 and is dismissed for all other types.
        if (resultType != 7) {
            MProgressDialog.dismiss();
        }
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        if (LogUtil.debug) {
            LogUtil.print(TAG, "onSearchResult  1");
            CarRouteUtils.printSearchParam(param, "onSearchResult");
        }

        // The same param object is filled by the parse and then written back to the controller, so
        // the controller's stored parameters reflect the parsed result.
        boolean ret = com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance()
                .parseSearchResult(src, resultType, true, param);

        // setRouteSearchParam notifies the controller's observers while the other setter stores
        // silently; the notified flag is set only on the notifying path.
        if(isNeedNotifyMapView){
            CarRouteStateManager.getInstance().isRouteResultNotified = true;
            RouteSearchController.getInstance().setRouteSearchParam(param);
        }else {
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(param);
        }

        if (LogUtil.debug) {
            LogUtil.print(TAG, "onSearchResult " + isNeedNotifyMapView + "," + resultType);
            CarRouteUtils.printSearchParam(param, "onSearchResult2");
        }

        // Runs even when parsing failed, so the shared parameters always mirror what the
        // controller now holds.
        mCarSearchParam.copy(param);

        SearchResultHolder.getInstance().parseResult(resultType);

        // A failed parse returns false without posting an event, although the controller
        // parameters and holder have already been updated above.
        if (!ret) {
            return false;
        } else {
            return postRouteEvent(resultType);
        }
    }

    /**
     * Non-forced refresh, so type 1 may be skipped when step data already exists.
     */
    public static void refreshCars(int type) {
        refreshCarsData(type, false);
    }

    /**
     * Re-reads route bytes from the route planner, parses them into Cars and runs the same
     * store-parse-copy sequence as onSearchResult, always under result type 18.
     */
    public static void refreshCarsData(int type, boolean bRefresh) {
        LogUtil.print(TAG, "refreshCars " + type + "," + bRefresh);
        boolean needParse;
        // Parsing is skipped only when type is 1, bRefresh is false and CarRouteUtils already has
        // step path data; for example type 1 with bRefresh true is parsed again.
        if (type == 1 && !bRefresh && CarRouteUtils.hasStepSpath()) {
            needParse = false;
        } else {
            needParse = true;
        }
        if (needParse) {

            // A null Cars from the parser ends the refresh with nothing stored or copied.
            byte[] bytes = BNRoutePlaner.getInstance().getRouteDataBytes(type);
            Cars cars = CarRouteUtils.parseCars(bytes);
            if (cars != null) {
                // The result is filed under type 18 whatever type was requested, so readers of
                // type 18 see the refreshed routes.
                int resulttype = 18;

                RouteHelper.cacheResultItem(cars, null);

                // Slot 0 receives the canonical class name and slot 1 the Cars object; the parse
                // below reads the string back from slot 0.
                SearchResolver.getInstance().insertSearchResultByType(resulttype,
                        cars.getClass().getCanonicalName(),
                        0);
                SearchResolver.getInstance().insertSearchResultByType(
                        resulttype, cars, 1);

                CommonSearchParam param = RouteSearchController.getInstance()
                        .getRouteSearchParam();
                if (LogUtil.debug) {
                    LogUtil.print(TAG, "refreshCars  1");
                    CarRouteUtils.printSearchParam(param, "refreshCars1");
                }
                // Its return value is ignored, so no event is posted from this path.
                com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance()
                        .parseSearchResult(
                                (String) SearchResolver.getInstance()
                                        .querySearchResult(resulttype, 0),
                                resulttype, true, param);
                if (LogUtil.debug) {
                    LogUtil.print(TAG, "refreshCars  2");
                    CarRouteUtils.printSearchParam(param, "refreshCars2");
                }


                // Uses the static parameters, so at least one instance must have run initState or
                // initFromBundle before this is called.
                mCarSearchParam.copy(param);
                RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(param);
                SearchResultHolder.getInstance().parseResult(resulttype);
            }
        }
    }

    /**
     * Same store-parse-copy sequence as refreshCarsData, but takes a Cars message already held by
     * SearchResolver under the given type and keeps that type instead of 18.
     */
    public static void refreshCarsFromMap(int type) {
        LogUtil.print(TAG, "refreshCarsFromMap " + type);
        // A missing message under this type makes the call a no-op.
        Cars cars = (Cars) SearchResolver.getInstance()
                .queryMessageLiteResult(type);
        if (cars != null) {
            RouteHelper.cacheResultItem(cars, null);
            SearchResolver.getInstance().insertSearchResultByType(type,
                    cars.getClass().getCanonicalName(), 0);
            SearchResolver.getInstance().insertSearchResultByType(
                    type, cars, 1);
            CommonSearchParam param = RouteSearchController.getInstance()
                    .getRouteSearchParam();
            if (LogUtil.debug) {
                LogUtil.print(TAG, "refreshCarsFromMap  1");
                CarRouteUtils.printSearchParam(param, "refreshCarsFromMap1");
            }
            com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().parseSearchResult(
                    (String) SearchResolver.getInstance()
                            .querySearchResult(type, 0), type,
                    true, param);
            if (LogUtil.debug) {
                LogUtil.print(TAG, "refreshCarsFromMap  2");
                CarRouteUtils.printSearchParam(param, "refreshCarsFromMap2");
            }
            mCarSearchParam.copy(param);
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(param);
            SearchResultHolder.getInstance().parseResult(type);
        }

    }

    /**
     * Builds a new RouteSearchParam from the shared parameters by assigning each field; object
     * fields such as pt and sugInfo share references with the source rather than being cloned.
     */
    private static RouteSearchParam copyCarSearchParam() {
        RouteSearchParam param = new RouteSearchParam();
        param.mStartNode.sugInfo = mCarSearchParam.mStartNode.sugInfo;
        param.mStartNode.keyword = mCarSearchParam.mStartNode.keyword;
        param.mStartNode.type = mCarSearchParam.mStartNode.type;
        param.mStartNode.uid = mCarSearchParam.mStartNode.uid;
        param.mStartNode.pt = mCarSearchParam.mStartNode.pt;
        param.mStartNode.mFrom = mCarSearchParam.mStartNode.mFrom;
        param.mStartNode.rgcName = mCarSearchParam.mStartNode.rgcName;
        param.mStartNode.bWanda = mCarSearchParam.mStartNode.bWanda;
        param.mStartNode.treasureIconUrl = mCarSearchParam.mStartNode.treasureIconUrl;
        param.mStartNode.cityID = mCarSearchParam.mStartNode.cityID;

        param.mEndNode.sugInfo = mCarSearchParam.mEndNode.sugInfo;
        param.mEndNode.keyword = mCarSearchParam.mEndNode.keyword;
        param.mEndNode.type = mCarSearchParam.mEndNode.type;
        param.mEndNode.uid = mCarSearchParam.mEndNode.uid;
        param.mEndNode.pt = mCarSearchParam.mEndNode.pt;
        param.mEndNode.mFrom = mCarSearchParam.mEndNode.mFrom;
        param.mEndNode.rgcName = mCarSearchParam.mEndNode.rgcName;
        param.mEndNode.bWanda = mCarSearchParam.mEndNode.bWanda;
        param.mEndNode.treasureIconUrl = mCarSearchParam.mEndNode.treasureIconUrl;
        param.mEndNode.cityID = mCarSearchParam.mEndNode.cityID;

        // Via nodes are converted one by one from CommonSearchNode to RouteSearchNode; when the
        // source list is null or empty, the new param keeps its own default list.
        if (mCarSearchParam.mThroughNodes != null && mCarSearchParam.mThroughNodes.size() > 0) {
            param.mThroughNodes = new ArrayList<>();
            for (int i = 0; i < mCarSearchParam.mThroughNodes.size(); i++) {
                CommonSearchNode cn = mCarSearchParam.mThroughNodes.get(i);
                RouteSearchNode rn = new RouteSearchNode();
                rn.sugInfo = cn.sugInfo;
                rn.keyword = cn.keyword;
                rn.type = cn.type;
                rn.uid = cn.uid;
                rn.pt = cn.pt;
                rn.mFrom = cn.mFrom;
                rn.rgcName = cn.rgcName;
                rn.bWanda = cn.bWanda;
                rn.treasureIconUrl = cn.treasureIconUrl;
                rn.cityID = cn.cityID;

                param.mThroughNodes.add(rn);
            }

        }

        param.mSuggestionType = mCarSearchParam.mSuggestionType;
        param.mCurrentCityId = mCarSearchParam.mCurrentCityId;
        param.mCurrentCityName = mCarSearchParam.mCurrentCityName;
        param.mMapBound = mCarSearchParam.mMapBound;
        param.mMapLevel = mCarSearchParam.mMapLevel;
        // The extParams map becomes sugLog in the copy.
        param.sugLog = mCarSearchParam.extParams;

        return param;
    }

    /**
     * post车路的消息
     *
     * @param resultType
     */
    private boolean postRouteEvent(int resultType) {
        // Maps a result type to an EventBus message; every type other than 3 returns true,
        // including types that post nothing.
        switch (resultType) {
            case 3:
                // For planner entry 39 the result is accepted without dispatching; otherwise the
                // dispatcher's return value becomes the result.
                if (BNRoutePlaner.getInstance().getEntry() == 39) {
                    return true;
                }
                return SearchResultDispatcher.handleSearchResult(TaskManagerFactory.getTaskManager()
                        .getContainerActivity(), isFromVoice);
            case 7:
                // Fields are set on the shared routeEvent, so a subscriber holding it sees later
                // overwrites.
                routeEvent.what = 1006;
                routeEvent.arg1 = 7;
                EventBus.getDefault().post(routeEvent);
                break;
            case 11:
                // Only what is set here, so arg1 keeps whatever the previous post left in it; the
                // same holds for type 28.
                routeEvent.what = 1049;
                EventBus.getDefault().post(routeEvent);
                break;
            case 18:
                // Before posting, type 18 also stores 0 as the last searched vehicle type when
                // preferences are available.
                if (RoutePreferences.getInstance() != null) {
                    RoutePreferences.getInstance().setLastSearchVehicleType(0);
                }
                routeEvent.what = 1013;
                routeEvent.arg1 = 18;
                EventBus.getDefault().post(routeEvent);
                break;
            case 28:
                routeEvent.what = 1014;
                EventBus.getDefault().post(routeEvent);
                PlatformLog.debug(TAG, "RouteCondition Msg");
                break;
            // Type 29 posts exactly the same what and arg1 as type 18 but leaves the vehicle type
            // preference alone.
            case 29:
                routeEvent.what = 1013;
                routeEvent.arg1 = 18;
                EventBus.getDefault().post(routeEvent);
                break;
            case 30:
                PlatformLog.error("DrivingMode", "Route New Refresh! ");
                routeEvent.what = 1047;
                routeEvent.arg1 = 18;
                EventBus.getDefault().post(routeEvent);
                break;
            // Unknown types post nothing and still report success.
            default:
                break;
        }
        return true;
    }

    /**
     * Time of the last accepted call to isDuplicateClick, from SystemClock.elapsedRealtime; 0
     * until the first call.
     */
    private long lastClickTime;

    /**
     * isAnim is passed as the overview flag of the same focusCarRoute call updateRouteLayer makes.
     */
    public void showNearbyPoi(int index, boolean isAnim) {
        DrawRouteUtil.getInstance().focusCarRoute(index, 18,
                isAnim);
    }

    public void setNearbyTopBottomHeight(int topAndBottomHight) {
        DrawRouteUtil.getInstance().setTopHeight(topAndBottomHight);
    }

    public void setNearbyBottomHeight(int nearbyHight) {
        DrawRouteUtil.getInstance().setBottomHeight(nearbyHight);
    }

    public void selectNearbyPoi(int id) {
        DrawRouteUtil.getInstance().focusRouteAt(id);
    }

    /**
     * Order matters: hiding first starts the debounced hide, then via-point overlays are redrawn
     * in car mode, then the cached POI result is drawn again.
     */
    public void refreshNearbyOverlay(BaiduMapItemizedOverlay.OnTapListener onTapListener) {
        hideRouteNearbySearchOverlay();
        showNearbyOverlay(onTapListener);
        showRoutePoiNearby();
    }

    /**
     * Reads the POI result cached on the carsearch singleton; a null or empty result draws nothing
     * and leaves existing overlays as they are.
     */
    public void showRoutePoiNearby() {
        PoiResult poiResult = com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance()
                .getPoiResult();
        if (null == poiResult || poiResult.getContentsCount() == 0 ) {
            return;
        }
        DrawRouteUtil.getInstance().showPoiResult(poiResult);
    }

    /**
     * 隐藏路线附近搜覆盖物
     */
    public void hideRouteNearbySearchOverlay() {
        // The refresh animation runs at most once per 470 ms window, but the delayed hide below is
        // rescheduled on every call.
        if (!isDuplicateClick(470L)) {
            DrawRouteUtil.getInstance().refreshNearbyAnim();
        } else {
            NavLogUtil.log(TAG, "hideRouteNearbySearchItemizedOverlay --> duplicate execute!!!");
        }
        // Replaces any pending hide, so the hide task runs 470 ms after the last call.
        scheduleHideOverlay();
    }

    /**
     * Returns true when called within clickInterval ms of the last accepted call; a duplicate does
     * not move lastClickTime, so the window is counted from the first accepted call. Example with
     * 470: accepted at 1000, then 1300 is a duplicate and 1500 is accepted and becomes the new
     * mark.
     */
    private boolean isDuplicateClick(final long clickInterval) {
        boolean isDuplicate = false;
        final long now = SystemClock.elapsedRealtime();
        final long elapsed = now - lastClickTime;

        // The lower bound makes a zero or negative gap count as a new call.
        if (0 < elapsed && elapsed < clickInterval) {
            isDuplicate = true;
        } else {
            lastClickTime = now;
        }

        return isDuplicate;
    }

    public void clearNearbyOverlay() {
        DrawRouteUtil.getInstance().clearPoiOverlay();
    }

    public boolean isNearbyShowing() {
        return DrawRouteUtil.getInstance().isPoiOverlayShowing();
    }

    public void dismissNearby() {
        DrawRouteUtil.getInstance().clearCarRouteShowing();
    }

    /**
     * Clears all drawn routes only while the state manager reports car mode; otherwise nothing
     * changes.
     */
    public void refreshNearbyIfCarMode() {
        if (CarRouteStateManager.getInstance().isCarMode()) {
            DrawRouteUtil.getInstance().clearAllRoutes();
        }
    }

    /**
     * Delayed task that hides the nearby overlay; scheduleHideOverlay queues it and
     * showRouteNearbySearchPopup cancels it so a newly shown popup is not hidden by an earlier
     * request.
     */
    private NamedTask<String, String> hideOverlayRunnable = new NamedTask<String, String>(
            "mHideRouteNearbySearchOverlay-" + getClass().getSimpleName(), null) {
        @Override
        protected String execute() {
            return hideOverlay();
        }

        protected String hideOverlay() {
            DrawRouteUtil.getInstance().hideNearby();
            return null;
        }
    };

    /**
     * Removes the via node from the shared parameters when that index holds a node, then always
     * asks the controller to remove one by index; a null mCarSearchParam skips both.
     */
    public void removeThroughNode2(int index) {
        if (mCarSearchParam != null) {
            if (mCarSearchParam.mThroughNodes != null) {
                int size = mCarSearchParam.mThroughNodes.size();
                if (mCarSearchParam.mThroughNodes.size() > index && mCarSearchParam.mThroughNodes.get(index) != null) {
                    mCarSearchParam.mThroughNodes.remove(index);
                } else {
                    // When the local list has no non-null node at index, the index passed to the
                    // controller is reduced by the local list size.
                    index -= size;
                }
            }
            RouteSearchController.getInstance().removeThroughNode(index);
        }
    }

    /**
     * Adds one via node of type 1 to the shared parameters and a separate node with the same
     * values to the controller.
     */
    public void addThroughNode2(Point point, String keyword, String uid) {
        CommonSearchNode newNode = new CommonSearchNode();
        newNode.type = 1;
        newNode.pt = point;
        newNode.keyword = keyword;
        newNode.uid = uid;
        if (mCarSearchParam.mThroughNodes == null) {
            mCarSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
        } else if (mCarSearchParam.mThroughNodes.size() >= 3) {
            mCarSearchParam.mThroughNodes.clear();
        }

        mCarSearchParam.mThroughNodes.add(newNode);

        // 路线搜索控制器持有一份独立的途经点
        newNode = new CommonSearchNode();
        newNode.type = 1;
        newNode.pt = point;
        newNode.keyword = keyword;
        newNode.uid = uid;
        // A second node instance is built so the two lists never share a node object.
        RouteSearchController.getInstance().addThroughNode(newNode);
    }

    /**
     * Starts at construction time, so isRefreshTimeout reports true only once 5000 ms have passed
     * since construction or the last markRefreshTime.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Strictly greater than 5000 ms; exactly 5000 ms still counts as within the window.
     */
    public boolean isRefreshTimeout() {
        if ((System.currentTimeMillis() - lastRefreshTime) > 5000) {
            return true;
        }
        return false;
    }

    public void markRefreshTime() {
        this.lastRefreshTime = System.currentTimeMillis();

    }

    /**
     * 显示
     */
    public void showRouteNearbySearchPopup(Context context,
                                           RoutePoiNode throughPoiNode, boolean hasThrough,
                                           final BaiduMapItemizedOverlay.OnTapListener onTapListener, int popupType, boolean isShowOverView) {
        // The inner call sets the throughPoiNode field to null, so afterwards the field holds this
        // node only when isShowOverView is true.
        showRouteNearbySearchPopup(context, throughPoiNode, hasThrough, onTapListener, popupType);
        if (isShowOverView) {
            this.throughPoiNode = throughPoiNode;
        }
    }

    public void showRouteNearbySearchPopup(Context context,
                                           RoutePoiNode throughPoiNode, boolean hasThrough,
                                           final BaiduMapItemizedOverlay.OnTapListener onTapListener, int popupType) {
        // Reserves 56 dp under the popup for the pin and passes no cost text and isClickMapPoi
        // false.
        int pinPlaceholderHeight = ScreenUtils.dip2px(56);
        showRouteNearbySearchPopup(context, throughPoiNode, hasThrough, null, null,
                pinPlaceholderHeight, onTapListener, popupType, false);
    }

    /**
     * Same as the variant above but forwards isClickMapPoi to the overlay.
     */
    public void showRouteNearbySearchPopup(Context context, boolean isClickMapPoi,
                                           RoutePoiNode throughPoiNode, boolean hasThrough,
                                           final BaiduMapItemizedOverlay.OnTapListener onTapListener, int popupType) {
        int pinPlaceholderHeight = ScreenUtils.dip2px(56);
        showRouteNearbySearchPopup(context, throughPoiNode, hasThrough, null, null,
                pinPlaceholderHeight, onTapListener, popupType, isClickMapPoi);
    }

    /**
     * 显示
     */
    public void showRouteNearbySearchPopup(Context context,
                                           RoutePoiNode throughPoiNode, boolean hasThrough, String routeCost,
                                           String useTime, int pinPlaceholderHeight,
                                           final BaiduMapItemizedOverlay.OnTapListener onTapListener, int popupType, boolean isClickMapPoi) {
        NavLogUtil.log(TAG, "showRouteNearbySearchPopup ");

        // Cancels a pending delayed hide so the popup drawn here is not removed by an earlier hide
        // request.
        NaviTaskScheduler.getInstance().cancelTask(hideOverlayRunnable, false);
        // Clears the stored via node; only the six-argument overload sets it again afterwards.
        this.throughPoiNode = null;
        AutoRouteNearbySearchPopup routeNearbySearchPopup = new AutoRouteNearbySearchPopup(context);

        // throughPoiNode must be non-null with a point, since its name here and its point below
        // are read without checks.
        routeNearbySearchPopup.setPoiName(throughPoiNode.name);
        routeNearbySearchPopup.setPoiInfo(routeCost);
        routeNearbySearchPopup.setPinPlaceholderHeight(pinPlaceholderHeight);

        // hasThrough selects the add-via-point text, icon and background; otherwise the delete
        // text, icon and red background are used.
        if (hasThrough) {
            routeNearbySearchPopup.setRightBtnText("途经点", context.getResources().getColor(
                    R.color.route_nearby_add_color));
            routeNearbySearchPopup.setRightBtnDrawable(R.drawable.auto_icon_route_nearby_search_car_add_viapoint);
            routeNearbySearchPopup.setRightBtnBackgroundDrawable(R.drawable.auto_route_nearby_search_popup_car_add_right);
        } else {
            routeNearbySearchPopup.setRightBtnText("删除", context.getResources().getColor(
                    R.color.route_nearby_del_color));
            routeNearbySearchPopup.setRightBtnIcon(R.drawable.icon_route_nearby_search_car_del_viapoint, true);
            routeNearbySearchPopup.setRightBtnBackgroundDrawable(R.drawable.auto_route_nearby_search_popup_car_add_right_red);
        }
        // The popup is rendered to a bitmap inside addPopupOverlay, so all of its text and button
        // settings must be applied before this call.
        addPopupOverlay(routeNearbySearchPopup, throughPoiNode, onTapListener, popupType,
                isClickMapPoi);
        MapGLSurfaceView tmpMapView = MapViewFactory.getInstance().getMapView();
        MapController tmpMapController = tmpMapView.getController();
        MapStatus tmpMapStatus = tmpMapController.getMapStatus();
        tmpMapStatus.centerPtX = throughPoiNode.point.getDoubleX();
        tmpMapStatus.centerPtY = throughPoiNode.point.getDoubleY();
        // Moves the map centre onto the node's point with a 470 ms animation.
        tmpMapController.setMapStatusWithAnimation(tmpMapStatus, 470);

    }

    public void setSelectedOverlayItem(OverlayItem overlayItem) {
        selectedOverlayItem = overlayItem;
    }

    public OverlayItem getSelectedOverlayItem() {
        return this.selectedOverlayItem;
    }

    /**
     * Negative ids are ignored, so callers can pass -1 for no selection.
     */
    public void selectNearbyIndex(int id) {
        if (id >= 0) {
            DrawRouteUtil.getInstance().focusPoi(id);
        }
    }

    /**
     * Moves the navigation map to the car position for entering navigation; returns false only
     * when no navigation map status is available.
     */
    public boolean playEnterNavAnim() {
        int[] carRotate = new int[]{0};
        com.baidu.nplatform.comapi.basestruct.GeoPoint carCoor = new com.baidu.nplatform.comapi.basestruct.GeoPoint();
        boolean success = BNRouteGuider.getInstance().getCarInfoForAnim(carCoor, carRotate);
        // If the guider has no animation data or the coordinate is invalid, the car point from
        // RGCarPointController is used instead.
        if (!success || !carCoor.isValid()) {
            carCoor = RGCarPointController.getInstance()
                    .getCarPoint();
        }


        NaviMapStatus st = RGMapController.getInstance().getMapStatus();
        if (st == null) {
            return false;
        }
        // Map mode 1 is treated as 3D; any other mode gets the 2D settings.
        boolean is3DMode = BNSettingManager.getMapMode() == 1 ? true : false;
        st.xOffset = 0;
        if (is3DMode) { // 3D模式
            int mapSizeY = DimensionUtils.getInstance().getHeightPixels();
            // A height below 1 pixel falls back to 1920 so the offset below stays meaningful.
            if (mapSizeY < 1) {
                NavLogUtil.log(TAG, "showEnterNavAnim portrait error init default value :" + mapSizeY);
                mapSizeY = 1920;
            }
            // Shifts the centre upward by half the map height less 180 dp; for example a height of
            // 1920 with 180 dp equal to 540 px gives -(960 - 540) = -420.
            st.yOffset = 0 - (mapSizeY / 2 - DimensionUtils.getInstance().dip2px(
                    180)); // 上移距离
            st.overlooking = -45;

            // Rotation comes from the same source as the position when the guider call succeeded,
            // and from the guider's current car angle otherwise.
            if (success) {
                st.rotation = carRotate[0];
            } else {
                st.rotation = (int) BNRouteGuider.getInstance().GetCarRotateAngle();
            }

        } else { // 2D模式
            // In 2D the centre moves 20 dp up, with rotation set to 1 and no tilt.
            st.yOffset = 0L - DimensionUtils.getInstance().dip2px(20);
            st.rotation = 1;
            st.overlooking = 0;
        }
        // When the fallback gave no coordinate, the centre keeps the value from the current map
        // status.
        if (carCoor != null) {
            // The E6 coordinate values are divided by 1E5 before conversion, and the MCx and MCy
            // integers from the returned Bundle become the new centre.
            Bundle mctoglCoor = CoordConvert.llToMc(
                    carCoor.getLongitudeE6() / 1E5,
                    carCoor.getLatitudeE6() / 1E5);
            st.centerPtX = mctoglCoor.getInt("MCx");
            st.centerPtY = mctoglCoor.getInt("MCy");
        }
        st.level = -2.0f;
        // Any running map animation is cancelled first so the 2000 ms arc animation starts from
        // the current state.
        RGMapController.getInstance().cancelAnimation();
        RGMapController.getInstance().setMapStatus(st, MapAnimation.AnimationType.eAnimationArc, 2000);
        return true;
    }

    public void goToNavi(int entry) {
        goToNaviWithAnim(entry, false);
    }

    /**
     * Launches navigation on the route focused in the carsearch singleton, passing the route
     * change mask; if launch fails it switches mode and starts navigation through CarRouteUtils
     * instead.
     */
    public void goToNaviWithAnim(final int entry, boolean isPlayAnim) {
        NavLogUtil.log(TAG, "crcc.goToNavi() entry=" + entry + ", this=" + this.hashCode());
        // Set before launching and not cleared when launch fails.
        isGoToNavi = true;
        // The destination comes from the current Cars result and the route is chosen by the mrsl
        // of the focused index.
        NaviNode endNode = CarRouteUtils.buildEndNaviNode(CarRouteUtils.getCurrentCars());
        String mrsl = CarRouteUtils
                .getCurrentRouteMrsl(com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().getCarFocus());

        boolean flag = NaviManager
                .getInstance().launchNavigator(mrsl, true, false, endNode, routeChangeFlags, entry, isPlayAnim);

        NavLogUtil.log(TAG, "crcc.goToNavi() flag=" + flag);

        // Fallback path: the entry is passed on in a Bundle under ext_bd_entry.
        if (!flag) {
            NaviManager.getInstance().switchMode(true);
            Bundle bd = new Bundle();
            bd.putInt("ext_bd_entry", entry);
            // Only entries 10 and 16 also add the full route calculation source flag with value 1.
            if (entry == 10
                    || entry == 16) {
                bd.putInt("ext_bd_key_src_for_full_calcroute",
                        1);
            }

            CarRouteUtils.startNavi(28, bd);
        }

    }

    /**
     * -1 until setRouteDetailIndex stores an index.
     */
    private int routeDetailIndex = -1;

    public int getRouteDetailIndex() {
        return routeDetailIndex;
    }

    public void setRouteDetailIndex(int routeIndex) {
        routeDetailIndex = routeIndex;
    }

    /**
     * Returns the favourites key of a stored route that matches the current search, or null when
     * none exists.
     */
    public String getFavoriteRouteKey() {
        // The route is built from the last JSON result of the carsearch singleton, the start and
        // end types and keywords, and the city at the map centre.
        FavSyncRoute mCarRoute = new FavSyncRoute();
        int cityid = RouteHelper.getMapCenterCityId();
        mCarRoute.buildFavCarRouteFromRoute(
                com.baidu.baidumaps.route.carsearch.CarRouteManager.getInstance().mLastJsonString,
                mCarSearchParam.mStartNode.type,
                mCarSearchParam.mEndNode.type,
                mCarSearchParam.mStartNode.keyword,
                mCarSearchParam.mEndNode.keyword,
                cityid, null);
        String key = FavoriteRoutes.getRouteInstance()
                .getExistKeyByInfo(mCarRoute);

        FavSyncRoute obj = FavoriteRoutes.getRouteInstance()
                .getFavRouteInfo(key);
        // A missing record or one with action type 2 counts as not existing.
        if (obj == null || obj.getActionType() == 2) {
            key = null; // 置为不存在
        }
        return key;
    }

    public void checkRouteDistance() {
        // Returns early when route calculation finished with a failure or a cancel; otherwise the
        // distance check runs.
        if (CarRouteStateManager.getInstance().isCalcRouteFinished
                && (CarRouteStateManager.getInstance().isCalcRouteFailed
                || CarRouteStateManager.getInstance().isCalcRouteCanceled)) {
            return;
        }

        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager
                .getInstance().getModel("RoutePlanModel");
        // Shows the short-distance toast only when the route plan model exists and reports
        // distance type 1.
        if (mRoutePlanModel != null && mRoutePlanModel.getDistanceType() == 1) {
            MToast.show("距离过近，建议步行前往");
        }
    }

    /**
     * 时间转换
     *
     * @param second
     * @return
     */
    private String formatDuration(int second) {
        StringBuffer sb = new StringBuffer();
        // Hours are split off only above 3600 seconds, so exactly 3600 gives 60 minutes. For 3725
        // seconds: 1 hour, remainder 125, then 2 minutes.
        if (second > SECONDS_PER_HOUR) {
            sb.append(second / SECONDS_PER_HOUR).append("小时");
            second = second % SECONDS_PER_HOUR;
        }
        // Seconds under a minute are dropped: 59 gives 0 minutes.
        sb.append(second / SECONDS_PER_MINUTE).append("分钟");
        return sb.toString();

    }

    /**
     * Empty here; like onCarRouteIdle and onPoiCleared it can be overridden by a subclass.
     */
    public void onContextReady(Context context) {
    }

    public void onCarRouteIdle() {
    }

    /**
     * Returns false here, so the response is not consumed unless a subclass overrides this.
     */
    public boolean handleSearchResponse(SearchResponse searchResponse) {
        return false;
    }

    /**
     * Answers by checking whether a nearby title matching nearbyPoiNode's name is currently drawn.
     */
    public boolean isNearbyPoiShowing() {
        return DrawRouteUtil.getInstance().hasNearbyTitle(nearbyPoiNode.name);
    }

    public void onPoiCleared() {
    }

    public void setFromVoice(boolean isFromVoice) {
        this.isFromVoice = isFromVoice;
    }

    /**
     * Cancelling before scheduling keeps at most one pending hide, so repeated calls push the hide
     * back to 470 ms after the latest one.
     */
    private void scheduleHideOverlay() {
        NaviTaskScheduler.getInstance().cancelTask(hideOverlayRunnable, false);
        NaviTaskScheduler.getInstance().scheduleDelayed(
                hideOverlayRunnable,
                new NaviTaskConfig(100, 0),
                470L);
    }

    /**
     * True when either the report controller or the details page flags itself as showing.
     */
    private boolean isUgcShowing() {
        return UgcReportController.isShowing || MapUgcDetailsPage.isShow;
    }

    /**
     * Overwrites isGoToNavi with the given value.
     */
    public void setGoToNavi(boolean exitNaviMapMode) {
        isGoToNavi = exitNaviMapMode;
    }

    /**
     * 添加popup锚点
     */
    public void addPopupOverlay(RouteCarNearbySearchPopup routeNearbySearchPopup,
                                RoutePoiNode throughPoiNode, BaiduMapItemizedOverlay.OnTapListener onTapListener,
                                int popupType, boolean isClickMapPoi) {
        ArrayList<OverlayItem> overlayItems = null;
        // In car mode the list starts with the via-point overlay items so they are drawn together
        // with the popup.
        boolean isThroughMode = CarRouteStateManager.getInstance().isCarMode()
                ? true : false;
        if (isThroughMode) {
            overlayItems = CarRouteUtils.buildThroughOverlayItems();
        }
        // A popup that cannot be rendered to a bitmap yields null, and nothing is drawn, not even
        // the via-point items.
        OverlayItem overlayItem = createPopupOverlayItem(routeNearbySearchPopup, throughPoiNode);
        if (overlayItem == null) {
            return;
        }

        // popupType 1 to 3 move the anchor's vertical fraction and 4 uses the single-value
        // setAnchor; any other type keeps the 0.5, 1.0 anchor set when the item was created.
        if (popupType == 1) {
            overlayItem.setAnchor(0.5f, 0.85f);
        } else if (popupType == 2) {
            overlayItem.setAnchor(0.5f, 0.7f);
        } else if (popupType == 3) {
            overlayItem.setAnchor(0.5f, 0.9f);
        } else if (popupType == 4) {
            overlayItem.setAnchor(1);
        }

        // Outside car mode the list holds only the popup and, if set, the selected item.
        if (overlayItems == null) {
            overlayItems = new ArrayList<OverlayItem>();
        }
        overlayItems.add(overlayItem);

        // The selected item is added after the popup, so it comes last in the list.
        OverlayItem focus = getSelectedOverlayItem();
        if (focus != null) {
            overlayItems.add(focus);
        }

        // isClickMapPoi is forwarded so the drawing code can treat a popup opened from a map POI
        // differently.
        DrawRouteUtil.getInstance().showNearbySearchItems(overlayItems, onTapListener, isClickMapPoi);
    }

    /**
     * 创建覆盖物的浮层
     *
     * @param routePoiNode
     * @return
     */
    private OverlayItem createPopupOverlayItem(RouteCarNearbySearchPopup routeNearbySearchPopup,
                                               RoutePoiNode routePoiNode) {
        // The node's point is projected to screen pixels and back, so the overlay position is the
        // on-screen position of the point in the current view.
        Point touchedPixelMap = new Point();

        // GeoPoint takes the Y value first and the X value second.
        MapViewFactory.getInstance().getMapView().getProjection()
                .toPixels(new GeoPoint(routePoiNode.point.getDoubleY(),
                        routePoiNode.point.getDoubleX()), touchedPixelMap);
        GeoPoint basePointOfPopupWindow = MapViewFactory.getInstance()
                .getMapView().getProjection()
                .fromPixels(touchedPixelMap.getIntX(), touchedPixelMap.getIntY());

        OverlayItem overlayItem = new OverlayItem(basePointOfPopupWindow,
                routePoiNode.name, "");
        overlayItem.setAnchor(0.5f, 1.0f); // 设置锚点
        // UNSPECIFIED specs let the popup take its natural size, which the layout call then uses
        // so the drawing cache has non-zero bounds.
        routeNearbySearchPopup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        routeNearbySearchPopup.layout(0, 0, routeNearbySearchPopup.getMeasuredWidth(),
                routeNearbySearchPopup.getMeasuredHeight());
        // The popup is never attached to a window; the overlay shows the cached bitmap instead of
        // the live view.
        routeNearbySearchPopup.buildDrawingCache();
        Bitmap bmp = routeNearbySearchPopup.getDrawingCache();
        // The left and right content areas are registered as separate click rectangles so taps on
        // the bitmap can be told apart.
        overlayItem.addClickRect(routeNearbySearchPopup.getLeftContentSizeBundle());
        overlayItem.addClickRect(routeNearbySearchPopup.getRightContentSizeBundle());
        // Drawing cache is disabled only after the bitmap has been wrapped in a drawable for the
        // marker.
        if (bmp != null) {
            BitmapDrawable bd = new BitmapDrawable(bmp);
            routeNearbySearchPopup.setDrawingCacheEnabled(false);
            overlayItem.setMarker(bd);
        } else {
            // Without a bitmap the item is discarded, and addPopupOverlay returns early on the
            // null.
            overlayItem = null;
        }
        return overlayItem;
    }

    /**
     * Draws the via-point overlays only in car mode; in other modes the call does nothing.
     */
    public void showNearbyOverlay(BaiduMapItemizedOverlay.OnTapListener onTapListener) {
        boolean throughMode = CarRouteStateManager.getInstance().isCarMode()
                ? true : false;
        if (throughMode) {

            CarRouteUtils.showThroughOverlays(onTapListener);
        }
    }
}
