/*
 * Shows a tappable bubble for a point of interest on the car route map, and hides it again.
 * Incoming bundles are unpacked into a RoutePoiNode, which is kept as currentPoiNode. The popup
 * view is rendered to a bitmap and wrapped in an OverlayItem with two click regions. That item is
 * appended to the through-point items when the route-cars state is active and handed to
 * DrawRouteUtil, and the map may then animate to centre on the point. A tap on click region 1
 * sends the stored node to NaviSceneDispatcher's POI callback, either with a fixed type or with
 * the type last read from a bundle. Hiding is debounced: a repeat request inside 470 ms becomes a
 * delayed task, which every new popup cancels.
 */
package com.baidu.baiduauto.route.car.nearbysearch;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.car.param.RouteCarParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.framework.scene.NaviSceneDispatcher;
import com.baidu.navisdk.module.nearbysearch.logic.model.NearbySearchModel;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

/**
 * Each instance keeps its own debounce time, current node, callback type and lazily built tap
 * listeners, so popups shown through one instance share that state.
 */
public class RouteCarNearbySearchController {
    private static final String LOG_TAG = "LightNaviSceneNearbySearchController";
    /**
     * Show type 0 matches no branch in addPopupOverlay, so the item keeps the bottom-centre anchor
     * (0.5, 1.0) set by buildPopupItem.
     */
    private static final int NO_SHOW_TYPE = 0;
    private static final int SHOW_TYPE_ONE = 1;

    private Context context;
    /**
     * Set just before each bundle-driven popup is shown and read by both tap listeners when a tap
     * arrives, so a tap always refers to the most recently shown bundle popup.
     */
    private RoutePoiNode currentPoiNode;
    /**
     * Each listener is created on first use and reused for every later popup.
     */
    private BaiduMapItemizedOverlay.OnTapListener addDeleteTapListener;
    private BaiduMapItemizedOverlay.OnTapListener callbackTapListener;
    /**
     * Starts at 0, so the first call sees the whole time since boot as the gap and is never
     * treated as a duplicate.
     */
    private long lastClickTime;
    /**
     * Overwritten by every showPopupWithCallbackFromBundle call (0 when the key is absent) and
     * read by sendPoiWithUid as the bundle's type.
     */
    private int callBackType;
    public DialogInterface.OnCancelListener cancelListener;
    
    /**
     * Serves as the debounce window and the delay of the deferred hide; the map centring animation
     * also uses 470 ms.
     */
    private static final long HIDE_NEARBY_SEARCH_OVERLAY_CLICK_DURATION = 470;

    /**
     * Scheduled only by scheduleHideOverlay, and cancelled by both popup builders so that a
     * deferred hide cannot remove a popup that was just shown.
     */
    private NamedTask<String, String> hideOverlayTask = new NamedTask<String, String>("mHideRouteNearbySearchOverlay-" + getClass().getSimpleName(),
            null) {
        @Override
        protected String execute() {
            DrawRouteUtil.getInstance().hideNearby();
            return null;
        }
    };

    public RouteCarNearbySearchController(Context context) {
        this.context = context;
    }

    /**
     * Hides at once unless a hide was accepted less than 470 ms earlier. Example: a call at 1000
     * ms hides and records 1000; a call at 1300 ms (gap 300) schedules a hide for about 1770 ms; a
     * call at 1600 ms cancels that and reschedules to about 2070 ms. A burst therefore ends with
     * one deferred hide.
     */
    public void hideNearbySearchOverlay() {
        if (!isDuplicateClick(HIDE_NEARBY_SEARCH_OVERLAY_CLICK_DURATION)) {
            DrawRouteUtil.getInstance().hideNearby();
        } else {
            NavLogUtil.log(LOG_TAG, "hideRouteNearbySearchItemizedOverlay --> duplicate execute!!!");
            scheduleHideOverlay();
        }
    }

