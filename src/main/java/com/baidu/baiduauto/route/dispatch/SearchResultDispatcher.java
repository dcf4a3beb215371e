/*
 * Routes an address-list result from a car route search to the next step: a suggestion dialog, a
 * city choice page, a candidate list page, or back to the route search input.
 * routeFromSearchResult picks the result and stores it in sCurrentResult. dispatchSearchResult
 * then chooses the node that still needs resolving, checking start, then through, then end, and
 * records it in currentNodeType. In HiCar mode each destination page is replaced by its HiCar
 * page. setCityRouteNode later reads both static fields to build a route node from the chosen
 * city, so it depends on an earlier routeFromSearchResult call having filled them.
 */
package com.baidu.baiduauto.route.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.baiduauto.route.AutoRouteCitySelectPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.RouteSearchInputPresenter;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.widget.RouteDialogManager;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.poi.HicarBMCityListAlertPage;
import com.baidu.hicar.poi.HicarRouteSearchPage;
import com.baidu.hicar.poilist.HiCarAutoRouteResultListPage;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.c_2;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.HiCarBaseConfig;

public class SearchResultDispatcher {

    /**
     * The result being dispatched. routeFromSearchResult sets it, possibly to null, and
     * setCityRouteNode reads it and needs it to be non-null.
     */
    private static AddrListResult sCurrentResult;

    // 当前处理的节点类型：0 起点，1 终点，2 途经点
    static int currentNodeType = RouteSearchInputPresenter.TYPE_START;


    /**
     * Shortcut that passes false for both goRouteScene and fromOpenControl.
     */
    public static boolean handleSearchResult(Context context, boolean voiceResponse) {
        return handleSearchResultWithRoute(context, false, voiceResponse);
    }

    public static boolean routeFromSearchResult(Context context, boolean voiceResponse, boolean goRouteScene, boolean fromOpenControl) {


        // The holder's result is preferred; CarRouteManager's result is used only when the holder
        // has none.
        sCurrentResult = SearchResultHolder.getInstance().addrListResult;
        if (sCurrentResult == null) {
            sCurrentResult = CarRouteManager.getInstance().mAddrListResult;
        }

        if (sCurrentResult == null) {
            // Neither source has a result, so nothing is dispatched and the caller gets false.
            MToast.show(c_2.f(), "未搜索到结果");
            return false;
        } else {
            return dispatchSearchResult(context, sCurrentResult, goRouteScene, voiceResponse, fromOpenControl);
        }
    }

    /**
     * Watch the argument order: routeFromSearchResult takes voiceResponse before goRouteScene, so
     * the two swap places when passed on. fromOpenControl is always false on this path.
     */
    public static boolean handleSearchResultWithRoute(Context context, boolean goRouteScene, boolean voiceResponse) {
        return routeFromSearchResult(context, voiceResponse, goRouteScene, false);
    }
    // 分发搜索结果：有模糊建议时弹出建议列表，
    // 否则依次处理起点、途经点、终点的城市列表或结果列表。
    private static boolean dispatchSearchResult(Context context, AddrListResult result, boolean goRouteScene, boolean voiceResponse, boolean fromOpenControl) {

        if (result == null)
            return false;

        // A non-empty suggestion list comes before every node. The dialog decides what happens
        // next, so true is returned even though no route node has been set yet.
        boolean checked = !result.suggestQuery.isEmpty();

        if (checked) {
            showSuggestionDialog(context, result.suggestQueryFlag, result, voiceResponse);
            return true;
        } else {
            // Only the first node that lacks priority is handled. For example, mHaveStPrio true,
            // no through nodes, mHaveEnPrio false and a non-empty end city list set TYPE_END and
            // open the city page.
            if (!result.mHaveStPrio) {
                currentNodeType = RouteSearchInputPresenter.TYPE_START;
                if (result.mHaveStCitylist && !result.mStartCitys.isEmpty()) {
                    return openCitySelectPage(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);

                } else if (result.mStartPoints != null && result.mStartPoints.size() > 0) {
                    return openResultList(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);
                }
            } else if (!RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.isEmpty() && !result.mHaveThroughPrio) {
                currentNodeType = RouteSearchInputPresenter.TYPE_THROUGH;
                if (result.mHaveThroughCityList && !result.mThroughCitys.isEmpty()) {
                    return openCitySelectPage(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);

                } else if (result.mThroughPoints != null && result.mThroughPoints.size() > 0) {

                    return openResultList(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);

                }
            } else if (!result.mHaveEnPrio) {
                currentNodeType = RouteSearchInputPresenter.TYPE_END;
                if (result.mHaveEnCityList && !result.mEndCitys.isEmpty()) {
                    return openCitySelectPage(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);

                } else if (result.mEndPoints != null && result.mEndPoints.size() > 0) {

                    return openResultList(context, currentNodeType, result, goRouteScene, voiceResponse, fromOpenControl);

                }
            }

            // Reached when the chosen node has neither a usable city list nor candidate points. If
            // every node already had priority, currentNodeType is not reassigned, and the message
            // follows the value left by an earlier call.
            switch (currentNodeType) {
                case RouteSearchInputPresenter.TYPE_START:
                    MToast.show(c_2.f(), "未找到该起点");
                    break;
                case RouteSearchInputPresenter.TYPE_THROUGH:
                    MToast.show(c_2.f(), "未找到该途经点");
                    break;
                case RouteSearchInputPresenter.TYPE_END:
                    MToast.show(c_2.f(), "未找到该终点");
                    break;
                default:
                    MToast.show(c_2.f(), "搜索失败");
                    break;
            }
            // Only plain searches are sent back to the input page. Calls for the route scene or
            // from open control just get false.
            if (!goRouteScene && !fromOpenControl) {
                returnToRouteSearch();
            }
            return false;
        }
    }

