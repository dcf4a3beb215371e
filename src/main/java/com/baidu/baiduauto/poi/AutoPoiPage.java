/*
 * Shows one point of interest on a map screen. The layout is data-bound to a PoiModel, and a
 * PoiController carries out the favorite, route and navigation actions behind its buttons.
 * onCreate builds the model that onCreateView binds. onViewCreated then adds the map controls,
 * registers three property callbacks on the model and loads the POI named in the page arguments.
 * Those callbacks mirror model changes onto the map: a new location places the focus marker and
 * moves the camera, and new detail info draws a dynamic overlay. Map clicks load other POIs into
 * the same model, and onDestroyView removes the overlays and unregisters the callbacks.
 */
package com.baidu.baiduauto.poi;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoPoiPageBinding;
import com.baidu.baiduauto.AutoStateManager;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoMapControls;
import com.baidu.baiduauto.route.car.widget.AutoRouteMapLayout;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.baidumaps.page.state.PageStateManager;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.mapview.action.BMBarManager;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.List;

public class AutoPoiPage extends BaseMiddlePage {
    public static final String TAG = AutoPoiPage.class.getName();

    private PoiModel poiModel;
    private PoiController poiController;
    private AutoRouteMapLayout routeLayout;
    /**
     * onResume re-enables this view whenever it is non-null.
     */
    private View pendingView;
    /**
     * The three callbacks are kept as fields so that onDestroyView can remove the same instances
     * bindCallbacks registered.
     */
    private PoiLocationCallback locationCallback;
    private PoiPointCallback pointCallback;
    private InfoChangeCallback infoCallback;
    /**
     * Request code passed to the login flow in gotoLogin; onActivityResult matches it to finish
     * the favorite toggle once the user has signed in.
     */
    private final int REQ_CODE_LOGIN = 111;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Kept so that back presses, map clicks and activity results can be handed to it while its
        // b() check is true.
        routeLayout = new AutoRouteMapLayout(getContext());
        AutoMapControls mapLayout =new AutoMapControls(getContext());
        // Map taps on markers, favorites, POI objects and the background arrive in
        // MapClickListener.
        mapLayout.setCurMapViewListener(new MapClickListener());
        FrameLayout mcontroller=(FrameLayout)contentView.findViewById(R.id.map_container);
        // The controls fill the container's height, take only the width they need and sit against
        // the end edge.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity= Gravity.END;
        mapLayout.findViewById(R.id.auto_home_launcher_button_layout).setVisibility(View.GONE);//隐藏地图首页标识
        mcontroller.addView(mapLayout,params);
        // The map handler registered here is cleared again in onDestroyView.
        OpenControlManager.getInstance().setMapHandler(mapLayout.getMapHandler());
        MapOverlayHelper.offsetCenterForOrientation();
        // Callbacks are bound before the first load, so the location and info changes made by that
        // loadPoi already reach the map as a marker, a camera move and an overlay.
        bindCallbacks();
        loadPoiFromArguments();

        ControlLogStatistics.getInstance().addLog("map_lite_poipage_show");
        AutoStateManager.getInstance().onPageShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiModel = new PoiModel();
        // The controller works on the same model instance that the layout binds, so its changes to
        // favorite show up in the view at once.
        poiController = new PoiController(poiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and without attaching, so the returned root is the page's whole
        // content view.
        AutoPoiPageBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.auto_poi_page, null, false);
        binding.setModel(poiModel);
        binding.setHandler(new ClickHandler());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown reverses what the page put on the map: the center offset, the page state, and
        // every overlay kind a POI view can leave behind.
        MapOverlayHelper.resetCenter();
        PageStateManager.getInstance().leavePage(PageStateManager.PageType.POI);
        MapOverlayHelper.hidePoiOverlays();
        MapOverlayHelper.clearDynamicOverlay();
        MapOverlayHelper.hidePoiChildOverlay();
        MapOverlayHelper.hideMarkItems();
        MapOverlayHelper.hideBusLines();
        BMBarManager.getInstance().clearOverlay();