    // Returns true when called again within the given interval; otherwise records the call time.
    private boolean isDuplicateClick(long duration) {
        boolean ret = false;
        long curTime = SystemClock.elapsedRealtime();
        long dif = curTime - lastClickTime;
        // A gap of exactly 0 ms, or of at least duration, counts as a fresh call. lastClickTime
        // only advances on fresh calls, so the window is measured from the last accepted call, not
        // the last attempt.
        if (0 < dif && dif < duration) {
            ret = true;
        } else {
            lastClickTime = curTime;
        }
        return ret;
    }

    private void scheduleHideOverlay() {
        // Cancelling first keeps at most one deferred hide pending.
        NaviTaskScheduler.getInstance().cancelTask(hideOverlayTask, false);
        if (hideOverlayTask != null) {
            // The hide runs HIDE_NEARBY_SEARCH_OVERLAY_CLICK_DURATION ms after the latest
            // duplicate request.
            NaviTaskScheduler.getInstance().scheduleTaskDelayed(hideOverlayTask, new NaviTaskConfig(
                            100, 0), HIDE_NEARBY_SEARCH_OVERLAY_CLICK_DURATION);
        }
    }

    public void showPopup(Context context, final RoutePoiNode routePoiNode,
                    final boolean isAdd, BaiduMapItemizedOverlay.OnTapListener tapListener, int showType) {

        // Uses a fixed 56 dp pin placeholder converted to pixels, with no cost or open-time text,
        // and always recentres the map.
        int height = ScreenUtils.dip2px(56);
        showPopupWithDetails(context, routePoiNode, isAdd, null, null, height, tapListener, showType, false);

    }

    public void showPopupWithDetails(Context context, final RoutePoiNode routePoiNode,
                    final boolean isAdd, String shopRealTimeCoast, String shopOpenTime, int
            pinPlaceHolderHeight,
                    BaiduMapItemizedOverlay.OnTapListener tapListener, int showType, boolean isFromGeo) {
        NavLogUtil.log(LOG_TAG, "showRouteNearbySearchPopup ");
        // A deferred hide from an earlier debounced request would otherwise remove this popup once
        // its delay ran out.
        NaviTaskScheduler.getInstance().cancelTask(hideOverlayTask, false);

        RouteCarNearbySearchPopup popup = new RouteCarNearbySearchPopup(context);
        popup.setPoiName(routePoiNode.name);
        popup.setPoiInfo(shopRealTimeCoast);
        popup.setPinPlaceholderHeight(pinPlaceHolderHeight);
        // isAdd picks the add style (add colour, add-via-point icon, normal background) or the
        // delete style (delete colour, delete icon, red background) for the right button.
        if (isAdd) {
            popup.setRightBtnText("\u9014\u7ecf\u70b9", context.getResources().getColor(R.color.route_nearby_add_color));
            popup.setRightBtnDrawable(R.drawable.icon_route_nearby_search_car_add_viapoint);
            popup.setRightBtnBackgroundDrawable(R.drawable.route_nearby_search_popup_car_add_right);
        } else {
            popup.setRightBtnText("\u5220\u9664", context.getResources().getColor(R.color.route_nearby_del_color));
            popup.setRightBtnDrawable(R.drawable.icon_route_nearby_search_car_del_viapoint);
            popup.setRightBtnBackgroundDrawable(R.drawable.route_nearby_search_popup_car_add_right_red);
        }

        addPopupOverlay(popup, routePoiNode, tapListener, showType, isFromGeo);

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView.getController();
        // Only the centre of the current status is replaced, so zoom and the other status values
        // carry over into the 470 ms animation.
        MapStatus mapStatus = mapController.getMapStatus();
        mapStatus.centerPtX = routePoiNode.point.getDoubleX();
        mapStatus.centerPtY = routePoiNode.point.getDoubleY();
        mapController.setMapStatusWithAnimation(mapStatus, 470);

    }
    /**
     * Unlike showPopupWithDetails, the right button always uses the add colour and background with
     * caller-supplied text, its icon appears only when isShowRightBtn is true, and centring is
     * optional.
     */
    public void showPopupWithCenter(Context context, final RoutePoiNode routePoiNode,
                                 final boolean isAdd, String shopRealTimeCoast,
                                 int pinPlaceHolderHeight,
                                 BaiduMapItemizedOverlay.OnTapListener tapListener, int showType, boolean isFromGeo,
                                    boolean isNeedCenter, boolean isShowRightBtn, String rightText) {
        NavLogUtil.log(LOG_TAG, "showRouteNearbySearchPopup ");
        NaviTaskScheduler.getInstance().cancelTask(hideOverlayTask, false);
        RouteCarNearbySearchPopup popup = new RouteCarNearbySearchPopup(context);
        popup.setPoiName(routePoiNode.name);
        popup.setPoiInfo(shopRealTimeCoast);
        popup.setPinPlaceholderHeight(pinPlaceHolderHeight);

            popup.setRightBtnText(rightText, context.getResources().getColor(R.color.route_nearby_add_color));
            if (isShowRightBtn) {
                popup.setRightBtnDrawable(R.drawable.icon_route_nearby_search_car_add_viapoint);
            }
            popup.setRightBtnBackgroundDrawable(R.drawable.route_nearby_search_popup_car_add_right);


        // The overlay is added before any recentring, so the bubble is already on the map while it
        // animates.
        addPopupOverlay(popup, routePoiNode, tapListener, showType, isFromGeo);
        if (isNeedCenter) {
            MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
            MapController mapController = mapView.getController();
            MapStatus mapStatus = mapController.getMapStatus();
            mapStatus.centerPtX = routePoiNode.point.getDoubleX();
            mapStatus.centerPtY = routePoiNode.point.getDoubleY();
            mapController.setMapStatusWithAnimation(mapStatus, 470);
        }
    }