    /**
     * Opens the candidate list page for one node and passes the keyword, the node type and the
     * routing flags in the bundle. It returns false after a failure toast when no cached result is
     * found.
     */
    private static boolean openResultList(Context context, int currentNodeType, AddrListResult result, boolean goRouteScene, boolean voiceResponse, boolean fromOpenControl) {
        // The list page is opened only when the resolver returns a String that also hits
        // ResultCache. Any other outcome, including null, ends in the failure toast below.
        Object addrListResult = SearchResolver.getInstance().querySearchResult(3, 0);

        if (addrListResult != null && addrListResult instanceof String) {
            String jsonString = (String) addrListResult;
            ResultCache.Item resultItem = ResultCache.getInstance().get(jsonString);
            if (resultItem != null) {
                ControlLogStatistics.getInstance().addLog("RouteSearchPG.carEnterToPoiList");
                Bundle bundle = new Bundle();
                // The keyword comes from the field that matches the node. The through case also
                // passes throughPrioIndex under WHICH_THROUGH_SELECT. An unknown type leaves the
                // keyword unset.
                switch (currentNodeType) {
                    case RouteSearchInputPresenter.TYPE_START:
                        bundle.putString("keyword", result.mStKeyword);
                        break;
                    case RouteSearchInputPresenter.TYPE_THROUGH:
                        bundle.putString("keyword", result.mThroughKeyword);
                        bundle.putInt("WHICH_THROUGH_SELECT", result.throughPrioIndex);
                        break;
                    case RouteSearchInputPresenter.TYPE_END:
                        bundle.putString("keyword", result.mEnKeyWord);
                        break;
                    default:
                        break;
                }

                bundle.putInt("from_page", 2);
                bundle.putInt("from_page_type", RoutePreferences.getInstance().getLastSearchVehicleType());
                bundle.putInt("input_start_end", currentNodeType);
                bundle.putBoolean("go_route_scene", goRouteScene);
                bundle.putBoolean("from_open_control", fromOpenControl);


                // HiCar mode lists the candidates on HiCar's own page.
                TaskManagerFactory.getTaskManager().navigateTo(context, HiCarBaseConfig.getInstance().isHiCarMode()
                        ? HiCarAutoRouteResultListPage.class.getName() : AutoRouteResultListPage.class.getName(), bundle);
                return true;
            }
        }
        MToast.show(c_2.f(), "搜索失败");
        return false;
    }

