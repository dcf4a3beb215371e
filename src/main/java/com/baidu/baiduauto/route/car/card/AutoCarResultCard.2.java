package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.RoutePoiNode;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.param.CarRouteParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.widget.CarLoadingView;
import com.baidu.baidumaps.route.carsearch.RouteLabel;
import com.baidu.baidumaps.route.carsearch.RoutePassManager;
import com.baidu.baidumaps.route.carsearch.RouteRecommendManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.DrawRouteUtil;
import com.baidu.baidumaps.route.car.RouteBubbleOverlay;
import com.baidu.baidumaps.route.map.RouteLimitHelper;
import com.baidu.baidumaps.route.pass.PassRouteManager;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.modules.locallimit.LimitController;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.comapi.ugc.UgcDetailListener;
import com.baidu.navisdk.framework.message.EventBusCenter;
import com.baidu.navisdk.framework.message.bean.YBannerMessage;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.module.nearbysearch.controller.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.controller.OnBkgClickListener;
import com.baidu.navisdk.module.ugc.event.PassTipsEvent;
import com.baidu.navisdk.util.common.CoordConvert;
import com.baidu.navisdk.util.common.DistanceFormatter;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.statistic.NavPanelStat;
import com.baidu.navisdk.util.statistic.navi.NaviStatManager;
import com.baidu.navisdk.util.worker.loop.MainLooperHandler;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.HashMap;
import java.util.Observer;

