/*
 * Turns open-control commands from the MapControl interface into the car app's map, navigation,
 * voice-setting and page actions, and each method does its own separate job. Many methods first
 * check NaviManager's navigating state. The page-opening ones throw UnsupportedControlException
 * while navigating, and the destination ones instead go through showChangeDestDialog, which asks
 * the user before calling NaviManager.changeDestination. Outside navigation, destinations become
 * routes through CarRouteManager.startRouteToPoint, or, for startRoute, through the shared
 * RouteSearchController parameter and the car result page. The instance keeps only the alertDialog
 * field, and setDisplayMode stores the last voice mode that setMute(false) later restores.
 */
package com.baidu.baiduauto.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoNightModeManager;
import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.poi.PoiController;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.cruise.CruiseHelper;
import com.baidu.baidunavis.model.NaviActivityHolder;
import com.baidu.baidunavis.model.NaviGeoPoint;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.ui.BNSettingVoicePage;
import com.baidu.mapframework.AppContextHolder;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.MapControl;
import com.baidu.mapframework.opencontrol.ControlFacade.ResultCallback;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher.RoutePara;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.LocationMgr;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.HashMap;

public class AutoControlHandler implements MapControl {

    @Override
    public void startLocating() {

    }


    @Override
    public void stopLocating() {
        // Posts ExitAppEvent on BMEventBus, so leaving the app is carried out by that event's
        // subscribers, not here.
        BMEventBus.getInstance().post(new ExitAppEvent());
    }

    /**
     * 路线搜索
     */
    @Override
    public void setLocation(double endX, double endY, String endName, int prefer) {
        // The start is the current location with longitude and latitude cast to int, so 12958160.7
        // becomes 12958160. The end goes through Coordinate_encryptEx with the caller's
        // coordinates always read as gcj02.
        Point mStartPt = new Point();
        mStartPt.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        mStartPt.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        Point mEndPt = LocationMgr.getInstance().Coordinate_encryptEx((float) endX, (float) endY, "gcj02");
        // While navigating no new route starts: the new end replaces the destination only if the
        // user confirms the dialog, and nothing happens at all when both start coordinates are 0.
        if (NaviManager.getInstance().isNavigating()) {
            if (mStartPt.getIntX() != 0 || mStartPt.getIntY() != 0) {
                NaviGeoPoint node = NaviAppManager.getInstance().toNaviGeoPoint(mEndPt, false);

                NaviNode navinode = new NaviNode();
                navinode.geoPoint = node;
                showChangeDestDialog(navinode);
            }
        } else {
            // Not navigating: a route starts at once, with prefer translated by preferToRouteFlag;
            // the route result page opens on it once it is planned.
            PoiController.whenPlanned(true, false);
            CarRouteManager.getInstance().startRouteToPoint(
                    mStartPt, mEndPt, endName, "", "", 7, preferToRouteFlag(prefer));
        }
    }

    /**
     * Maps the caller's prefer value to the flag passed to startRouteToPoint: 1 gives 16, 2 gives
     * 512, 3 gives 8 and 4 gives 4, while any other value, such as 0 or 7, falls back to 1.
     */
    private int preferToRouteFlag(int prefer) {
        int result;
        switch (prefer) {
            case 1:
                result = 16;
                break;
            case 2:
                result = 512;
                break;
            case 3:
                result = 8;
                break;
            case 4:
                result = 4;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }


    @Override
    public void setLocationEnabled(boolean flag) {
        // Initialises the settings manager with the app context before writing, then keeps the
        // navigation day/night setting and AutoNightModeManager in step. A false flag writes mode
        // 3 and turns night mode on; a true flag writes mode 2 and turns night mode off.
        BNSettingManager.init(AppContext.getContext());
        if (flag == false)
            BNSettingManager.setNaviDayAndNightMode(3);
        else
            BNSettingManager.setNaviDayAndNightMode(2);
        AutoNightModeManager.getInstance().setNightMode(!flag);
    }


    @Override
    public void zoomIn() {
        // Writes navigation day/night mode 1, while setLocationEnabled writes 3 or 2.
        // AutoNightModeManager is left unchanged here.
        BNSettingManager.setNaviDayAndNightMode(1);
    }

    @Override
    public void setLocationWithCoordType(double endX, double endY, String endName, String coordType) {
        // Uses the same start point as setLocation, but the end coordinates are read in the
        // caller's coordType. There is no navigating check, so the route always starts with 5 and
        // no prefer flag.
        Point mStartPt = new Point();
        mStartPt.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        mStartPt.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        Point mEndPt = LocationMgr.getInstance().Coordinate_encryptEx((float) endX, (float) endY, coordType);
        CarRouteManager.getInstance().startRouteToPoint(mStartPt, mEndPt, endName, "", "", 5);
    }

    /**
     * 标记家的地址
     */
    @Override
    public void resetView() throws UnsupportedControlException {
        // Opens the common address search page with from=home. setZoomLevel(0) also comes here
        // when no home is saved, so the navigating check throws on that path too.
        if (NaviManager.getInstance().isNavigating()) {
            throw new UnsupportedControlException();
        }
        Context context = AppContext.getContext();
        Bundle args = new Bundle();
        args.putString("from", "home");
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoCommonAddrSearchPage.class.getName(), args);
    }