    /**
     * Opens the city choice page with only fromOpenControl in the bundle. The node type and the
     * city lists stay in the static fields that setCityRouteNode reads.
     */
    private static boolean openCitySelectPage(Context context, int currentNodeType, AddrListResult result, boolean goRouteScene, boolean voiceResponse, boolean fromOpenControl) {
        if (result == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_open_control", fromOpenControl);

        TaskManagerFactory.getTaskManager().navigateTo(context, HiCarBaseConfig.getInstance().isHiCarMode()
                ? HicarBMCityListAlertPage.class.getName() : AutoRouteCitySelectPage.class.getName(), bundle);
        return true;
    }

    /**
     * Navigation runs inside a LooperTask scheduled on the route car module with
     * ScheduleConfig.forData(), not directly on the caller's stack.
     */
    private static void returnToRouteSearch() {
        LooperManager.executeTask(Module.ROUTE_CAR_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        // HiCar mode goes back to HiCar's own input, from HiCar's result page,
                        // both shown in HiCar's own task.
                        boolean hiCar = HiCarBaseConfig.getInstance().isHiCarMode();
                        HistoryRecord record2 = new HistoryRecord(hiCar ? HiCarMapsActivity.class.getName()
                                : MapsActivity.class.getName(), hiCar
                                ? HiCarRouteResultPage.class.getName() : AutoCarResultPage.class.getName());
                        // The result page record is removed before navigating, so it is not
                        // left on the stack under the search page.
                        TaskManagerFactory.getTaskManager().removeStackRecord(record2);

                        Bundle bundle = new Bundle();
                        // The search page always reopens on the end input, whichever node failed.
                        bundle.putInt("input_start_end", RouteSearchInputPresenter.TYPE_END);

                        TaskManagerFactory.getTaskManager().navigateTo(c_2.f(), hiCar
                                ? HicarRouteSearchPage.class.getName() : AutoRouteSearchPage.class.getName(), bundle);
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * Shows the suggestions in a list dialog. Tapping an entry sets its query as the keyword of
     * the fuzzy node and closes the dialog. Cancelling closes the dialog and returns to the search
     * page.
     */
    private static boolean showSuggestionDialog(Context context, final int type, final AddrListResult result, boolean voiceResponse) {
        if (result == null) {
            return false;
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row index i is used directly as an index into suggestQuery, so the
                // rows built by buildAddrListView must follow that list's order.
                String recoveryKey = result.suggestQuery.get(i).getQuery();
                // Flags 1, 2 and 3 map to input types 0, 1 and 2, for example flag 3 gives 2. Any
                // other flag keeps the default of 0.
                int inputType = 0;
                switch (type) {
                    case 1:// 起点模糊
                        inputType = 0;
                        break;
                    case 2:// 终点模糊
                        inputType = 1;
                        break;
                    case 3:// 途经点模糊
                        inputType = 2;
                        break;
                    default:
                        break;
                }
                RouteSearchController.getInstance().setKeyWord(recoveryKey, inputType);
                RouteDialogManager.getInstance().dismissDialog();
            }
        };
        ListView suggestionList = RouteHelper.buildAddrListView(c_2.f(), result, itemClickListener);

        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RouteDialogManager.getInstance().dismissDialog();
                returnToRouteSearch();
            }
        };
        // voiceResponse is passed to the dialog unchanged, together with an empty Bundle.
        RouteDialogManager.getInstance().showListDialog("你是不是要找", suggestionList, cancelListener, voiceResponse, new Bundle());
        return true;
    }

    /**
     * Builds a city-level route node from the chosen city and stores it for the node held in
     * currentNodeType. position indexes that node's city list in sCurrentResult.
     */
    public static void setCityRouteNode(AddrListResult.Citys city, int position) {

        CommonSearchNode cityNode = CommonSearchNode.newInstance();

        switch (currentNodeType) {
            case RouteSearchInputPresenter.TYPE_START:

                // For the start node the id is taken from the city argument, while the name is
                // read by position from mStartCitys.
                int startCode = city.code;
                // The keyword joins the city name and the search keyword with a comma, so city "X"
                // and keyword "Y" give "X,Y".
                cityNode.keyword = sCurrentResult.mStartCitys.get(position).name + "," + sCurrentResult.mStKeyword;
                cityNode.cityId = startCode;
                // Every branch uses a zero point and type 2. Only the keyword and cityId differ
                // between nodes.
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.type = 2;
                RouteSearchController.getInstance().setRouteNode(cityNode, currentNodeType);

                break;
            case RouteSearchInputPresenter.TYPE_END:
                int endCode;
                // The id falls back to 0 when the end city list is null or position is past its
                // end, for example position 3 in a list of 3.
                if (sCurrentResult.mEndCitys != null && position < sCurrentResult.mEndCitys.size()) {
                    endCode = sCurrentResult.mEndCitys.get(position).code;
                } else {
                    endCode = 0;
                }
                cityNode.keyword = sCurrentResult.mEndCitys.get(position).name + "," + sCurrentResult.mEnKeyWord;
                cityNode.cityId = endCode;
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.type = 2;
                RouteSearchController.getInstance().setRouteNode(cityNode, currentNodeType);
                break;

            case RouteSearchInputPresenter.TYPE_THROUGH:
                int throughCode;
                if (sCurrentResult.mThroughCitys != null && position < sCurrentResult.mThroughCitys.size()) {
                    throughCode = sCurrentResult.mThroughCitys.get(position).code;
                } else {
                    throughCode = 0;
                }
                cityNode.cityId = throughCode;
                // With a null through keyword the node keyword ends in a bare comma, such as "X,".
                // Otherwise the suffix is the keyword of the through node at throughPrioIndex in
                // the current route parameters, not mThroughKeyword.
                if (sCurrentResult.mThroughKeyword == null) {
                    cityNode.keyword = sCurrentResult.mThroughCitys.get(position).name + ",";
                } else {
                    cityNode.keyword = sCurrentResult.mThroughCitys.get(position).name + ","
                            + RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.get(sCurrentResult.throughPrioIndex).keyword;
                }
                cityNode.pt = new Point(0.0, 0.0);
                cityNode.type = 2;
                // Through nodes are written by index with setThroughNode, so only the entry at
                // throughPrioIndex is replaced.
                RouteSearchController.getInstance().setThroughNode(cityNode, sCurrentResult.throughPrioIndex);
                break;
            default:
                break;
        }
        // onCitySelected(true) runs after every branch, including an unknown node type where no
        // node was set.
        RouteDialogManager.getInstance().onCitySelected(true);
    }
}
