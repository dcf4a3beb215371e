/*
 * Lets the user pick a location by panning the map under a fixed pin, turning the map center into
 * an address and returning it to the calling page. onCreateView inflates the layout once and wires
 * it through initViews. It then centers the map on the optional JSON "defLocation" argument and
 * applies that JSON's optional zoom scale. Touch, gesture and map-animation callbacks share the
 * isScrolling, isIdle and isDoubleTapZoom flags: they lift the pin while the map moves, then drop
 * it and call searchAddress once the map settles. The confirm button packs the center, city fields
 * and shown address into a Bundle for goBack. onDestroy restores the saved zoom and detaches this
 * page's listeners from the map view.
 */
package com.baidu.baiduauto.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorage;
import com.baidu.baidumaps.common.exception.ExceptionReporter;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.beans.SmallStreetImageClearEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.mapframework.nirvana.schedule.UITaskType;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: AutoSelectPointPage
 * @Description: 选点界面
 */
public class AutoSelectPointPage extends BaseMiddlePage
        implements View.OnClickListener, BMEventBus.OnEvent {

    private static final String TAG = AutoSelectPointPage.class.getName();
    private View rootView;
    /**
     * Bundle key that returnResult always sets to true, marking the result as coming from this
     * page.
     */
    public static final String FROM_SELECT_POINT_PAGE = "from_select_point_page";

    private TextView titleView;

    private TextView descView;

    private View confirmButton;

    private Animation dropAnimation;

    private Animation liftAnimation;

    private View locationIcon;

    /**
     * Per-event scroll distance in pixels, as reported by GestureDetector, that counts as a user
     * pan; smaller movements leave the pin in place.
     */
    private static final int SCROLL_SLOP = 3;

    /**
     * Shared pin offset: liftAnimation moves the pin from 0 to -40 px, and dropAnimation moves it
     * from -40 back to 0.
     */
    private static final float TRANSLATE_OFFSET_Y = -40;

    /**
     * Used as the pin animation length and also as the delay before the first lookup in
     * applyDefLocation, so the instant recenter has time to apply before the center is read.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Title text while a lookup is pending; returnResult never sends it as "address".
     */
    private static final String LOCATING_TEXT = "定位中...";

    /**
     * These four are filled by the last successful reverse-geocode result; returnResult overwrites
     * cityId with the map's own city code.
     */
    private int cityId;

    private String province;

    private String cityName;

    private String district;
    private AutoMapControls mapControls;

    /**
     * Tags the looper tasks queued by this page (the first lookup and HideTask) with a UI task
     * type named after the page.
     */
    private final ScheduleConfig scheduleConfig = new ScheduleConfig(
            UITaskType.forPage(AutoSelectPointPage.class.getSimpleName()),
            ScheduleTag.NULL);

    MapGLSurfaceView mapView = null;

    MapController mapController = null;

    /**
     * True while the pin is lifted for a pan; every path that drops the pin clears it.
     */
    private boolean isScrolling = false;

    /**
     * Cleared by onScroll when a user pan starts and set back to true only in
     * onMapAnimationFinish; ACTION_UP uses it to choose between an immediate drop and a delayed
     * HideTask.
     */
    private boolean isIdle = true;

    /**
     * Set by onDoubleTap so the next animation-finish callback runs a lookup even though no pan
     * happened.
     */
    private boolean isDoubleTapZoom = false;

    private GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                        float distanceY) {
                    // 如果已经通过其他方式开始了滑动，则不做反应
                    if (isScrolling) {
                        return true;
                    }
                    // Either axis is enough: distances of 5 and 1 lift the pin, while 2 and 2 do
                    // not.
                    if (Math.abs(distanceX) > SCROLL_SLOP || Math.abs(distanceY) > SCROLL_SLOP) {
                        // 标志位，表示这次滑动是用户主动发起的，而非程序内部调用
                        isIdle = false;
                        locationIcon.startAnimation(liftAnimation);
                        isScrolling = true;

                    }
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    isDoubleTapZoom = true;
                    // Returning false leaves the double tap unconsumed by this listener; only the
                    // flag is recorded.
                    return false;
                }


            };
    /**
     * Zoom level captured before a "scale" from defLocation is applied; onDestroy restores it only
     * when above 0, so 0 means nothing was saved.
     */
    private float savedMapLevel = 0;
    private float defScale = 0;
    private boolean hasDefScale = false;
    private boolean isDestroyed = false;

    /**
     * The result always describes the current map center, not the point of the last lookup.
     */
    private void returnResult() {
        Bundle result = new Bundle();
        result.putBoolean(FROM_SELECT_POINT_PAGE, true);
        // The center is wrapped Y first, then X; the longitude and latitude read back from it go
        // out as "ptx" and "pty".
        GeoPoint pos = new GeoPoint(mapController.getMapStatus().centerPtY,
                mapController.getMapStatus().centerPtX);
        result.putDouble("ptx", pos.getLongitude());
        result.putDouble("pty", pos.getLatitude());
        // The city id is read from the map at confirm time, while province, district and cityName
        // come from the last successful lookup and stay null if none succeeded.
        cityId = mapController.getVMPMapCityCode();
        result.putInt("city_id", cityId);
        result.putString("province", province);
        result.putString("district", district);
        result.putString("cityName", cityName);
        result.putFloat("map_level", mapController.getZoomLevel());

        // The "address" key is left out while a lookup is pending or the title is hidden or empty;
        // the fallback "my position" text still passes these checks and is sent.
        if (titleView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(titleView.getText()
                .toString()) && !LOCATING_TEXT.equals(titleView.getText().toString())) {
            result.putString("address", titleView.getText().toString());
        }
        setBackwardArguments(result);
        goBack(result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controls view is rebuilt on every configuration change; see rebuildMapControls.
        rebuildMapControls();
    }

    /**
     * Reads an optional integer "scale" from the defLocation JSON, saves the current zoom so
     * onDestroy can restore it, then animates to the scale, e.g. {"scale":15} saves the old level
     * and moves to 15. A null bundle, malformed JSON or a null map view throws into the catch,
     * which leaves the zoom unchanged.
     */
    private void parseDefLocation(Bundle bundle) {
        try {
            if (bundle.containsKey("defLocation")) {
                String defLocation = bundle.getString("defLocation");
                if (!TextUtils.isEmpty(defLocation)) {
                    JSONObject obj = new JSONObject(defLocation);
                    if (obj.has("scale")) {
                        hasDefScale = true;
                        defScale = obj.getInt("scale");
                        saveMapLevel();
                        setMapLevel(defScale);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Expects JSON with numeric "x" and "y" in map coordinates and jumps the center there with a
     * zero-length animation, then queues searchAddress after ANIMATION_DURATION. A null or empty
     * string, or JSON without both keys, skips the move and looks up the current center at once
     * (the bad-JSON case is also reported).
     */
    private void applyDefLocation(String defLocation) {
        if (!TextUtils.isEmpty(defLocation)) {
            try {
                JSONObject obj = new JSONObject(defLocation);
                double ptx = obj.getDouble("x");
                double pty = obj.getDouble("y");
                if (mapView == null) {
                    mapView = MapViewFactory.getInstance().getMapView();
                }
                // Only the center is replaced, so the zoom and other fields from the current
                // status are kept.
                MapStatus mapstatus =
                        MapInfoProvider.getMapInfo().getMapStatus();
                mapstatus.centerPtX = ptx;
                mapstatus.centerPtY = pty;
                mapView.animateTo(mapstatus, 0);

                LooperManager.executeTask(Module.SELECT_POINT_MODULE,
                        new LooperTask(ANIMATION_DURATION) {
                            @Override
                            public void run() {
                                searchAddress();
                            }
                        }, scheduleConfig);

            } catch (Exception e) {
                ExceptionReporter.report(e);
                LogUtil2.error(TAG, "handleMessage exception", e);
                searchAddress();
            }
        } else {
            searchAddress();
        }
    }

    /**
     * Levels of 0 or below are ignored, so 0 works as "no level" for both defScale and
     * savedMapLevel; valid levels animate over 100 ms.
     */
    private void setMapLevel(float level) {
        if (level <= 0 || mapView == null) {
            return;
        }
        MapStatus ms = mapView.getMapStatus();
        try {
            ms.level = level;
            mapView.animateTo(ms, 100);
        } catch (Exception e) {
            LogUtil2.debug(e.toString());
        }
    }

    /**
     * Reads mapView without a null check, so it must run after initViews has obtained the map
     * view.
     */
    private void saveMapLevel() {
        MapStatus ms = mapView.getMapStatus();
        try {
            savedMapLevel = ms.level;
        } catch (Exception e) {
            LogUtil2.debug(e.toString());
        }

    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_add_title);
        descView = (TextView) rootView.findViewById(R.id.tv_add_desc);

        locationIcon = rootView.findViewById(com.baidu.navisdk.R.id.icon_location);

        // Both animations fill after, so the pin stays at -40 px until dropAnimation plays.
        liftAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, TRANSLATE_OFFSET_Y);
        liftAnimation.setDuration(ANIMATION_DURATION);
        liftAnimation.setFillAfter(true);
        dropAnimation = new TranslateAnimation(0.0F, 0.0F, TRANSLATE_OFFSET_Y, 0.0F);
        dropAnimation.setFillAfter(true);
        dropAnimation.setDuration(ANIMATION_DURATION);
        confirmButton = rootView.findViewById(R.id.btn_comfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnResult();
            }

        });
        // The map view must be obtained before getController is called on it below.
        if (mapView == null) {
            mapView = MapViewFactory.getInstance().getMapView();
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        mapControls = (AutoMapControls) rootView.findViewById(R.id.select_point_maplayout);
        mapController = mapView.getController();
        // On API 23 and later, a null controller triggers a storage-permission check and
        // initDelayed before the controller is fetched again. It can still be null here (and
        // always stays null on older API levels), in which case the 3D and click settings below
        // are skipped.
        if (mapController == null && Build.VERSION.SDK_INT >= 23) {
            // 地图未初始化，需要在这里检查读写SDcard权限
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                StorageSettings.getInstance().setHasExternalStoragePermission(false);
            } else {
                LocalMapStorage.getInstance().init();
            }
            MapViewFactory.getInstance().initDelayed();
            mapController = mapView.getController();
        }

        // Installs the map listener and hands the controls' handler to OpenControlManager;
        // onDestroy resets the listener and releases the manager.
        mapControls.setCurMapViewListener(mapListener);
        OpenControlManager.getInstance()
                .setMapHandler(mapControls.getMapHandler());

        if (mapController != null) {
            boolean is3DSet = GlobalConfig.getInstance().isOpen3D();
            mapController.set3DGestureEnable(is3DSet);
            mapController.setMapClickEnable(true);
            mapController.setDoubleClickZoom(true);

        }
        mapView.setLongClickable(false);
        // On finger lift, any pending HideTask is cancelled first, so at most one delayed drop is
        // queued. Returning false lets the map still handle the touch.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (hideTask != null) {
                        hideTask.cancel();
                    }
                    if (isScrolling && isIdle) {
                        locationIcon.startAnimation(dropAnimation);
                        isScrolling = false;
                        searchAddress();
                    }

                    // For a user pan the drop is delayed by HIDE_DELAY: if the map's fling
                    // animation finishes first, onMapAnimationFinish drops the pin and clears
                    // isScrolling, and the HideTask then does nothing.
                    if (isScrolling && !isIdle) {
                        hideTask = new HideTask(HIDE_DELAY);
                        LooperManager
                                .executeTask(Module.SELECT_POINT_MODULE, hideTask, scheduleConfig);
                    }
                }
                return false;
            }
        });
        mapView.addSimpleOnGestureListener(gestureListener);
    }

    /**
     * Delay in milliseconds before HideTask drops the pin after a user pan ends.
     */
    private static final int HIDE_DELAY = 500;

    private MapEventListener mapListener = new MapEventListener();

    HideTask hideTask;

    /**
     * Delayed pin drop and lookup, run only if a pan is still marked as in progress; kept in
     * hideTask so the touch listener can cancel it.
     */
    class HideTask extends LooperTask {
        public HideTask(long delayMillis) {
            super(delayMillis);
        }

        @Override
        public void run() {
            if (isScrolling) {
                locationIcon.startAnimation(dropAnimation);
                isScrolling = false;
                searchAddress();
            }
        }
    }

    /**
     * Returns at once after onDestroy. Without network it shows the "my position" text and sends
     * no request; otherwise it shows the locating text and reverse-geocodes the current map
     * center, passing a "bt" value of 2 as an extra.
     */
    private void searchAddress() {
        if (isDestroyed) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
            titleView.setText(getString(R.string.auto_my_position));
            descView.setVisibility(View.GONE);
            return;
        }
        titleView.setText(LOCATING_TEXT);
        descView.setVisibility(View.GONE);
        final Bundle busTransfer = new Bundle();
        busTransfer.putInt("bt", 2);
        Point point = new Point(mapController.getMapStatus().centerPtX,
                mapController.getMapStatus().centerPtY);
        SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(point, busTransfer),
                new SearchResponse() {
                    @Override
                    public void onSearchComplete(SearchResponseResult searchResponseResult) {
                        if (isDestroyed) {
                            return;
                        }
                        MProgressDialog.dismiss();
                        // A result that arrives after a new pan has started is dropped and the
                        // locating text stays; the lookup run when the pin drops replaces it.
                        if (isScrolling) {
                            return;
                        }
                        int addressResultKey = SearchControl.typeToResultKey(
                                searchResponseResult.getResultType());
                        // Key 0 falls back to "my position", and key 11 reads the stored address
                        // result; any other key leaves the locating text in the title.
                        switch (addressResultKey) {
                            case 0:
                                descView.setText("");
                                descView.setVisibility(View.GONE);
                                titleView.setText(getString(R.string.auto_my_position));
                                break;
                            case 11:
                                AddrResult result = (AddrResult) SearchResolver
                                        .getInstance()
                                        .querySearchResult(11,
                                                1);
                                // An empty address falls back to "my position" with no
                                // description; otherwise the address becomes the title and the
                                // nearby text, if any, the description. The city fields update in
                                // both cases, while a null result shows a toast and keeps the
                                // previous fields and the locating text.
                                if (result != null) {
                                    descView.setVisibility(View.VISIBLE);
                                    if (TextUtils.isEmpty(result.address)) {
                                        titleView
                                                .setText(getString(R.string.auto_my_position));
                                        descView.setText("");
                                        descView.setVisibility(View.GONE);
                                    } else {
                                        titleView
                                                .setText(result.address);
                                        if (TextUtils.isEmpty(result.nearby)) {
                                            descView.setText("");
                                            descView.setVisibility(View.GONE);
                                        } else {
                                            descView
                                                    .setText(result.nearby);
                                        }

                                    }
                                    cityId = result.addressDetail.cityCode;
                                    province = result.addressDetail.province;
                                    cityName = result.addressDetail.cityName;
                                    district = result.addressDetail.district;

                                } else {
                                    MToast.show(AppContext.getContext(),
                                            getString(R.string.shop_select_point_failed_msg));
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSearchError(SearchError searchError) {
                        if (isDestroyed) {
                            return;
                        }
                        // Any search error resets the title to "my position" and hides the
                        // description.
                        MProgressDialog.dismiss();
                        {
                            descView.setText("");
                            descView.setVisibility(View.GONE);
                            titleView.setText(getString(R.string.auto_my_position));
                        }
                    }
                }
        );
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Both onTap overloads return true and every click callback is empty; the only active hook is
     * onMapAnimationFinish.
     */
    private class MapEventListener extends BaseMapViewListener {

        @Override
        protected void onLocationPointClick(MapObj obj) {

        }

        @Override
        protected void onFavouritePoiClick(MapObj mapObj) {

        }

        @Override
        public void onClickedPopup(int index) {

        }

        @Override
        public void onClickedPoiObj(List<MapObj> poiObjects) {

        }

        @Override
        public void onClickedBackground(int type, int zIndex) {

        }

        @Override
        protected void onPoiMarkerClick(MapObj poiObj) {

        }

        @Override
        protected void onGeoPointClick(GeoPoint geoPt) {
        }


        @Override
        public boolean onTap(int type) {
            return true;
        }


        @Override
        public boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView) {
            return true;
        }

        /**
         * Fires when a map animation ends, such as after a fling or a double-tap zoom. A pan in
         * progress drops the pin, resets both scroll flags and looks up the new center; otherwise
         * a pending double-tap flag is cleared and triggers a lookup. With neither flag set, only
         * the event is posted.
         */
        @Override
        public void onMapAnimationFinish() {
            BMEventBus.getInstance().post(new MapAnimationFinishEvent());
            if (isScrolling) {
                locationIcon.startAnimation(dropAnimation);
                isScrolling = false;
                isIdle = true;
                searchAddress();
            } else if (isDoubleTapZoom) {
                isDoubleTapZoom = false;
                searchAddress();
            }
        }
    }

    /**
     * rootView is reused when the view is recreated, so initViews runs only on the first call,
     * while the event registration runs on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.auto_select_point_page, container, false);
            initViews();
        }
        BMEventBus.getInstance().regist(this, Module.SELECT_POINT_MODULE, SmallStreetImageClearEvent.class);

        // if there is no arguments, back to the desk.
        if (getPageArguments() == null) {
            // goBack does not end this method: with null arguments the code below still runs,
            // applyDefLocation is skipped and parseDefLocation(null) fails quietly in its catch.
            goBack();
        }

        Bundle bundle = getPageArguments();
        if (bundle != null) {
            // The center from defLocation is applied before its scale, and both read the same
            // argument string.
            applyDefLocation(bundle.getString("defLocation"));
        }
        parseDefLocation(bundle);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the flag that searchAddress and its search callbacks check.
        isDestroyed = false;

    }

    @Override
    public void onDestroy() {
        // Set first so that lookup callbacks and queued lookups that arrive later do nothing.
        isDestroyed = true;
        BMEventBus.getInstance().unregist(this);
        // Restores the zoom level saved before a defLocation scale was applied, if one was saved.
        if (savedMapLevel > 0) {
            setMapLevel(savedMapLevel);
        }
        if (mapView != null) {
            mapView.removeSimpleOnGestureListener(gestureListener);
            mapView.setOnTouchListener(null);
        }
        if (mapControls != null) {
            mapControls.resetMapViewListener();
        }
        // Puts the shared position status back to NORMAL and releases the handler given to
        // OpenControlManager in initViews.
        MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        OpenControlManager.getInstance().release();

        super.onDestroy();
    }

    /**
     * Replaces the controls view with a new AutoMapControls at the same child index, with
     * wrap-content width, full height and END gravity, and with the home launcher button hidden.
     * The parent is cast to FrameLayout.
     */
    private void rebuildMapControls() {
        if (mapControls != null) {
            FrameLayout view = (FrameLayout) mapControls.getParent();
            int i = view.indexOfChild(mapControls);
            view.removeView(mapControls);
            mapControls = new AutoMapControls(getActivity());
            FrameLayout.LayoutParams autoBackBtnParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            autoBackBtnParam.gravity = Gravity.END;
            mapControls.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);
            view.addView(mapControls, i, autoBackBtnParam);
        }
    }

    @Override
    public void onEvent(Object event) {
        // Only this event type is registered in onCreateView, and onDestroy unregisters it.
        if(event instanceof SmallStreetImageClearEvent) {// 小街景退出后，更新位置
            searchAddress();
        }
    }

}