    public void addPopupOverlay(RouteCarNearbySearchPopup popup, RoutePoiNode routePoiNode, BaiduMapItemizedOverlay.OnTapListener
            tapListener, int showType, boolean isFromGeoQuery) {
        ArrayList<OverlayItem> currentRouteCarNearbySearchData = null;
        // In the route-cars state the list starts with the current through-point items, so they
        // are passed to DrawRouteUtil along with the popup, which is appended last.
        if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
            currentRouteCarNearbySearchData = CarRouteUtils.buildThroughOverlayItems();
        }
        OverlayItem index = this.buildPopupItem(popup, routePoiNode);

        // A null item means the popup produced no bitmap; then nothing is passed to DrawRouteUtil,
        // not even the through-point items.
        if (index != null) {
            // The anchor depends on the kind of pin the popup is shown above.
            if (showType == SHOW_TYPE_ONE) {
                index.setAnchor(0.5F, 0.85F);
            } else if (showType == 2) {
                index.setAnchor(0.5F, 0.7F);
            } else if (showType == 3) {
                index.setAnchor(0.5F, 0.9F);
            } else if (showType == 4) {
                index.setAnchor(1);
            }

            if (currentRouteCarNearbySearchData == null) {
                currentRouteCarNearbySearchData = new ArrayList<>();
            }

            currentRouteCarNearbySearchData.add(index);
            DrawRouteUtil.getInstance().showNearbySearchItems(currentRouteCarNearbySearchData, tapListener, isFromGeoQuery);
        }
    }

    /**
     * Converts the node's point to screen pixels and back, so the item's GeoPoint is the point
     * snapped to an integer pixel position. GeoPoint is built y first, then x, matching its
     * latitude-then-longitude order.
     */
    public OverlayItem buildPopupItem(RouteCarNearbySearchPopup nearbySearchPopup, RoutePoiNode routePoiNode) {
        OverlayItem overlay = null;
        Point pointIn = new Point();
        MapViewFactory.getInstance().getMapView().getProjection()
                        .toPixels(new GeoPoint(routePoiNode.point.getDoubleY(), routePoiNode.point.getDoubleX()),
                                        pointIn);
        GeoPoint basePointOfPopupWindow = MapViewFactory.getInstance().getMapView().getProjection()
                        .fromPixels(pointIn.getIntX(), pointIn.getIntY());
        overlay = new OverlayItem(basePointOfPopupWindow, routePoiNode.name, "");
        // The bottom centre of the bitmap sits on the point; addPopupOverlay may override this by
        // show type.
        overlay.setAnchor(0.5f, 1.0f);
        // Mode 0 is MeasureSpec.UNSPECIFIED, letting the detached view take its natural size. The
        // layout call that follows is needed because an unlaid-out view has no size to draw into
        // its cache.
        nearbySearchPopup.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        nearbySearchPopup.layout(0, 0, nearbySearchPopup.getMeasuredWidth(), nearbySearchPopup.getMeasuredHeight());

        nearbySearchPopup.buildDrawingCache();
        Bitmap bitmap = nearbySearchPopup.getDrawingCache();
        // Regions are added left then right, so a tap listener sees clickIndex 0 for the left
        // region and 1 for the right one.
        overlay.addClickRect(nearbySearchPopup.getLeftContentSizeBundle());
        overlay.addClickRect(nearbySearchPopup.getRightContentSizeBundle());

        // Returns null when the view produced no drawing cache, which callers treat as nothing to
        // show.
        if (bitmap != null) {
            Drawable dr = new BitmapDrawable(bitmap);
            nearbySearchPopup.setDrawingCacheEnabled(false);
            overlay.setMarker(dr);
        } else {
            overlay = null;
        }

        return overlay;
    }

    public RouteCarParam getRouteCarParam() {
        return null;
    }

    public void showFromItemBundle(Bundle bundle) {
        // Does nothing unless the bundle carries a serializable "item".
        if (bundle.getSerializable("item") != null) {
            // Clears the previous bubble first. If this hide is debounced, the deferred hide is
            // cancelled again when showPopupWithDetails runs below.
            hideNearbySearchOverlay();
            RoutePoiNode routePoiNode = new RoutePoiNode();
            if (bundle.containsKey("poiName")) {
                routePoiNode.name = bundle.getString("poiName", "");
            }

            // A missing or empty name falls back to a built-in label.
            if (TextUtils.isEmpty(routePoiNode.name)) {
                routePoiNode.name = "\u5730\u56fe\u4e0a\u7684\u70b9";
            }

            if (bundle.containsKey("poiMCx") && bundle.containsKey("poiMCy")) {
                // Coordinates arrive as doubles and are truncated toward zero, for example
                // 12958123.7 becomes 12958123.
                int x = (int) bundle.getDouble("poiMCx");
                int y = (int) bundle.getDouble("poiMCy");
                Point point = new Point(x, y);
                routePoiNode.point = point;
            } else {
                // Only logged; the node's point is not set here.
                LogUtil2.debug(LOG_TAG, "x or y missing");
            }

            if (bundle.containsKey("poiUid")) {
                routePoiNode.uid = bundle.getString("poiUid");
            }

            NearbySearchModel.getInstance().reset();
            currentPoiNode = routePoiNode;
            // isAdd is false, so this popup always shows the delete-style right button, and taps
            // go to sendPoiToNavi.
            showPopup(context, routePoiNode, false, getNearbySearchTapListener(), SHOW_TYPE_ONE);
        }

    }

    public void updateProgressDialog(Bundle bundle){
        boolean show;
        // A null bundle or a missing key leaves the dialog as it is.
        if (bundle != null && bundle.containsKey("showProgressDialog")) {
            show = bundle.getBoolean("showProgressDialog", false);


            if (show) {
                MProgressDialog.show(getCurrentActivity(), null, "\u6b63\u5728\u68c0\u7d22");
            } else {
                MProgressDialog.dismiss();
            }
        }
    }

    public static FragmentActivity getCurrentActivity() {
        // The cast requires the container activity to be a FragmentActivity, or it throws
        // ClassCastException.
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public void showPopupFromBundle(Bundle bundle) {
        RoutePoiNode routePoiNode = new RoutePoiNode();
        int x = 0;
        int y = 0;
        // Here coordinates are read as ints; a missing key gives 0, and Android's Bundle also
        // returns the default 0 when the value was stored under another type, such as double.
        if (bundle.containsKey("poiMCx")) {
            x = bundle.getInt("poiMCx", 0);
        }
        if (bundle.containsKey("poiMCy")) {
            y = bundle.getInt("poiMCy", 0);
        }
        Point point = new Point(x, y);
        routePoiNode.point = point;
        if (bundle.containsKey("poiName")) {
            routePoiNode.name = bundle.getString("poiName");
        }

        if (bundle.containsKey("poiUid")) {
            routePoiNode.uid = bundle.getString("poiUid");
        }

        String tmpRouteCost = "";
        String tmpShopOpenTime = "";
        boolean isAdd = false;
        boolean isFromGeo = false;
        // With no "showType" key the default 0 keeps the bottom-centre anchor from buildPopupItem.
        int tmpShowType = 0;
        if (bundle.containsKey("routeCost")) {
            tmpRouteCost = bundle.getString("routeCost");
        }

        if (bundle.containsKey("shopOpenTime")) {
            tmpShopOpenTime = bundle.getString("shopOpenTime");
        }

        if (bundle.containsKey("isAdd")) {
            isAdd = bundle.getBoolean("isAdd");
        }

        if (bundle.containsKey("isFromGeo")) {
            isFromGeo = bundle.getBoolean("isFromGeo");
        }

        if (bundle.containsKey("showType")) {
            tmpShowType = bundle.getInt("showType");
        }

        // The pin placeholder height comes from a dimension resource rather than the fixed 56 dp
        // used by showPopup.
        int pinPlaceHolderHeight = AppContext.getCachedContext().getResources().getDimensionPixelOffset(R.dimen.car_add_via_node_pin_height);
        // Stored before showing so the tap listener sends this node.
        currentPoiNode = routePoiNode;
        showPopupWithDetails(context, routePoiNode, isAdd, tmpRouteCost, tmpShopOpenTime, pinPlaceHolderHeight,
                        getNearbySearchTapListener(), tmpShowType, isFromGeo);

    }
    public void showPopupWithCallbackFromBundle(Bundle bundle) {
        RoutePoiNode routePoiNode = new RoutePoiNode();
        int x = 0;
        int y = 0;
        if (bundle.containsKey("poiMCx")) {
            x = bundle.getInt("poiMCx", 0);
        }
        if (bundle.containsKey("poiMCy")) {
            y = bundle.getInt("poiMCy", 0);
        }
        Point point = new Point(x, y);
        routePoiNode.point = point;
        if (bundle.containsKey("poiName")) {
            routePoiNode.name = bundle.getString("poiName");
        }

        if (bundle.containsKey("poiUid")) {
            routePoiNode.uid = bundle.getString("poiUid");
        }

        String tmpRouteCost = "";
        int tmpShowType = NO_SHOW_TYPE;
        // Centring is on unless the bundle turns it off explicitly.
        boolean needCenter = true;
        boolean isFromGeo = false;
        boolean isAdd = false;
        boolean isShowRightBtn = false;
        int callBackType = 0;
        String text = "";
        if (bundle.containsKey("routeCost")) {
            tmpRouteCost = bundle.getString("routeCost");
        }
        if (bundle.containsKey("isAdd")) {
            isAdd = bundle.getBoolean("isAdd");
        }

        if (bundle.containsKey("isFromGeo")) {
            isFromGeo = bundle.getBoolean("isFromGeo");
        }

        if (bundle.containsKey("showType")) {
            tmpShowType = bundle.getInt("showType");
        }
        if (bundle.containsKey("isNeedCenter")) {
            needCenter = bundle.getBoolean("isNeedCenter");
        }
        if (bundle.containsKey("isShowRightBtn")) {
            isShowRightBtn = bundle.getBoolean("isShowRightBtn");
        }
        if(bundle.containsKey("callBackType")){
            callBackType  = bundle.getInt("callBackType");
        }
        // Written even when the key is absent, so a previous popup's callback type never carries
        // over.
        this.callBackType = callBackType;
        if(bundle.containsKey("rightText")){
            text = bundle.getString("rightText");
        }

        int pinPlaceHolderHeight = AppContext.getCachedContext().getResources().getDimensionPixelOffset(R.dimen.car_add_via_node_pin_height);
        currentPoiNode = routePoiNode;
        // These popups use the callback listener, so a tap reports the uid and callBackType
        // instead of the fixed type.
        showPopupWithCenter(context, routePoiNode, isAdd, tmpRouteCost, pinPlaceHolderHeight,
                getCallbackTapListener(), tmpShowType, isFromGeo, needCenter, isShowRightBtn, text);
    }

    private BaiduMapItemizedOverlay.OnTapListener getNearbySearchTapListener() {

        // Built once and reused, so every popup shown through this path shares one listener that
        // reads currentPoiNode at tap time.
        if (addDeleteTapListener == null) {
            addDeleteTapListener = new BaiduMapItemizedOverlay.OnTapListener() {

                @Override
                public boolean onTap(int index) {
                    return false;
                }

                @Override
                public boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView) {
                    return false;
                }

                @Override
                public boolean onTap(int index, int clickIndex, GeoPoint geoPoint) {
                    // Only click region 1 forwards the node; region 0 just logs. Every overload
                    // returns false.
                    switch (clickIndex) {
                        case 0:
                            LogUtil2.debug(LOG_TAG, "");
                            break;
                        case 1: {
                            RoutePoiNode routePoiDetailInfo = currentPoiNode;
                            sendPoiToNavi(routePoiDetailInfo);
                        }
                        break;
                        default:
                            break;
                    }
                    return false;
                }
            };
        }
        return addDeleteTapListener;
    }
    private BaiduMapItemizedOverlay.OnTapListener getCallbackTapListener(){
        // Built once, like the other listener, but its region 1 forwards through sendPoiWithUid.
        if(callbackTapListener == null){
            callbackTapListener = new BaiduMapItemizedOverlay.OnTapListener(){

                @Override
                public boolean onTap(int index, int clickIndex, GeoPoint geoPoint) {
                    LogUtil2.debug(LOG_TAG, "index is " + index + " clickIndex is " + clickIndex);
                    switch (clickIndex){
                        case 0:
                            LogUtil2.debug(LOG_TAG, "");
                            break;
                        case 1:
                            RoutePoiNode routePoiDetailInfo = currentPoiNode;
                            sendPoiWithUid(routePoiDetailInfo);

                            break;
                            default:
                                break;
                    }
                    return false;
                }

                @Override
                public boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView) {
                    return false;
                }

                @Override
                public boolean onTap(int index) {
                    return false;
                }
            };
        }
        return callbackTapListener;
    }

    /**
     * A null node sends nothing. The bundle carries the point's x and y as doubles, the name and
     * the fixed type 3.
     */
    private void sendPoiToNavi( RoutePoiNode routePoiNode) {
        if (routePoiNode != null) {
            Bundle bundle = new Bundle();
            bundle.putDouble("x", routePoiNode.point.getDoubleX());
            bundle.putDouble("y", routePoiNode.point.getDoubleY());
            bundle.putInt("type", 3);
            bundle.putString("poiName", routePoiNode.name);
            NaviSceneDispatcher.getInstance().getPoiCallback().onPoiSelected(bundle);
        }
    }

    /**
     * Same bundle as sendPoiToNavi plus "uid", which stays null when the source bundle had no
     * "poiUid", and with the type taken from callBackType.
     */
    private void sendPoiWithUid(RoutePoiNode routePoiNode){
        if(routePoiNode != null){
            Bundle bundle = new Bundle();
            bundle.putDouble("x", routePoiNode.point.getDoubleX());
            bundle.putDouble("y", routePoiNode.point.getDoubleY());
            bundle.putInt("type", callBackType);
            bundle.putString("poiName", routePoiNode.name);
            bundle.putString("uid", routePoiNode.uid);
            NaviSceneDispatcher.getInstance().getPoiCallback().onPoiSelected(bundle);
        }
    }

    /**
     * Dismisses the dialog no matter which call showed it.
     */
    public void dismissProgressDialog() {
        MProgressDialog.dismiss();
    }
}
