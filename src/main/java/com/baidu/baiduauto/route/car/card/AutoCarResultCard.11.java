package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.mapview.RouteMapEventAdapter;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.car.helper.CarRouteHelper;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.carsearch.RouteRecommendManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.comapi.geo.GeoBound;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistics.RouteStatistics;
import com.baidu.navisdk.util.statistics.navi.NaviStatManager;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.List;
import java.util.Observer;

public class AutoCarResultCard extends RouteBottomBaseCard implements
        BMEventBus.OnEvent, Observer {
    private static final int CAR_ROUTE_SOURCE_ID = 2008;

    /** 加油站业务label Id */
    private static final int GAS_STATION_STYLE_ID = 60350;

    private static final String ROUTE_REPORT_PROMPT_SHOWN_KEY = "key_pref_has_route_report_prompt_shown";

    public interface ToggleListener {
        public void onToggle(boolean visible);
    }

    public interface CardEventListener {
        public void onBackPressed();

        public void onRouteResult(SearchModelResponse responseItem);

        public void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        public void onTipsUpdate(String text, String text2);

        public void onVisibilityChanged(boolean installFlag);

        public void onRefresh();

        public void onCardShown(boolean flag);

        public void onFinish();

        public void onRefresh2();
    }

    // controller
    private CarRouteManager routeController = null;
    // view
    private RouteDefaultMapLayout mapLayout = null;
    private ViewGroup bottomContainer = null;

    // helper
    private CarRouteHelper carRouteHelper = null;

    private CardEventListener cardEventListener = null;

    private ViewGroup containerView = null;
    private Context context = null;
    private boolean isCalculating = false;
    private boolean isRouteClicked;
    private View bottomPanelView = null;

    private RouteStatistics navPanel;

    private View bottomView2;

    private boolean isDetailExpanded = false;
    private int lastPoiStyleId = 0;

    public void clearRouteLayout() {
        if (mapLayout != null) {
            mapLayout.clearLayout();
        }
    }

    public void setOnClickRada(DismissListener listener) {
        radaClickListener = listener;

    }

    private DismissListener radaClickListener;

    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchError(SearchError error) {
            // The progress dialog is dismissed before either outcome is handled, so it never stays
            // up after a response.
            MProgressDialog.dismiss();
            SearchModelResponse response = RouteSearchModel.getInstance().buildFromError(error);
            handleRouteError(response);
        }

        @Override
        public void onSearchComplete(SearchResponseResult responseResult) {
            MProgressDialog.dismiss();
            int resultType = SearchControl.typeToResultKey(responseResult.getResultType());
            // The result is re-read from RouteSearchModel by its result key, and its success flag
            // alone picks the handler.
            SearchModelResponse refreshResponse = RouteSearchModel.getInstance().refreshResponse(resultType);
            if (refreshResponse.success) {
                handleRouteSuccess(refreshResponse);
            } else {
                handleRouteError(refreshResponse);
            }
        }

    }

    private void resetRouteView(int selectedIndex) {
        showMapViews();
        updateMapBounds(CarRouteStateManager.getInstance().isCarResultFullviewInYellowBar(), 30);
        // Passing false with -1 indices hides any jam UGC event shown by onUgcLoadDataDone.
        BNMapController.getInstance().getMapController().showJamUgcEvent(false, -1, -1, "", null);
    }

    private void onUgcLoadDataDone(int jamIndex, int jamVersion, String eventId, String routeMd5, GeoBound bound,
                                   int viewHeight, int page) {
        if (LogUtil2.LOGGABLE) {
            LogUtil2.debug("CarResultCard",
                    String.format("ugcLoadDataDone jamIndex:%d, jamVersion:%d,eventId:%s, routeMd5:%s, bound:%s, viewHeight:%d, page:%d",
                            jamIndex, jamVersion, eventId, routeMd5, bound == null ? "null" : bound.toString(), viewHeight, page));
        }
        BNMapController.getInstance().getMapController().showJamUgcEvent(true, jamIndex, jamVersion, eventId, routeMd5);
        // Without a bound, the jam event is shown but the map view is not moved.
        if (bound != null) {
            // The show rect spans the full screen width, with top at screen height minus 7dp and
            // bottom at 13dp plus viewHeight. At density 2 with a 1920px screen and viewHeight
            // 400, this gives Rect(0, 1906, width, 426).
            Rect showRect = new Rect(0, ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(7), ScreenUtils
                    .getScreenWidth(getActivity()), ScreenUtils.dip2px(13) + viewHeight);
            // Bound coordinates are truncated to int.
            Rect boundRect = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
            BNMapController.getInstance().updateMapViewByBound(boundRect, showRect, true,
                    MapController.AnimationType.eAnimationViewall, 470);
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The route index comes from the clicked view's tag, not from tabIndex. A view without
            // a tag passes -1.
            int currentSelectedTabIndex = -1;
            if (null != v.getTag()) {
                currentSelectedTabIndex = (Integer) v.getTag();
            }
            onLandRouteBarClick(currentSelectedTabIndex);
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // Focus is logged as focus + 1, giving a 1-based route number.
            NaviStatManager.getInstance().addEventWithArgs("2.2", (BNRoutePlaner.getInstance().getRoutePlanEntry()) + "", "1",
                    (routeController.getCarFocus() + 1) + "");

            startNavigation();
        }
    }

    public class SimuNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            startNavigationWithDisclaimer();
        }
    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resetRouteSelection();
            // setOnClickRada must be called before this listener fires, since radaClickListener is
            // dereferenced without a null check.
            radaClickListener.onDismiss2();
        }
    }

    public interface DismissListener {
        public void onDismiss2();
    }

    private class MapEventListener extends RouteMapEventAdapter {

        @Override
        protected void onFavouritePoiClick(MapObj marker) {
            // Every map handler ignores input while a route is being calculated, so taps cannot
            // change selection mid-calculation.
            if (isCalculating) {
                return;
            }

            // Only markers whose text resolves to a saved favourite open a popup.
            FavSyncPoi info = FavoritePois.getPoiInstance().getFavPoiInfo(marker.strText);
            if (info == null) {
                return;
            }

            RoutePoiNode rpn = routeController.getNearbyPoiNode();
            if (rpn != null) {
                rpn.a = marker.geoPt;
                rpn.b = TextUtils.isEmpty(info.poiName) ? "地图上的点" : info.poiName;
                rpn.c = info.poiId;

                NearbySearchModel.getInstance().clearSearchResult();

                // Favourites open the nearby popup with source 4.
                routeController.showRouteNearbySearchPopup(context, rpn, true, overlayTapListener, 4);
            }

            // The event is logged even when no nearby POI node exists.
            NaviStatManager.getInstance().addEvent("2.j.5");
        }

        @Override
        protected void onPoiMarkerClick(MapObj poiMarker) {
            if (isCalculating) {
                return;
            }
        }

        @Override
        public void onClickedBackground(int geoX, int geoY) {
            // The base handler runs before the calculating guard, so it still sees background taps
            // during route calculation.
            super.onClickedBackground(geoX, geoY);
            if (isCalculating) {
                return;
            }
            routeController.setSelectedOverlayItem((OverlayItem) null);
            NearbySearchModel.getInstance().clearSearchResult();
            String nearbyTitle = routeController.getNearbyPoiNode().b;
            // A null title makes equalsIgnoreCase return false, so a null title counts as
            // non-empty here. The nearby overlay is restored only when a nearby POI is showing;
            // otherwise the tap toggles full screen.
            if (!"".equalsIgnoreCase(nearbyTitle) && routeController.isNearbyPoiShowing()) {
                routeController.setSelectedOverlayItem((OverlayItem) null);
                routeController.hideRouteNearbySearchOverlay();
                routeController.showNearbyOverlay(overlayTapListener);
            } else {
                toggleFullScreen();
            }
        }

        @Override
        public void onClickedRouteLabelObj(List<MapObj> routeObjArray) {
            if (isCalculating) {
                return;
            }
            isRouteClicked = true;
            // Only the first object of a multi-object hit is used.
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj routeObj = routeObjArray.get(0);
                if (routeObj != null) {
                    int index = routeObj.nIndex;
                    switchTabDelayed(index);
                }
            }
        }

        @Override
        public void onClickedItem(int layerTag, GeoPoint geoPt, int type) {
            if (isCalculating) {
                return;
            }
            // Unlike onClickedBackground, the base handler here runs only after the calculating
            // guard.
            super.onClickedItem(layerTag, geoPt, type);
            RouteRecommendManager.getInstance().focusOverlay();
        }

        @Override
        public void onClickedOPPoiEventMapObj(MapObj obj) {
        }

        @Override
        public void onClickedPoiObj(List<MapObj> poiObjArray) {
            if (isCalculating) {
                return;
            }
            if (poiObjArray == null || poiObjArray.size() == 0) {
                return;
            }
            MapObj mapObj = poiObjArray.get(0);
            // Only types 3 and 5000 are handled. Type 5000 opens the popup with source 2 and
            // refocuses the recommend overlay, and every other accepted type uses source 1.
            if (mapObj != null && (mapObj.nType == 3 || mapObj.nType == 5000)) {
                routeController.setSelectedOverlayItem((OverlayItem) null);
                NearbySearchModel.getInstance().clearSearchResult();
                routeController.hideRouteNearbySearchOverlay();
                ControlLogStatistics.getInstance().addArg("type", "car");
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".searchResultPoi");

                routeController.selectNearbyIndex(mapObj.nIndex);
                RoutePoiNode poiNode = routeController.getNearbyPoiNode();
                poiNode.a = mapObj.geoPt;
                poiNode.b = TextUtils.isEmpty(mapObj.strText) ? "地图上的点" : mapObj.strText;
                // An unnamed POI with the gas-station style is labelled as a gas station instead
                // of the generic map-point placeholder.
                if (TextUtils.isEmpty(mapObj.strText) && mapObj.style_id == 60350) {
                    poiNode.b = "加油站";
                }
                // The clicked style is kept whether or not the log below fires.
                lastPoiStyleId = mapObj.style_id;
                if (lastPoiStyleId == 60936) {
                    ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasStationClick");
                }

                poiNode.c = mapObj.strUid;
                if (mapObj.nType == 5000) {
                    routeController.showRouteNearbySearchPopup(context, poiNode, true, overlayTapListener, 2);
                } else {
                    routeController.showRouteNearbySearchPopup(context, poiNode, true, overlayTapListener, 1);
                }
                if (mapObj.nType == 5000) {
                    RouteRecommendManager.getInstance().focusOverlay();
                }
                NaviStatManager.getInstance().addEvent("2.j.5");
            }
        }

        @Override
        public void onClickedRouteObj(List<MapObj> routeObjArray) {
            if (isCalculating) {
                return;
            }
            isRouteClicked = true;
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj routeObj = routeObjArray.get(0);
                if (routeObj != null && "mcar".equals(routeObj.routeType)) {
                    // routeId is 1-based and car focus is 0-based, so routeId 2 matches focus
                    // index 1. Tapping the route that is already focused only refocuses the
                    // recommend overlay and returns early, which also skips the expanded-detail
                    // check below.
                    if (routeController.getCarFocus() == routeObj.routeId - 1) {
                        RouteRecommendManager.getInstance().focusOverlay();
                        return;
                    } else {
                        // The flag set above is cleared before a switch to a different route, so
                        // only a tap on an unchanged route leaves it true.
                        isRouteClicked = false;
                        switchTabDelayed(routeObj.routeId - 1);
                        navPanel.switchRouteCount++;
                        NaviStatManager.getInstance().addEventWithArgs("2.4",
                                String.valueOf(routeController.getCarFocus()), null, null);
                    }
                }
            }
            // This runs after any route tap that did not return early, including taps on non-mcar
            // routes.
            if (isDetailExpanded) {
                showMapViews();
            }
        }

        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj obj, boolean bCustomEventClicked) {
            if (isCalculating) {
                return;
            }
            NaviStatManager.getInstance().addEvent("2.j.6");
        }

        @Override
        public final void onLongPressMap(GeoPoint geoPt) {
            if (isCalculating) {
                return;
            }
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.longPressPopUp");
            RoutePoiNode rpn = routeController.getNearbyPoiNode();
            // The node is rebuilt from the long-pressed coordinates, with the uid cleared and a
            // placeholder title. The popup then uses source 3.
            rpn.a = new Point(geoPt.getLongitude(), geoPt.getLatitude());
            rpn.b = "地图上的点";
            rpn.c = "";

            OverlayItem selectOI = new OverlayItem(geoPt, "reGeoPt", "");
            selectOI.setMarker(context.getResources().getDrawable(com.baidu.BaiduMap.R.drawable.route_regeo_poiont));
            routeController.setSelectedOverlayItem(selectOI);
            NearbySearchModel.getInstance().clearSearchResult();

            routeController.showRouteNearbySearchPopup(context, rpn, true, overlayTapListener, 3);

            NaviStatManager.getInstance().addEvent("2.j.4");
        }//长按地图
    }


}