    /**
     * 标记公司的地址
     */
    @Override
    public void clearOverlay() throws UnsupportedControlException {
        // Opens the same page as resetView, but with from=company. setZoomLevel(1) falls back to
        // this method when no company address is saved.
        if (NaviManager.getInstance().isNavigating()) {
            throw new UnsupportedControlException();
        }
        Context context = AppContext.getContext();
        Bundle args = new Bundle();
        args.putString("from", "company");
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoCommonAddrSearchPage.class.getName(), args);

    }

    @Override
    public void setTrafficEnabled(boolean flag) {
        // Only shows a toast with the flag appended to the text, so true shows the text followed
        // by true. No setting is changed.
        MToast.show("车辆信息通知：" + flag);
    }

    /**
     * 收藏位置
     */
    @Override
    public void refreshMap() throws UnsupportedControlException {
        // Opens AutoFavoritePage with fav_page_action=FavAction_select. Like the address pages, it
        // is refused with UnsupportedControlException while navigating.
        if (NaviManager.getInstance().isNavigating()) {
            throw new UnsupportedControlException();
        }
        Context context = AppContext.getContext();
        Bundle args = new Bundle();
        args.putString("fav_page_action", "FavAction_select");
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoFavoritePage.class.getName(), args);
    }

    /**
     * 关闭地图页面
     */
    @Override
    public void zoomOut() {
        // Sends the user to the launcher home screen unless the app is already in the background,
        // in which case the call does nothing. FLAG_ACTIVITY_NEW_TASK is needed because the
        // activity is started from the application context rather than from an Activity.
        AppContextHolder status = AppContextHolder.getStatus();
        if (!AppContextHolder.BACKGROUND.equals(status)) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        }
    }

    /**
     * Holds the change-destination dialog last created by showChangeDestDialog. It is kept so that
     * a second request made while that dialog is still showing does not open another one.
     */
    private BMAlertDialog alertDialog = null;

    /**
     * 获取我的位置
     */
    @Override
    public String queryInfo(boolean isFollow) {
        // Returns the address string of the current location in every case. The map-follow step
        // below only runs as a side effect and does not change the result.
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        String addrInfo = locData.addr;
        HistoryRecord top = TaskManagerFactory.getTaskManager().getLatestRecord();
        boolean targetActivity = false;

        // The follow step applies only when the top page on the task stack is MapFramePage. A null
        // record or a null page name leaves targetActivity false.
        if (top != null && top.pageName != null) {
            targetActivity = top.pageName.equals(MapFramePage.class.getName());
        }

        // Also requires the navigation activity holder to be ready and isFollow to be true. The
        // stored position status is set to FOLLOWING, while the posted CurrentMapStatusEvent
        // carries NORMAL.
        if (NaviActivityHolder.getInstance().ready && targetActivity && isFollow) {
            MapViewConfig.getInstance().setPositionStatus(
                    MapViewConfig.PositionStatus.FOLLOWING);
            BMEventBus.getInstance().post(
                    new CurrentMapStatusEvent(
                            MapViewConfig.PositionStatus.NORMAL));
        }

        return addrInfo;
    }

    /**
     * 是否设置了家的地址
     */
    @Override
    public boolean isEnabled() {
        // Home counts as set whenever RouteHelper returns a non-null item; what the item contains
        // is not checked.
        HashMap<String, Object> mHomeData = RouteHelper.getHomeItem();
        return mHomeData != null;
    }

    /**
     * 是否设置了公司的地址
     */
    @Override
    public boolean isVisible() {
        HashMap<String, Object> mCompanyData = RouteHelper.getCompanyItem();
        return mCompanyData != null;
    }

    /**
     * 获取地址信息
     */
    @Override
    public void requestLocation(final ResultCallback<String> callback) {
        // Reverse-geocodes the current location point, and the callback is called from the search
        // response handlers.
        final Point pt = RouteHelper.getCurrentLocationPoint();
        final Bundle bundle = new Bundle();
        bundle.putInt("bt", 3);
        SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(
                pt, bundle), new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult r) {
                // Reads the parsed address from SearchResolver, not from r. The fields are joined
                // with commas in the order country, province, city, district, so A, B, C and D
                // give A,B,C,D.
                AddrResult result = (AddrResult) SearchResolver
                        .getInstance()
                        .querySearchResult(11, 1);
                String country = result.addressDetail.country;
                String province = result.addressDetail.province;
                String city = result.addressDetail.cityName;
                String district = result.addressDetail.district;
                String address = country + "," + province + ","
                        + city + "," + district;
                callback.onSuccess(address);
            }

            @Override
            public void onSearchError(SearchError error) {
                // Failure is also reported through onSuccess, with null, so callers must check for
                // null instead of waiting for an error callback.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * 获取地图当前版本号
     */
    @Override
    public void reset() {
        SysOSAPIv2.getInstance().getVersionName();
    }

    @Override
    public void setSearchType(String geo) {
        // The keyword route search through AutoRouteSearcher runs only outside navigation. During
        // navigation the request is dropped without an exception, unlike the page-opening methods.
        if(!NaviManager.getInstance().isNavigating()) {
            AutoRouteSearcher.getInstance().search(geo);
        }
    }

    /**
     * 获取导航状态
     */
    @Override
    public boolean isLayerShown() {
        // Reports NaviManager's navigating state, the same check the other methods use to refuse
        // or redirect requests.
        return NaviManager.getInstance().isNavigating();
    }

    @Override
    public void setZoomLevel(int level) throws UnsupportedControlException {
        // Level 0 means home and level 1 means company; any other level does nothing. With no
        // saved address the search page opens instead: for example, level 0 with no home calls
        // resetView, which throws while navigating.
        if(level == 0) {
            HashMap<String, Object> mHomeData = RouteHelper.getHomeItem();
            if(mHomeData == null) {
                resetView();
            } else {
                navigateToSavedAddress(mHomeData);
            }
        } else if(level == 1) {
            HashMap<String, Object> mCompanyData = RouteHelper.getCompanyItem();
            if(mCompanyData == null) {
                clearOverlay();
            } else {
                navigateToSavedAddress(mCompanyData);
            }
        }
    }

    /**
     * Routes to a saved home or company item. The item's uid is passed on to startRouteToPoint
     * when the map has that key; otherwise an empty string is passed.
     */
    private void navigateToSavedAddress(HashMap<String, Object> nodeData) {
        Point mStartPt = new Point();
        mStartPt.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        mStartPt.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        String endName = RouteHelper.getItemDetail(nodeData);
        Point mEndPt = RouteHelper.getItemPoint(nodeData);
        String uid = "";
        if (nodeData.containsKey("uid")) {
            uid = (String) (nodeData.get("uid"));
        }

        // Unlike setLocation, the dialog is shown during navigation without checking the start
        // coordinates.
        if (NaviManager.getInstance().isNavigating()) {
            NaviGeoPoint node = NaviAppManager.getInstance().toNaviGeoPoint(mEndPt, false);
            NaviNode navinode = new NaviNode();
            navinode.geoPoint = node;
            showChangeDestDialog(navinode);
        } else {
            CarRouteManager.getInstance().startRouteToPoint(
                    mStartPt, mEndPt, endName, uid, "", 5);
        }
    }

    @Override
    public void startRoute(RoutePara routePara) throws UnsupportedControlException {

        // Refused while navigating. The shared route search parameter from RouteSearchController
        // is reset with reInit and given a new end node, so end fields from an earlier search are
        // not reused.
        if (NaviManager.getInstance().isNavigating()) {
            throw new UnsupportedControlException();
        }

        CommonSearchParam searchParam = RouteSearchController.getInstance().getRouteSearchParam();
        searchParam.reInit();
        searchParam.mEndNode = new CommonSearchNode();

        String startKey = routePara.startName;
        // A start name makes the start a keyword node (type 2). Without one, the start is the
        // current location as a coordinate node (type 1), kept as doubles rather than cut to int
        // as setLocation does.
        if (!TextUtils.isEmpty(startKey)) {
            searchParam.mStartNode.keyword = startKey;
            searchParam.mStartNode.type = 2;
        } else {
            searchParam.mStartNode.type = 1;
            searchParam.mStartNode.pt.setDoubleX(
                    LocationManager.getInstance().getCurLocation(null).longitude);
            searchParam.mStartNode.pt.setDoubleY(
                    LocationManager.getInstance().getCurLocation(null).latitude);
        }

        String endKey = routePara.endName;
        // A keyword node (type 2) is found by the route search's keyword lookup before planning.
        if (!TextUtils.isEmpty(endKey)) {
            searchParam.mEndNode.keyword = endKey;
            searchParam.mEndNode.type = 2;
        }

        //途径点一
        String thr1Key = routePara.vinOneName;
        // Via points given by name are added in the order one, two, three, skipping empty names.
        // Coordinate via points are appended after them, so up to six through nodes can be added.
        if (!TextUtils.isEmpty(thr1Key)) {
            CommonSearchNode thr1node = new CommonSearchNode();
            thr1node.keyword = thr1Key;
            searchParam.mThroughNodes.add(thr1node);
        }

        //途径点二
        String thr2Key = routePara.vinTwoName;
        if (!TextUtils.isEmpty(thr2Key)) {
            CommonSearchNode thr2node = new CommonSearchNode();
            thr2node.keyword = thr2Key;
            searchParam.mThroughNodes.add(thr2node);
        }

        //途径点三
        String thr3Key = routePara.vinThreeName;
        if (!TextUtils.isEmpty(thr3Key)) {
            CommonSearchNode thr3node = new CommonSearchNode();
            thr3node.keyword = thr3Key;
            searchParam.mThroughNodes.add(thr3node);
        }

        // Coordinates are used only when no end name is given. In that case the start is reset to
        // a type 1 point even if a start name was set above, using the caller's start or, if that
        // is missing, the current location.
        if (TextUtils.isEmpty(endKey)) {
            //起点信息
            double startX = routePara.startX;
            double startY = routePara.startY;
            // A coordinate pair counts only when both values are non-zero; for example, (116.4,
            // 0.0) falls back to the current location.
            if (startX != 0.0 && startY != 0.0) {
                searchParam.mStartNode.type = 1;
                searchParam.mStartNode.pt.setDoubleX(startX);
                searchParam.mStartNode.pt.setDoubleY(startY);
            } else {
                searchParam.mStartNode.type = 1;
                searchParam.mStartNode.pt.setDoubleX(
                        LocationManager.getInstance().getCurLocation(null).longitude);
                searchParam.mStartNode.pt.setDoubleY(
                        LocationManager.getInstance().getCurLocation(null).latitude);
            }

            //途径点一
            double thr1X = routePara.vinOneX;
            double thr1Y = routePara.vinOneY;
            if (thr1X != 0.0 && thr1Y != 0.0) {
                CommonSearchNode thr1node = new CommonSearchNode();
                thr1node.type = 1;
                thr1node.pt.setDoubleX(thr1X);
                thr1node.pt.setDoubleY(thr1Y);
                searchParam.mThroughNodes.add(thr1node);
            }

            //途径点二
            double thr2X = routePara.vinTwoX;
            double thr2Y = routePara.vinTwoY;
            if (thr2X != 0.0 && thr2Y != 0.0) {
                CommonSearchNode thr2node = new CommonSearchNode();
                thr2node.type = 1;
                thr2node.pt.setDoubleX(thr2X);
                thr2node.pt.setDoubleY(thr2Y);
                searchParam.mThroughNodes.add(thr2node);
            }

            //途径点三
            double thr3X = routePara.vinThreeX;
            double thr3Y = routePara.vinThreeY;
            if (thr3X != 0.0 && thr3Y != 0.0) {
                CommonSearchNode thr3node = new CommonSearchNode();
                thr3node.type = 1;
                thr3node.pt.setDoubleX(thr3X);
                thr3node.pt.setDoubleY(thr3Y);
                searchParam.mThroughNodes.add(thr3node);
            }

            //终点信息
            double endX = routePara.endX;
            double endY = routePara.endY;
            // With no end name, and without both end coordinates non-zero, the end node stays the
            // empty node created above.
            if (endX != 0.0 && endY != 0.0) {
                searchParam.mEndNode.type = 1;
                searchParam.mEndNode.pt.setDoubleX(endX);
                searchParam.mEndNode.pt.setDoubleY(endY);
            }
        }

        //路线搜索
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);
        Context cx = AppContext.getContext();

        TaskManagerFactory.getTaskManager().navigateTo(
                cx, AutoCarResultPage.class.getName());
    }

    @Override
    public void setMute(Boolean mute) throws ControlException {
        // A null mute leaves the voice settings untouched. True writes voice mode 2. False reads
        // the last mode stored by setDisplayMode, resets its parameters and makes it current
        // again, so after setDisplayMode(0) and a mute, unmuting restores mode 0.
        if (mute != null) {
            if (mute) {
                BNSettingManager.setVoiceMode(2);
            } else {
                int voiceMode = BNSettingManager.getLastVoiceMode();
                BNSettingManager.resetVoiceModeParams(voiceMode);
                BNSettingManager.setVoiceMode(voiceMode);
            }
        }
    }

    @Override
    public void setEnabledFlag(Boolean cruise) throws ControlException {
        //巡航
        CruiseHelper.getInstance().setCruiseEnabled(cruise);

        // Toasts the new cruise state and broadcasts ACTION_UPDATECRUISER so receivers of that
        // action can update. The broadcast is skipped when there is no app context.
        if (cruise) {
            MToast.show("巡航模式打开");
        } else {
            MToast.show("巡航模式关闭");
        }

        Context context = AppContext.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent("ACTION_UPDATECRUISER"));
        }
    }

    @Override
    public void setDisplayMode(int modeId) throws ControlException {

        // The mode is written both as the current and as the last mode, so a later setMute(false)
        // returns to it. Mode 0 sets the voice page types to 1 and shows a detailed-broadcast
        // toast; any other mode, such as 1, sets types to 2 and shows a concise-broadcast toast.
        BNSettingManager.setVoiceMode(modeId);
        BNSettingManager.resetVoiceModeParams(modeId);
        BNSettingManager.setLastVoiceMode(modeId);

        if ((modeId == 0)) {
            BNSettingVoicePage.types = 1;

            MToast.show("切换为详细播报");

        } else {
            BNSettingVoicePage.types = 2;

            MToast.show("切换为简洁播报");
        }
        Context context = AppContext.getContext();
        if (context != null) {
            // ACTION_SWITCHVOICEMODESTATUS is broadcast after the settings are written, so
            // receivers read the new mode.
            context.sendBroadcast(new Intent("ACTION_SWITCHVOICEMODESTATUS"));
        }
    }

    @Override
    public boolean isReady() throws ControlException {
        // True only when the app status is FORGROUND, compared by reference with ==.
        return AppContextHolder.getStatus() == AppContextHolder.FORGROUND;
    }

    /**
     * Building and showing the dialog is queued as a LooperTask on the WIFITRANSFER module through
     * LooperManager, not run directly by the caller.
     */
    private void showChangeDestDialog(final NaviNode endNode) {
        LooperManager.executeTask(Module.WIFITRANSFER_MODULE,
                new LooperTask() {

                    @Override
                    public void run() {
                        DialogInterface.OnClickListener mOk = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                            // Confirming replaces the running navigation's
                                            // destination with endNode. The cancel button has no
                                            // listener.
                                            NaviManager.getInstance().changeDestination(endNode);
                            }
                        };
                        // No new dialog is created while one is still showing, so repeated
                        // requests made while it is open are dropped, including their new
                        // destination.
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            // The builder uses the task manager's context, not the application
                            // context used elsewhere in this class.
                            final BMAlertDialog.Builder dialogBuilder = new BMAlertDialog.Builder(
                                    TaskManagerFactory.getTaskManager()
                                            .getContext());
                            dialogBuilder.setTitle(R.string.common_dialog_title);
                            dialogBuilder.setMessage(R.string.auto_change_dest);
                            dialogBuilder.setPositiveButton(R.string.common_dialog_confirm, mOk);
                            dialogBuilder.setNegativeButton(R.string.common_dialog_cancel, null);

                            alertDialog = dialogBuilder.create();

                            alertDialog.show();
                        }

                    }
                }, ScheduleConfig.forData());


    }
}
