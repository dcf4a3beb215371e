/*
 * Lists the candidate end cities of a route search for the user to choose from. The list is read
 * in onCreate from the address list in SearchResultHolder, or from CarRouteManager when that is
 * null. The layout is inflated with a themed inflater and wired in onViewCreated, and picking a
 * city writes a route node for it into RouteSearchController and opens the route result page.
 * Back, the back button and a pick all first remove the three route pages from the history stack
 * before navigating.
 */
package com.baidu.hicar.poi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baiduauto.route.CityListAdapter;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.hicar.HiCarMapsActivity;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;

/**
 * 选择城市页面
 *
 */
public class HicarBMCityListAlertPage extends BasePage implements View.OnClickListener {
    // 参数 key：是否来自 open control 入口
    public static final String FROM_OPEN_CONTROL = "from_open_control";

    private View backButton;
    private TextView titleView;
    private ListView cityListView;
    private AddrListResult cityListResult;
    private View headerView;

    /**
     * Read from the arguments after the list is set up; stays false when the key or the whole
     * bundle is missing.
     */
    private boolean fromOpenControl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupList();

        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            this.fromOpenControl = mBundle.getBoolean(FROM_OPEN_CONTROL, false);
        }
    }

    /**
     * Consumes back by returning true and opens the route search page instead of popping the
     * stack.
     */
    @Override
    public boolean onBackPressed() {
        navigateToRouteSearch();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityListResult = SearchResultHolder.getInstance().addrListResult;
        if (cityListResult == null) {
            cityListResult = CarRouteManager.getInstance().mAddrListResult;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is inflated through a clone of the inflater themed with hicar_search_style over
        // the application context, while the header uses the original inflater and keeps the
        // caller's theme.
        Context wrapper = new ContextThemeWrapper(getActivity().getApplicationContext(),
                R.style.hicar_search_style);

        LayoutInflater localInflater = inflater.cloneInContext(wrapper);
        ViewGroup view = (ViewGroup) localInflater.inflate(R.layout.hicar_route_cityselect_page, null, false);
        headerView = inflater.inflate(R.layout.hicar_route_citylist_header, null);

        return view;
    }

    private void initViews(View view) {
        backButton = view.findViewById(R.id.auto_route_back);
        titleView = (TextView) view.findViewById(R.id.hicar_route_list_title);
        cityListView = (ListView) view.findViewById(R.id.auto_route_citylist);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        titleView.setText(RouteSearchController.getInstance().getRouteSearchParam().mEndNode.keyword);
        titleView.setTextColor(Color.parseColor("#AAB1C7"));
        initHeader();
    }

    private void initHeader() {
        TextView tvSubTitle = (TextView) headerView.findViewById(com.baidu.vi.R.id.text);
        String subTitle = getResources().getString(R.string.auto_route_citylist_title);
        tvSubTitle.setText(subTitle);
    }

    /**
     * The header is added before setAdapter, since older ListView versions reject addHeaderView
     * once an adapter is set; it shifts item positions by one, which the click listener undoes.
     */
    private void setupList() {
        CityListAdapter adapter = new CityListAdapter(getContext(), cityListResult.mEndCitys);

        cityListView.setOnItemClickListener(new CityItemClickListener());
        cityListView.addHeaderView(headerView);
        cityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_route_back:
                navigateToRouteSearch();
                break;
            default:
                break;
        }
    }

    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int posInList, long l) {
            // Positions count the header, so it is subtracted: with one header, tapping row 3
            // gives pos 2, and a tap on the header gives a negative pos that is ignored.
            int pos = posInList - cityListView.getHeaderViewsCount();
            CommonSearchNode routeNode = CommonSearchNode.newInstance();
            if (pos >= 0) {
                int cityId = 0;
                // cityId falls back to 0 when the list is null or pos is past its end.
                if (cityListResult.mEndCitys == null || pos >= cityListResult.mEndCitys.size()) {
                    cityId = 0;
                } else {
                    cityId = cityListResult.mEndCitys.get(pos).code;
                }
                // 增加城市信息
                routeNode.keyword = cityListResult.mEndCitys.get(pos).name + "," + cityListResult.mEnKeyWord;
                routeNode.cityId = cityId;

                routeNode.pt = new Point(0.0, 0.0);
                routeNode.type = 2;

                RouteSearchController.getInstance().setRouteNode(routeNode, 1);
                navigateToRouteResult();
            }
        }
    }

    private void navigateToRouteResult() {
        Bundle bundle = new Bundle();

        clearNavHistory();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), HiCarRouteResultPage.class.getName(),
                bundle);
    }

    private void navigateToRouteSearch() {
        Bundle bundle = new Bundle();

        clearNavHistory();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(),
                HicarRouteSearchPage.class.getName(), bundle);
    }

    /**
     * Removes the records of this page, the route result page and the route search page under the
     * activity, so navigating onward leaves none of them behind.
     */
    private void clearNavHistory() {
        HistoryRecord record = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HicarBMCityListAlertPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);

        record = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HiCarRouteResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);

        record = new HistoryRecord(HiCarMapsActivity.class.getName(),
                HicarRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }
}
