/*
 * Lists the end cities held in an address list result and turns the city the user picks into a
 * route search node. onCreate takes the result and onCreateView inflates the layout plus a
 * list-item header. onViewCreated binds the views, fills the list and reads the open-control flag.
 * A tapped city becomes a search node built from the city and the end keyword; depending on that
 * flag it is either posted on the event bus or set as a route node before the car result page
 * opens. The back key and the back button both go to the search page, and each navigation first
 * removes this page's and the car result page's stack records.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoRouteCitySelectPage extends BaseMiddlePage implements View.OnClickListener {

    /**
     * Argument key read in onViewCreated. When true, a tapped city is posted as an event instead
     * of opening the car result page.
     */
    public static final String FROM_OPEN_CONTROL = "from_open_control";
    /**
     * Taken from SearchResultHolder, falling back to CarRouteManager when that is null. setupList
     * and the item clicks read its mEndCitys and mEnKeyWord.
     */
    private AddrListResult addrListResult;
    private ListView cityListView;
    private View backButton;
    private TextView titleText;
    /**
     * Inflated from the list-item layout and added as the list's header, so every list position is
     * offset by the header count.
     */
    private View headerView;
    private boolean fromOpenControl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run before setupList, because it finds cityListView, which setupList
        // fills.
        bindViews(view);
        setupList();
        ControlLogStatistics.getInstance().addLog("map_lite_sugresultcity_show");
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromOpenControl = bundle.getBoolean(FROM_OPEN_CONTROL, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        navigateToSearch();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addrListResult = SearchResultHolder.getInstance().addrListResult;
        if (addrListResult == null) {
            addrListResult = CarRouteManager.getInstance().mAddrListResult;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.auto_route_cityselect_page, null);
        headerView = inflater.inflate(R.layout.auto_route_citylist_item, null);
        return contentView;
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.auto_route_back);
        titleText = (TextView) view.findViewById(R.id.auto_route_list_title);
        cityListView = (ListView) view.findViewById(R.id.auto_route_citylist);

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        titleText.setText(RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);

        setupHeader();
    }

    private void setupHeader() {
        // Colours the first character and characters 7 to 14 of the title string. The string
        // resource must be at least 15 characters long, or setSpan throws.
        TextView headerTV = (TextView) headerView.findViewById(com.baidu.vi.R.id.text);
        String headerStr = getResources().getString(R.string.auto_route_citylist_title);
        SpannableString spanStr = new SpannableString(headerStr);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.auto_text_item_subtitle));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.auto_text_item_subtitle));
        spanStr.setSpan(colorSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(colorSpan2, 7, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        headerTV.setText(spanStr);
    }

    private void setupList() {
        CityListAdapter adapter = new CityListAdapter(getContext(), addrListResult.mEndCitys);
        cityListView.setOnItemClickListener(new CityItemClickListener());
        // The header is added before setAdapter, which older Android versions require for
        // addHeaderView.
        cityListView.addHeaderView(headerView);
        cityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_route_back:
                navigateToSearch();
                break;
            default:

        }
    }

    private void navigateToCarResult() {
        Bundle bundle = new Bundle();
        // Removing both records first keeps neither this page nor an earlier car result page in
        // the stack behind the page opened.
        removeHistoryRecords();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoCarResultPage.class.getName(), bundle);
    }

    private void navigateToSearch() {
        Bundle bundle = new Bundle();
        removeHistoryRecords();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoRouteSearchPage.class.getName(), bundle);
    }

    private void removeHistoryRecords() {
        HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoRouteCitySelectPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
        HistoryRecord record1 = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record1);
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Tapping the header gives position 0 and rtPos -1, which the check below ignores. The
            // first city is at position 1, so its rtPos is 0.
            int rtPos = position - cityListView.getHeaderViewsCount();
            CommonSearchNode routeSearchNode = CommonSearchNode.newInstance();
            if (rtPos >= 0) {
                // cityId stays 0 when the city list is null or rtPos is past its end.
                int cityId = 0;
                if (addrListResult.mEndCitys != null && rtPos < addrListResult.mEndCitys.size()) {
                    cityId = addrListResult.mEndCitys.get(rtPos).code;
                }
                // The keyword is the chosen city's name, a comma, then the end keyword stored in
                // the result.
                String cityKeyword = addrListResult.mEndCitys.get(rtPos).name + "," + addrListResult.mEnKeyWord;
                routeSearchNode.keyword = cityKeyword;
                routeSearchNode.cityId = cityId;
                routeSearchNode.pt = new Point(0.0, 0.0);
                routeSearchNode.type =2;
                // With the open-control flag, the node goes out only as a RouteNodeEvent and the
                // stack is trimmed without navigating. Otherwise it is passed to setRouteNode with
                // 1 and the car result page opens.
                if (fromOpenControl) {
                    RouteNodeEvent event = new RouteNodeEvent(routeSearchNode);
                    BMEventBus.getInstance().post(event);
                    removeHistoryRecords();
                } else {
                    RouteSearchController.getInstance().setRouteNode(routeSearchNode, 1);
                    navigateToCarResult();
                }
            }
        }
    }

}
