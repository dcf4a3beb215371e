/*
 * A point-of-interest detail page that pairs a data-bound layout with a map. onCreate builds the
 * PoiPageModel and its PoiController, onCreateView binds that model and a click handler, and
 * onViewCreated embeds a map control layer with a page listener, prepares the map, hooks property
 * callbacks and loads the POI named in the arguments. Map taps feed new POIs into the model
 * through loadPoi, model changes redraw markers and move the map through the callbacks, and
 * onDestroyView clears the overlays and map state the page set up.
 */
package com.baidu.hicar.poi;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.HicarPoiPageBinding;
import com.baidu.baidumaps.common.mapview.CommonMapViewListener;
import com.baidu.entity.pb.Inf;
import com.baidu.hicar.map.HiCarMapControls;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.mapview.action.BMBarManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapObj;

import java.util.List;

/**
 * HiCar POI详情页
 */
public class HiCarPoiPage extends BasePage {

    public static final String TAG = HiCarPoiPage.class.getName();

    private PoiPageModel viewModel;

    private PoiController controller;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page listener is swapped in before the layer is added to the container, so it has
        // replaced the default listener by the time attaching creates the list.
        HiCarMapControls mapLayout = new HiCarMapControls(getContext());
        mapLayout.setCurMapViewListener(new PoiMapListener());
        FrameLayout mapContainer = view.findViewById(R.id.map_container);
        mapContainer.addView(mapLayout);

        PoiMapUtils.initMap();
        // Callbacks are registered before loadArguments triggers the first loadPoi, so they are in
        // place for the model changes it makes.
        registerPropertyCallbacks();
        loadArguments();
    }

    /**
     * onCreateView binds this viewModel, so the model and controller have to exist before the view
     * is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new PoiPageModel();
        controller = new PoiController(viewModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HicarPoiPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.hicar_poi_page, null, false);
        binding.setModel(viewModel);
        binding.setHandler(new PoiClickHandler());
        return binding.getRoot();
    }

    /**
     * Clears the POI, location and marker overlays, resets focus, restores map state and releases
     * the map helpers, then clears the shared bar overlay.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PoiMapUtils.clearPoiOverlay();
        PoiMapUtils.clearLocationOverlay();
        PoiMapUtils.clearMarkers();
        PoiMapUtils.resetFocus();
        PoiMapUtils.restoreMapState();
        PoiMapUtils.release();
        BMBarManager.getInstance().clearOverlay();
    }

    private void registerPropertyCallbacks() {
        viewModel.location.addOnPropertyChangedCallback(new LocationMarkerCallback());
        viewModel.location.addOnPropertyChangedCallback(new LocationChangedCallback());
        viewModel.poiInf.addOnPropertyChangedCallback(new AddressChangedCallback());
    }

    /**
     * Only a fromfav value of exactly 1 marks the POI as a favourite; any other value, or a
     * missing key read as 0, does not. No puid comes from the arguments, so an empty one is
     * passed.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        String uid = bundle.getString("uid");
        String name = bundle.getString("poi_name");
        int x = bundle.getInt("poi_x");
        int y = bundle.getInt("poi_y");
        boolean z = bundle.getInt("fromfav") == 1;

        viewModel.loadPoi(uid, "", name, z, x, y);

    }

    /**
     * handleGeoPoint is left empty, so geo-point events do nothing here, while a tap on the map
     * background leaves the page.
     */
    private class PoiMapListener extends CommonMapViewListener {

        @Override
        protected void handleGeoPoint(GeoPoint geoPt) {

        }

        @Override
        public void onClickedBackground(int x, int y) {
            goBack();
        }

        /**
         * Only the first object of a non-empty list is used, and backslashes are stripped from its
         * text before it becomes the name, e.g. a\b becomes ab.
         */
        @Override
        public void onClickedPoiObj(List<MapObj> mapObjs) {
            if (mapObjs == null || mapObjs.isEmpty()) {
                return;
            }
            MapObj mapObj = mapObjs.get(0);
            String uid = mapObj.strUid;
            String puid = mapObj.puid;
            String text = mapObj.strText;
            if (!TextUtils.isEmpty(text)) {
                text = text.replace("\\", "");
            }
            String name = text;
            int x = mapObj.geoPt.getIntX();
            int y = mapObj.geoPt.getIntY();
            viewModel.loadPoi(uid, puid, name, false, x, y);

        }

        @Override
        protected void onPoiMarkerClick(MapObj mapObj) {
            String uid = mapObj.strUid;
            String puid = mapObj.puid;
            String name = mapObj.strText;
            int x = mapObj.geoPt.getIntX();
            int y = mapObj.geoPt.getIntY();
            viewModel.loadPoi(uid, puid, name, false, x, y);

        }


    }

    private class LocationMarkerCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Ignored while the page is hidden, so the marker keeps its old place until the
            // location changes again while visible.
            if (!isHidden()) {
                Point location = (Point) ((ObservableField) sender).get();
                PoiMapUtils.showLocationMarker(getContext(), location);
            }

        }
    }

    private class LocationChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (!isHidden()) {
                Point loc = (Point) ((ObservableField) sender).get();
                PoiMapUtils.moveTo(loc);
            }
        }
    }

    /**
     * Acts only while visible and when no uid is remembered or the model's currentUid differs from
     * it; a non-null Inf is drawn and uid is remembered, while a null Inf removes the remembered
     * POI and forgets it.
     */
    private class AddressChangedCallback extends Observable.OnPropertyChangedCallback {

        private String lastAddress = null;

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (!isHidden() && (TextUtils.isEmpty(lastAddress)
                    || !TextUtils.equals(viewModel.currentUid.get(), lastAddress))) {

                Inf poiInf = (Inf) ((ObservableField) sender).get();
                if (poiInf != null) {
                    PoiMapUtils.showPoi(poiInf);
                    lastAddress = viewModel.uid.get();
                } else if (!TextUtils.isEmpty(lastAddress)) {
                    PoiMapUtils.removePoi(lastAddress);
                    lastAddress = null;
                }
            }
        }
    }

    public class PoiClickHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onSearchClick(View view) {
            controller.openRouteSearch(getContext());
        }

        public void onRouteClick(View view) {
            controller.goToRoute(getContext());
        }

        /**
         * The toast reads the state before toggleFavorite runs, so a POI that is already a
         * favourite shows the cancel message.
         */
        public void onFavoriteClick(View view) {
            if (viewModel.isFavorite.get()) {
                MToast.show("取消收藏");
            } else {
                MToast.show("收藏成功");
            }
            controller.toggleFavorite();
        }

        public void onShareClick(View view) {
            controller.share(getActivity());
        }

        public void onClearClick(View view) {
            controller.clear();
        }
    }

}