        OpenControlManager.getInstance().clearMapHandler();
        // The model lives from onCreate, so it can outlast this view; removing the callbacks stops
        // them from drawing on the map after the view is gone.
        poiModel.location.removeOnPropertyChangedCallback(locationCallback);
        poiModel.location.removeOnPropertyChangedCallback(pointCallback);
        poiModel.poiInfo.removeOnPropertyChangedCallback(infoCallback);
    }

    private void bindCallbacks() {
        locationCallback = new PoiLocationCallback();
        pointCallback = new PoiPointCallback();
        infoCallback = new InfoChangeCallback();
        poiModel.location.addOnPropertyChangedCallback(locationCallback);
        poiModel.location.addOnPropertyChangedCallback(pointCallback);
        poiModel.poiInfo.addOnPropertyChangedCallback(infoCallback);
    }

    /**
     * Reads the POI from the arguments, which must be present. A missing string key gives null, a
     * missing int gives 0, and fromfav counts as favorite only when it equals 1.
     */
    private void loadPoiFromArguments() {
        Bundle args = getArguments();
        String uid = args.getString("uid");
        String name = args.getString("poi_name");
        int x = args.getInt("poi_x");
        int y = args.getInt("poi_y");
        boolean favorite = args.getInt("fromfav") == 1;
        poiModel.loadPoi(uid, "", name, favorite, x, y);
    }

    /**
     * The toast reflects the state before the controller flips it, so favorite must already hold a
     * value, which loadPoi sets.
     */
    private void toggleFavorite() {
        if (poiModel.favorite.get()) {
            MToast.show("取消收藏");
        } else {
            MToast.show("收藏成功");
        }
        poiController.toggleFavorite();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingView != null) {
            pendingView.setEnabled(true);
        }
    }

    /**
     * Returns without doing anything when there is no activity or application context. Without a
     * network it only shows a toast; otherwise the login result comes back through
     * onActivityResult with REQ_CODE_LOGIN.
     */
    public void gotoLogin(Activity activity) {
        if (activity == null || AppContext.getContext() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show(activity, R.string.no_network_txt);
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("src", "AutoPoiPage");
            PassSDKLoginUtil su = new PassSDKLoginUtil(bundle);
            su.startLogin(activity, "show_qrcode", REQ_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //登录回调
        if (requestCode == REQ_CODE_LOGIN) {
            // Login success is judged by the current login state, not by resultCode; only then is
            // the pending favorite toggle carried out.
            if (CommonConfigManager.getInstance().isLogin()) {
                toggleFavorite();
            }
        } else if (routeLayout != null && routeLayout.b()) {
            routeLayout.a(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true in every case, so the back press is always consumed here. When routeLayout is
     * null or b() is false, the page leaves through goBack.
     */
    @Override
    public boolean onBackPressed() {
        if (routeLayout != null && routeLayout.b()) {
            if (!routeLayout.c()) {
                routeLayout.a();
            }
        } else if (routeLayout!=null&&routeLayout.b()){
            routeLayout.d();
        }else {
            goBack();
        }
        return true;
    }

    /**
     * Registered only on poiModel.location, which makes the cast below hold. It does nothing while
     * the page is hidden.
     */
    private class PoiLocationCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (!isHidden()) {
                ObservableField<Point> location = (ObservableField<Point>) observable;
                Point loc = location.get();
                MapOverlayHelper.showFocusMarker(getContext(), loc);
            }
        }
    }

    /**
     * Also registered on location, so one location change both places the marker and animates the
     * camera to it.
     */
    private class PoiPointCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (!isHidden()) {
                ObservableField<Point> location = (ObservableField<Point>) observable;
                Point loc = location.get();
                MapOverlayHelper.animateToPoint(loc);
            }
        }
    }

    /**
     * Remembers the uid whose dynamic overlay is on the map, so that the overlay can be removed
     * when the info is cleared.
     */
    private class InfoChangeCallback extends Observable.OnPropertyChangedCallback {
        private String lastShownUid;

        private InfoChangeCallback() {
            lastShownUid = null;
        }

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (!isHidden()) {
                // Skips the update when the new POI's puid equals the uid last drawn. For example,
                // after the overlay for uid P is shown, loading a POI whose puid is P keeps P's
                // overlay, even when poiInfo is cleared.
                if (!(TextUtils.isEmpty(lastShownUid)) && TextUtils.equals(poiModel.puid.get(), lastShownUid)) {
                    return;
                }

                ObservableField<Inf> inf = (ObservableField<Inf>) observable;
                Inf info = inf.get();
                // loadPoi clears poiInfo before each fetch, so the null branch removes the
                // previous POI's overlay, and the non-null branch draws the new one once detail
                // arrives.
                if (info != null) {
                    MapOverlayHelper.showDynamicOverlay(info);
                    lastShownUid = poiModel.uid.get();
                    MapOverlayHelper.shrinkMarkItems();
                } else if (!TextUtils.isEmpty(lastShownUid)) {
                    MapOverlayHelper.removeDynamicPoi(lastShownUid);
                    lastShownUid = null;
                }
            }
        }
    }

    private class MapClickListener extends BaseMapViewListener {

        @Override
        protected void onClickedGeoPoint(GeoPoint geoPoint) {

        }

        @Override
        protected void onFavouritePoiClick(final MapObj mapObj) {
            // Looks up the favorite by the marker's text; when there is no match, the click is
            // ignored.
            FavSyncPoi favPoi = FavoritePois.getPoiInstance().getFavPoiInfo(mapObj.strText);
            if (favPoi != null) {
                String uid = favPoi.poiId;
                String puid = mapObj.puid;
                String name = favPoi.poiName;
                int x = mapObj.geoPt.getIntX();
                int y = mapObj.geoPt.getIntY();

                // The POI is loaded with the favorite's own id and name, and it is marked as a
                // favorite.
                poiModel.loadPoi(uid, puid, name, true, x, y);
            }
        }

        @Override
        protected void onPoiMarkerClick(MapObj mapObj) {
            // When b() is true and c() is false, it calls a() and returns without loading. In
            // every other case the tapped POI is loaded.
            if (routeLayout != null && routeLayout.b()) {
                if (!routeLayout.c()) {
                    routeLayout.a();
                    return;
                }
            } else if (routeLayout != null && routeLayout.b()) {
                routeLayout.d();
                return;
            }

            String uid = mapObj.strUid;
            String puid = mapObj.puid;
            String name = mapObj.strText;
            int x = mapObj.geoPt.getIntX();
            int y = mapObj.geoPt.getIntY();
            poiModel.loadPoi(uid, puid, name, false, x, y);
        }

        @Override
        public void onClickedPoiObj(List<MapObj> mapObjs) {
            // A null or empty list is ignored, and only the first object is used.
            if (mapObjs == null || mapObjs.isEmpty()) {
                return;
            }

            if (routeLayout != null && routeLayout.b()) {
                routeLayout.d();
            }

            MapObj mapObj = mapObjs.get(0);
            String uid = mapObj.strUid;
            String puid = mapObj.puid;
            String name = mapObj.strText;
            if (!TextUtils.isEmpty(name)) {
                // Backslashes are removed from the name before it is shown and stored.
                name = name.replace("\\", "");
            }
            int x = mapObj.geoPt.getIntX();
            int y = mapObj.geoPt.getIntY();
            boolean fav = false;
            // The favorite state is looked up by the exact coordinates of the object.
            if (PlaceUtils.checkGeoLocFav(x, y) != null) {
                fav = true;
            }

            poiModel.loadPoi(uid, puid, name, fav, x, y);
        }

        /**
         * A background tap follows the same steps as the back key, including leaving the page
         * through goBack.
         */
        @Override
        public void onClickedBackground(int x, int y) {
            if (routeLayout != null && routeLayout.b()) {
                if (!routeLayout.c()) {
                    routeLayout.a();
                }
            } else if (routeLayout != null && routeLayout.b()) {
                routeLayout.d();
            } else {
                goBack();
            }
        }

        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj mapObj,boolean bchecked) {
            // routeLayout is used here without a null check, so this relies on onViewCreated
            // having created it.
            if (mapObj != null) {
                routeLayout.a(mapObj.strUid,bchecked);
            }
        }
    }

    /**
     * Set as the binding's handler in onCreateView. Each method takes the clicked view, as
     * data-binding listener methods do, and hands the action to the page or the controller.
     */
    public class ClickHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onSearchRouteClick(View view) {
            poiController.openRouteSearch(getContext());
        }

        public void onFavoriteClick(View view) {
            toggleFavorite();
        }

        public void onRouteClick(View view) {
            // Passes the activity as the context for navigating to the result page.
            poiController.routeToPoi(getActivity());
        }

        public void onNavigateClick(View view) {
            poiController.startNavigation();
        }
    }

}