/**
 * Landscape bottom card for car route results. It builds its views in every constructor and reacts
 * to map taps, route clicks, UGC items, through points and banner events through the listeners
 * below.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    private static final String KEY_PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";
    private static final String KEY_PREF_LONG_DIS_GUIDE_SHOWN = "key_pref_has_long_dis_guide_shown";
    private static final int DELAY_5000_MS = 5000;
    private static final int DELAY_20000_MS = 20000;
    private static final int STATE_NONE = 0;
    private static final int MSG_REFRESH_LAYOUT = 201;
    private static final int DEFAULT_PAGE_SIZE = 10;

    private View bottomTabView;
    private NavPanelStat navPanel;
    private View rootView;
    private MapEventListener mapViewListener2;
    private boolean isRouteClicked;
    private LinearLayout landTabContainer;
    private LinearLayout tabContainer;
    private RouteCarTabBarLand landTabBar;
    private View containerView2;
    private RelativeLayout cardLoadLayout = null;
    private CarLoadingView carRouteHelper = null;
    private CardEventListener cardEventListener = null;
    private Context context = null;
    private CarRouteManager routeController = null;
    private RouteDefaultMapLayout mapLayout = null;
    private FragmentActivity hostActivity = null;
    private ImageView cityIcon = null;
    private ViewGroup cityContainer = null;
    private ViewGroup bottomContainer = null;
    private boolean isCalculating = false;
    private boolean isDetailExpanded = false;

    public interface DismissListener {
        void onDismiss2();
    }

    /**
     * Both callbacks dismiss the progress dialog before handing the response on, so the dialog is
     * gone whether the search succeeds or fails. Errors are first turned into a
     * SearchModelResponse, so one error handler serves both paths.
     */
    class SearchResultHandler implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The raw result type must be mapped to a result key before RouteSearchModel can
            // refresh the matching response.
            int resultType = SearchControl.typeToResultKey(result.getResultType());
            SearchModelResponse resultResponse = RouteSearchModel.getInstance().refreshResponse(resultType);
            if (resultResponse.isSuccess) {
                AutoCarResultCard.this.handleRouteSuccess(resultResponse);
            } else {
                AutoCarResultCard.this.handleRouteError(resultResponse);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            SearchModelResponse response = RouteSearchModel.getInstance().buildFromError(error);
            AutoCarResultCard.this.handleRouteError(response);
        }
    }

    public class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The route selection is reset before the dismiss listener runs. dismissListener must
            // be non-null when this is clicked.
            AutoCarResultCard.this.resetRouteSelection();
            AutoCarResultCard.this.dismissListener.onDismiss2();
        }
    }

    public class SimuNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            AutoCarResultCard.this.startNavigationWithDisclaimer();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            NaviStatManager.getInstance()
                    .addStat("2.2", "" + BNRoutePlaner.getInstance().getEntry(), "1",
                            "" + (AutoCarResultCard.this.routeController.getCarFocus() + 1));
            AutoCarResultCard.this.startNavigation();
        }
    }

    public class TabClickListener implements View.OnClickListener {
        private int tabIndex;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The index comes from the clicked view's tag, not from the constructor argument. A
            // view without a tag reports -1, and a tag that is not an Integer makes the cast
            // throw.
            int index = -1;
            if (v.getTag() != null) {
                index = (Integer) v.getTag();
            }
            AutoCarResultCard.this.onLandRouteBarClick(index);
        }
    }

    public interface CardEventListener {
        void onRefresh();

        void onStartNaviClick(StartNaviClickListener listener);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info endButtonInfo);

        void onTipsUpdate(String tipsText, String icon);

        void onCardShown(boolean isShown);

        void onFinish();

        void onVisibilityChanged(boolean isVisible);

        void onBackPressed();

        void onRefresh2();
    }

    public interface ToggleListener {
        void onToggle(boolean on);
    }

    private Handler uiHandler = new MainLooperHandler();

    private int refreshCount = 0;

    public RouteBubbleOverlay.BubbleTapListener mapOverlayListener = new RouteBubbleOverlay.BubbleTapListener() {

        @Override
        public boolean onIndexTap(int index) {
            // Index taps are forwarded only while lastSegment is 3, and only for items whose
            // snippet is non-empty. The tap is never reported as consumed.
            if (RoutePassManager.getInstance().lastSegment == 3) {
                OverlayItem curItem = RouteBubbleOverlay.getInstance().getItem(index);
                String sninppy = curItem.getSnippet();
                if (!TextUtils.isEmpty(sninppy)) {
                    PassRouteManager.getInstance().dispatchPassItem(curItem);
                }
            }
            return false;
        }

        @Override
        public boolean onPointTap(GeoPoint pt, MapGLSurfaceView view) {
            return false;
        }

        // Returns true only when a service point was found and added as a through node. Every
        // other path returns false. With lastSegment 3, the lookup runs only for items with an
        // empty snippet on layer 1. With any other segment, the item is handed to
        // PassRouteManager.
        @Override
        public boolean onClickTap(int index, int layerTag, GeoPoint pt) {
            boolean state = true;
            int passType = RoutePassManager.getInstance().lastSegment;
            OverlayItem curItem = RouteBubbleOverlay.getInstance().getItem(index);
            if (passType == 3) {
                String sninppy = curItem.getSnippet();
                if (TextUtils.isEmpty(sninppy) && layerTag == 1) {
                    GeoPoint geo = RoutePassManager.getInstance().getPointFromItem(curItem);
                    RouteLabel info = RoutePassManager.getInstance().findServiceByPoint(geo);
                    if (geo != null) {
                        RoutePoiNode poi = new RoutePoiNode();
                        poi.name = info.label;
                        poi.point = new Point(geo.getLongitude(), geo.getLatitude());
                        CarRouteStateManager.getInstance().selectedId = "2";
                        AutoCarResultCard.this.addThroughNode(poi);
                        return state;
                    }
                }
                state = false;
            } else {
                PassRouteManager.getInstance().dispatchPassItem(curItem);
                state = false;
            }
            return state;
        }
    };

    private BaiduMapItemizedOverlay.OnTapListener overlayTapListener = new BaiduMapItemizedOverlay.OnTapListener() {

        @Override
        public boolean onTap(int index) {
            boolean handled = false;
            // Every tap clears the selected overlay item first, including taps with a negative
            // index, which stop right after that.
            AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
            if (index >= 0) {
                OverlayItem item = DrawRouteUtil.getInstance().getNearbyItem(index);
                if (item != null && item.getPoint() != null) {
                    // A result of -1 means the tapped point is not a through point. The tap is
                    // then passed on as a background click, but only when mapViewListener2 is set.
                    int thoughtIndex = CarRouteUtils.getThroughPointIndex(item.getPoint());
                    if (thoughtIndex != -1) {
                        RouteSearchNode thoughNode = CarRouteUtils.getThroughSearchNode(thoughtIndex);
                        if (thoughNode != null) {
                            ControlLogStatistics.getInstance()
                                    .addLog(AutoCarResultCard.this.getPageLogTag() + ".pointOnWay");
                            RoutePoiNode node = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                            node.point = new Point(item.getPoint().getLongitude(), item.getPoint().getLatitude());
                            // An empty keyword falls back to the fixed default name, and a null
                            // uid becomes an empty string, so the popup node never carries a null
                            // uid.
                            node.name = TextUtils.isEmpty(thoughNode.keyword) ? "\u5730\u56fe\u4e0a\u7684\u70b9"
                                    : thoughNode.keyword;
                            node.uid = thoughNode.uid == null ? "" : thoughNode.uid;
                            NearbySearchController.getInstance().dismissPopup();
                            AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(
                                    AutoCarResultCard.this.context, node, false,
                                    AutoCarResultCard.this.overlayTapListener, 0);
                            handled = true;
                        }
                    } else if (AutoCarResultCard.this.mapViewListener2 != null) {
                        AutoCarResultCard.this.mapViewListener2.onClickedBackground(0, 0);
                    }
                }
            }
            return handled;
        }

        @Override
        public boolean onTap(GeoPoint pt, MapGLSurfaceView mapView) {
            return false;
        }

        @Override
        public boolean onTap(int index, int layerTag, GeoPoint pt) {
            // Only layer 1 acts: it adds the popup's node as a through node. It prefers the
            // through-point node and falls back to the nearby node when that is null. All layers
            // return false.
            switch (layerTag) {
                case 0:
                    LogUtil2.b("CarResultCard", "onTap POPUP_LEFT_AREA");
                    break;
                case 1: {
                    // 点击沿途点
                    ControlLogStatistics.getInstance().addLog("map_lite_alongaddto_click");
                    RoutePoiNode poiNode = AutoCarResultCard.this.routeController.getThroughPoiNode();
                    if (poiNode == null) {
                        poiNode = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                    }
                    AutoCarResultCard.this.addThroughNode(poiNode);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    };

    private OnBkgClickListener poiBkgClickListener = new OnBkgClickListener() {
        @Override
        public void onPoiClick(int id, SearchPoi node, boolean isFromSearch) {
            if (node == null) {
                NavLogUtil.log("CarResultCard", "handleBkgClick: searchPoi --> null");
            } else {
                // node.index counts from 0, so the first result is logged as "1".
                NaviStatManager.getInstance().addStat("2.a.4", "" + (node.index + 1), null, null);
                if (node.isMarked) {
                    NaviStatManager.getInstance().addStat("2.a.a", "1", null, null);
                }
                CarRouteStateManager.getInstance().selectedId = "1";
                AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
                AutoCarResultCard.this.routeController.hideRouteNearbySearchOverlay();
                RoutePoiNode poiNode = AutoCarResultCard.this.routeController.getNearbyPoiNode();
                // poiNode is the shared nearby node from routeController, not a fresh object. When
                // geoPoint is null, it keeps whatever point it held before. Otherwise the E6
                // longitude and latitude are converted, and the result is read back from the "MCx"
                // and "MCy" bundle keys.
                if (node.geoPoint != null) {
                    Bundle bundle = CoordConvert.convertToMc(node.geoPoint.getLongitudeE6(),
                            node.geoPoint.getLatitudeE6());
                    poiNode.point = new Point(bundle.getInt("MCx"),
                            bundle.getInt("MCy"));
                }
                poiNode.name = TextUtils.isEmpty(node.name) ? "\u5730\u56fe\u4e0a\u7684\u70b9" : node.name;
                poiNode.uid = node.uid == null ? "" : node.uid;
                int pinHeight = AppContext.getContext().getResources()
                        .getDimensionPixelOffset(com.baidu.BaiduMap.R.dimen.car_add_via_node_pin_height);
                StringBuffer sb = new StringBuffer();
                // formatDistance writes the number into sb and returns the unit. The text is the
                // fixed prefix, then the number, then the unit, with extraInfo appended after one
                // space when present.
                String unit = DistanceFormatter.formatDistance(node.distance, sb);
                String distance = "\u8ddd\u60a8" + sb.toString() + unit;
                if (node.extraInfo != null) {
                    distance = distance + " " + node.extraInfo;
                }
                String color;
                // Only openStatus 1 gets #DD9319. Every other value, including 0, gets #F11934.
                if (node.openStatus == 1) {
                    color = "#DD9319";
                } else {
                    color = "#F11934";
                }
                String dayCloseTime = null;
                if (!TextUtils.isEmpty(node.openTimeText)) {
                    // dayCloseTime stays null when openTimeText is empty. Otherwise it is an HTML
                    // font fragment coloured by openStatus.
                    dayCloseTime = "<font color='" + color + "'>" + node.openTimeText + "</font>";
                }
                AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(AutoCarResultCard.getActivity(),
                        poiNode, true, distance, dayCloseTime, pinHeight,
                        AutoCarResultCard.this.overlayTapListener, 0, false);
            }
        }
    };

    private BNMapObserver mapObserver = new BNMapObserver() {
        @Override
        public void update(BNSubject observable, int type, int subtype, Object object) {
            NavLogUtil.log("CarResultCard", "update: type --> " + type + " event->" + subtype);
            // Type 1 and type 2 are tested by two separate ifs, so each event is checked against
            // both. The early returns inside the first switch also skip the second check.
            if (1 == type) {
                switch (subtype) {
                    case 265:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_POI_BKG_LAYER");
                        NearbySearchController.getInstance().handleBackgroundClick((MapItem) object,
                                AutoCarResultCard.this.poiBkgClickListener);
                        break;
                    // 路线点击
                    case 514: {
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE");
                        // isRouteClicked is set to true before the checks. It stays true when the
                        // event carries no item or when the tapped route is already focused. It
                        // goes back to false only when the tap switches to another route.
                        AutoCarResultCard.this.isRouteClicked = true;
                        if (null != object) {
                            MapItem routeItem = (MapItem) object;
                            //点中的路线是当前路线，不进行刷新
                            if (AutoCarResultCard.this.routeController.getCarFocus() == routeItem.mItemID) {
                                RouteRecommendManager.getInstance().focusOverlay();
                                return;
                            }
                            AutoCarResultCard.this.isRouteClicked = false;
                            AutoCarResultCard.this.switchTabDelayed(routeItem.mItemID);
                            AutoCarResultCard.this.navPanel.routeClickCount++;
                            NaviStatManager.getInstance().addStat("2.4", String.valueOf(routeItem.mItemID), null, null);
                            NaviStatManager.getInstance().addStat("2.4", null, "2", null);
                            if (AutoCarResultCard.this.isDetailExpanded) {
                                AutoCarResultCard.this.showMapViews();
                            }
                        }
                        break;
                    }
                    // ugc点击
                    case 515:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE_UGC_ITEM");
                        // UGC taps are ignored while a route is being calculated.
                        if (AutoCarResultCard.this.isCalculating) { // 加载路线，不处理ugc点击事件
                            return;
                        }
                        if (object != null) {
                            MapItem item = (MapItem) object;
                            if (AutoCarResultCard.this.mapLayout != null) {
                                // A missing mBundleParams is created here. "source" is written
                                // only when absent, so a source already set on the item wins.
                                // "page" is always overwritten with 3.
                                if (item.mBundleParams == null) {
                                    item.mBundleParams = new Bundle();
                                }
                                if (!item.mBundleParams.containsKey("source")) {
                                    item.mBundleParams.putInt("source", 6);
                                }
                                item.mBundleParams.putInt("page", 3);
                                // The card enters full screen before the UGC detail is requested,
                                // unless the detail view is already expanded.
                                if (!AutoCarResultCard.this.isDetailExpanded) {
                                    AutoCarResultCard.this.enterFullScreen();
                                }
                                AutoCarResultCard.this.mapLayout.showUgcEventDetail(item.mUid, true,
                                        item.mBundleParams, new UgcDetailListener() {

                                    @Override
                                    public void onDetailLoaded(int jamIndex, int jamVersion, String eventId,
                                            String routeMd5, UgcBound bound, int viewHeight, int page) {
                                        AutoCarResultCard.this.onUgcLoadDataDone(jamIndex, jamVersion, eventId,
                                                routeMd5, bound, viewHeight, page);
                                    }

                                    @Override
                                    public void onHeightChanged(int height) {
                                        AutoCarResultCard.this.onUgcDetailHeightChanged(height);
                                    }
                                });
                            }
                        }
                        break;
                    case 517:
                        NavLogUtil.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_THROUGH_NODE_LAYER");
                        if (null != object) {
                            Bundle bundle = (Bundle) object;
                            if (null != bundle.getSerializable("item")) {
                                MapItem mapItem = (MapItem) bundle.getSerializable("item");
                                AutoCarResultCard.this.routeController.setSelectedOverlayItem(null);
                                AutoCarResultCard.this.routeController.hideRouteNearbySearchOverlay();
                                RoutePoiNode poiNode = new RoutePoiNode();
                                poiNode.point = new Point(mapItem.mLongitudeMc, mapItem.mLatitudeMc);
                                // 途经点序号从1开始
                                int id = mapItem.mItemID - 1;
                                CarRouteParam carRouteParam = AutoCarResultCard.this.routeController.getCarRouteParam();
                                // The name and uid are copied only when the route param holds
                                // through nodes. Otherwise, and whenever the keyword is empty, the
                                // fixed default name is used.
                                if (carRouteParam != null && carRouteParam.mThroughNodes != null
                                        && carRouteParam.mThroughNodes.size() > 0) {
                                    CommonSearchNode researchNode = carRouteParam.mThroughNodes.get(id);
                                    poiNode.name = researchNode.keyword;
                                    poiNode.uid = researchNode.uid;
                                }
                                if (TextUtils.isEmpty(poiNode.name)) {
                                    poiNode.name = "\u5730\u56fe\u4e0a\u7684\u70b9";
                                }
                                NearbySearchController.getInstance().dismissPopup();
                                AutoCarResultCard.this.routeController.showRouteNearbySearchPopup(
                                        AutoCarResultCard.this.context, poiNode, false,
                                        AutoCarResultCard.this.overlayTapListener, 1, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // For type 2 events, only subtype 515 does anything: it restores the tool box.
            if (2 == type) {
                switch (subtype) {
                    case 515:
                        AutoCarResultCard.this.restoreToolBox();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private CarRouteManager.OnInputViewListener carRouteListener = null;

    private boolean isVisibleOnStart = true;

    private boolean isRefreshing = false;

    private EventBusCenter.Subscriber yBannerSubscriber = new EventBusCenter.Subscriber() {
        @Override
        public void onEvent(Object event) {
            // Banner type 1 opens the local limit page only when limit rules exist and that page
            // is not already showing. localLimitPageShown is set before navigating. Types 2 and 3
            // both refresh the banner with false, and other types are ignored.
            if (event instanceof YBannerMessage) {
                switch (((YBannerMessage) event).getType()) {
                    case 1:
                        if (!LimitController.getInstance().hasRules()) {
                            NavLogUtil.log("CarResultCard", "onEventMainThread GOTO_LOCAL_LIMIT no rules");
                            break;
                        }
                        if (!RouteLimitHelper.getInstance().isLimitPageShowing()) {
                            if (AutoCarResultCard.this.routeController != null) {
                                AutoCarResultCard.this.routeController.localLimitPageShown = true;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_entry", 5);
                            TaskManagerFactory.getTaskManager()
                                    .navigateTo(AutoCarResultCard.getActivity(), NavLocalLimitPage.class.getName(),
                                            bundle);
                        }
                        break;
                    case 2:
                        AutoCarResultCard.this.refreshYellowBanner(false);
                        break;
                    case 3:
                        AutoCarResultCard.this.refreshYellowBanner(false);
                        break;
                    default:
                        break;
                }
            } else if (event instanceof PassTipsEvent) {
                // Pass tips events carry their own pass type and tips text, and are handled
                // outside the YBannerMessage switch.
                AutoCarResultCard.this.showPassTips(((PassTipsEvent) event).passType,
                        ((PassTipsEvent) event).routeTips);
            }
        }

        @Override
        public String getName() {
            return "CarResultCard --> RouteCarYBannerMessageBean";
        }
    };

    public AutoCarResultCard(Context context) {
        super(context);
        initView2();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView2();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView2();
    }

    /**
     * The container activity is cast directly, so a container that is not a FragmentActivity
     * throws ClassCastException.
     */
    public static FragmentActivity getActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * Runs from every constructor. A cached rootView is reused, but it must first be detached from
     * its old parent, because Android refuses to add a view that already has a parent.
     */
    private void initView2() {
        LogUtil2.b("CarResultCard", "initView()");
        context = getActivity();
        hostActivity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
        getCacheViews();
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(com.baidu.BaiduMap.R.layout.route_result_detail_card_land, this);
            // Colour 0 makes the inflated root fully transparent.
            rootView.setBackgroundColor(0);
        } else {
            ViewGroup viewParent = (ViewGroup) rootView.getParent();
            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
            addView(rootView);
        }
        if (rootView != null) {
            if (tabContainer == null) {
                tabContainer = (LinearLayout) rootView.findViewById(com.baidu.BaiduMap.R.id.vw_scroll);
                containerView2 = LayoutInflater.from(context).inflate(com.baidu.BaiduMap.R.layout.route_car_content_layout_land, null);
                // 防止上一次CardView的布局没有从Window中移除
                if (containerView2 != null) {
                    ViewGroup viewParent = (ViewGroup) containerView2.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(containerView2);
                    }
                    tabContainer.addView(containerView2);
                    tabContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // An existing tabContainer is only made visible. Its content view is not inflated
                // a second time.
                tabContainer.setVisibility(View.VISIBLE);
            }
            landTabContainer = (LinearLayout) tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_radar_btn_container);
            tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_radar_btn_container).setOnClickListener(new DismissClickListener());
            bottomTabView = tabContainer.findViewById(com.baidu.BaiduMap.R.id.route_function_btn_container);
            bottomTabView.setOnClickListener(new StartNaviClickListener());

            // The loading view is created at most once. It is detached from any earlier parent
            // before being added to the load layout, for the same parent rule as rootView.
            if (cardLoadLayout == null) {
                cardLoadLayout = (RelativeLayout) tabContainer.findViewById(com.baidu.BaiduMap.R.id.card_load_layout);
                if (carRouteHelper == null) {
                    carRouteHelper = new CarLoadingView(context);
                }
                if (cardLoadLayout != null && carRouteHelper != null) {
                    ViewGroup viewParent = (ViewGroup) carRouteHelper.getParent();
                    if (viewParent != null) {
                        viewParent.removeView(carRouteHelper);
                    }
                    cardLoadLayout.addView(carRouteHelper);
                    RouteErrorView errorView = (RouteErrorView) carRouteHelper.findViewById(com.baidu.BaiduMap.R.id.route_error_view);
                    errorView.setRepeatButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry button reruns the route search with no extra parameters.
                            AutoCarResultCard.this.searchRoute((HashMap) null, 4);
                        }
                    });
                }
            }

            initModels();

            // isResultReady selects one of two layouts. Ready shows the bottom bar and runs
            // refreshBottomBarDefault, with the loading view hidden in state 2. Not ready hides
            // the tab bar and bottom bar and shows the loading view in state 1.
            if (CarRouteStateManager.getInstance().isResultReady) {
                if (carRouteHelper != null) {
                    carRouteHelper.setVisibility(View.GONE);
                    carRouteHelper.setState(2);
                }
                if (bottomTabView != null) {
                    bottomTabView.setVisibility(View.VISIBLE);
                }
                refreshBottomBarDefault();
            } else {
                if (landTabBar != null) {
                    landTabBar.setVisibility(View.GONE);
                }
                if (bottomTabView != null) {
                    bottomTabView.setVisibility(View.GONE);
                }
                if (carRouteHelper != null) {
                    carRouteHelper.setVisibility(View.VISIBLE);
                    carRouteHelper.setState(1);
                }
            }
        }
    }

    /**
     * Returns true when there is no search param, no through node list, or fewer than 3 through
     * nodes. For example, 2 nodes give true and 3 give false.
     */
    private boolean isThroughNodesBelowLimit() {
        CommonSearchParam searchParam = RouteSearchController.getInstance().getRouteSearchParam();
        if (searchParam == null
                || searchParam.mThroughNodes == null
                || searchParam.mThroughNodes.size() < 3) {
            return true;
        }
        return false;
    }
}
