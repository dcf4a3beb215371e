/*
 * Hosts the in-car home screen over the shared map view. On a fresh entry (not a navigate-back),
 * it runs the page arguments through a handler chain, resets the map position status when
 * arguments exist, and removes the compass overlay. The content view is inflated once and kept for
 * the page's lifetime, so each later onCreateView detaches it from its old parent before returning
 * it. onViewCreated wires up the HiCarHomeContent inside that view, and hide/show events reach it
 * only after the page has restored the map theme, position and location overlay. When no location
 * provider is on, a dialog offers to open the system location settings.
 */
package com.baidu.hicar.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.hicar.home.HiCarHomeContent;
import com.baidu.hicar.poi.PoiMapUtils;
import com.baidu.hicar.poilist.RouteListMapHelper;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.util.chain.HandlerChain;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.Overlay;

public class HiCarMapFramePage extends BasePage {
    /**
     * Set in onViewCreated and null before that, which is why onDestroy and onHiddenChanged check
     * it before use.
     */
    private HiCarHomeContent homeContent;
    /**
     * Inflated on the first onCreateView and reused on every later one, so the home content keeps
     * its state across view recreations.
     */
    private View contentView;
    /**
     * Chain of Bundle handlers applied to the page arguments; the constructor registers
     * MapFrameArgsHandler as its only handler.
     */
    private HandlerChain<Bundle> pageArgsHolder
        = new HandlerChain<>();

    public HiCarMapFramePage() {
        pageArgsHolder.addHandler(new MapFrameArgsHandler());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Argument handling and compass removal run only on a fresh entry, so returning from
        // another page leaves the map state as that page left it.
        if (!isNavigateBack()) {
            pageArgsHolder.handle(getPageArguments());

            if (getPageArguments() != null) {
                MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
            }

            // 隐藏指南针
            Overlay overlay = MapViewFactory.getInstance().getMapView()
                .getOverlay(CompassOverlay.class);
            if (overlay != null) {
                MapViewFactory.getInstance().getMapView().removeOverlay(overlay);
            }
        }

        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.hicar_map_frame, null);
        } else {
            // 复用视图前先从原父布局移除
            ViewGroup parent = (ViewGroup) contentView.getParent();

            // A View can have only one parent, and adding one that is still attached to another
            // container throws IllegalStateException, so the reused view is detached first.
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * Returns true only when the task manager's latest history record names MapFramePage; returns
     * false when there is no record.
     */
    private boolean isMapFramePageOnTop() {
        HistoryRecord latestRecord
            = TaskManagerFactory.getTaskManager().getLatestRecord();
        return latestRecord != null
                && MapFramePage.class.getName().equals(latestRecord.pageName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up R.id.parent in the cached contentView, which is the same object passed in as
        // view; the layout must declare that id as a HiCarHomeContent or the cast fails.
        homeContent = (HiCarHomeContent) contentView.findViewById(R.id.parent);
        homeContent.initViews();
        homeContent.refreshHomeAndWork();

        // Runs on every view creation, so the prompt can appear again each time the view is
        // rebuilt while location is still off.
        showLocationWarningIfNeeded();
    }

    /**
     * 未开启定位服务时展示提示弹框
     */
    private void showLocationWarningIfNeeded() {
        if (!isGpsAndNetEnabled()) {
            showNoLocationServiceWindow(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getPageLogTag() {
        return "HiCarMapFramePage";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // homeContent is set only once onViewCreated has run.
        if (homeContent != null) {
            homeContent.onDestory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

    }

    @Override
    public void onBackFromOtherPage(Bundle args) {
        super.onBackFromOtherPage(args);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean shouldOverrideCustomAnimations() {
        return false;
    }

    @Override
    public int[] getCustomAnimations() {
        return new int[] { 0, 0, 0, 0 };
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment gets no framework pause or resume, so hiding and showing call this
        // page's own onPause and onResume.
        if (hidden) {
            onPause();
        } else {
            onResume();
            // When the controller reports theme 1, the page switches it through
            // setMapThemeScene(0, 5, ...) and recentres the map on the current location fix.
            if (MapViewFactory.getInstance().getMapView().getController().getMapTheme() == 1) {
                MapViewFactory.getInstance().getMapView().getController().
                        setMapThemeScene(0, 5, new Bundle());
                LocationManager.LocData locData = LocationManager.
                        getInstance().getCurLocation(null);
                Point point = new Point(locData.longitude, locData.latitude);
                PoiMapUtils.moveMapToPoint(point);
            }
            Overlay overlay = MapViewFactory.getInstance().getMapView()
                    .getOverlay(LocationOverlay.class);
            // The location overlay is re-shown and redrawn, and the route-list map status
            // refreshed, only when the overlay exists and is currently hidden.
            if (overlay instanceof LocationOverlay && overlay != null &&
                    !((LocationOverlay) overlay).IsOverlayShow()) {
                ((LocationOverlay) overlay).SetOverlayShow(true);
                ((LocationOverlay) overlay).UpdateOverlay();
                RouteListMapHelper.refreshMapStatus();
            }
        }

        // Forwarded after the map work above, so the home content sees the map already restored
        // when it is shown again.
        if (homeContent != null) {
            homeContent.onHiddenChanged(hidden);
        }
    }


    /**
     * 展示无法定位弹框
     * @param mContext 上下文
     */
    public void showNoLocationServiceWindow(Context mContext) {

        // The dialog is shown before its window is customised, because AlertDialog installs its
        // own layout when first shown and would replace any content set earlier.
        final AlertDialog mNoLocationDialog = new AlertDialog.Builder(mContext).create();
        mNoLocationDialog.setCancelable(true);
        mNoLocationDialog.show();
        final Window window = mNoLocationDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();// 获取对话框当前的参数值
        // The header bitmap is decoded only to read its width; a 600-pixel-wide image makes the
        // dialog window 600 px wide.
        final Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.alert_location_fail_head);
        p.width = b.getWidth(); // 宽度为背景图宽度
        window.setAttributes(p);
        window.setContentView(R.layout.layout_tip_nolocation);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView tv = (TextView) window.findViewById(R.id.tv_location_fail_tiptext);
        tv.setText("开启位置服务，获取精准定位");
        TextView mNotipBtn = (TextView) window.findViewById(R.id.tv_notip_btn);
        TextView mOpenBtn = (TextView) window.findViewById(R.id.tv_open_btn);
        mNotipBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only dismisses; nothing is stored, so the prompt returns on the next view
                // creation if location is still off.
                mNoLocationDialog.cancel();
            }
        });
        mOpenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNoLocationDialog.cancel();
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings through the page's activity rather than the
                // passed context.
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * check use is open the gps or network
     * @return gps state
     */
    public boolean isGpsAndNetEnabled() {
        // Returns true when either the GPS or the network provider is enabled; a missing service
        // or any thrown exception counts as disabled.
        try {
            android.location.LocationManager locationManager = (android.location.LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Returns false for single taps and scrolls, leaving both events unconsumed for other
     * handlers.
     */
    class MapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            return false;
        }
    }
}
