/*
 * A city-picker page for the local traffic-limit feature. It reads a starting city, the page it
 * was opened from, a route index and a weekday from its arguments, and on leaving it hands the
 * chosen city ID back to the previous page. Cities come from the shared limit controller's city
 * list provider, either for one route or for all cities. They are copied into CityBean entries,
 * sorted by the first letter of their pinyin and handed to the index bar.
 */
package com.baidu.baidunavis.modules.locallimit.city;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.modules.locallimit.LocalLimitHelper;
import com.baidu.baidunavis.modules.locallimit.LimitController;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.mapframework.app.map.LayerSwitcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CitySwitchPage extends BaseMiddlePage implements View.OnClickListener {
    private static final String TAG = CitySwitchPage.class.getSimpleName();

    private Context hostActivity = null;
    private int routeIndex;
    // 所在的城市
    private int cityId;
    private int dateType;
    /**
     * Rebuilt from scratch by loadCities on each call, holding one CityBean per provider city in
     * sorted order.
     */
    private List<CityBean> cities;
    // views
    private View contentView;
    private IndexBar indexBar;
    // 从哪个界面点击进来的s
    private int pageType;
    private LocalLimitHelper localLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When both keys are present, mChooseCityId wins because it is read second and
            // overwrites the value taken from mCityId.
            if (bundle.containsKey("mCityId")) { // cityId是传过来的外层城市的ID
                cityId = bundle.getInt("mCityId");
            }
            if (bundle.containsKey("mChooseCityId")) {// cityId
                cityId = bundle.getInt("mChooseCityId");
            }
            if (bundle.containsKey("mPageType")) {
                pageType = bundle.getInt("mPageType");
            }
            if (bundle.containsKey("mRouteIndex")) {// 线路Index
                routeIndex = bundle.getInt("mRouteIndex");
            }
            if (bundle.containsKey("mDateType")) {// 周几
                dateType = bundle.getInt("mDateType");
            }
        }
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns straight to the previous page through the base page's goBack, so no content view
        // is built here.
        goBack();
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // A back press reports hasCount true together with the current city ID, and returns true
        // to mark the press as handled.
        finishWithCity(false);
        return true;
    }

    /**
     * Sends cityId back under mChooseCityId, the same key onCreate reads, so a page reopened with
     * this bundle starts on the chosen city; hasCount is the inverse of isCheckBack, so passing
     * false gives hasCount true.
     */
    public void finishWithCity(boolean isCheckBack) {
        Bundle bundle = new Bundle();
        if (isCheckBack) {
            bundle.putBoolean("hasCount", false);
        } else {
            bundle.putBoolean("hasCount", true);
        }
        bundle.putInt("mChooseCityId", cityId);
        super.goBack(bundle);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载城市列表
     */
    private void loadCities() {
        List<CityInfo2> navCities;
        // 1: opened from the route detail page
        if (pageType == 1) {
            navCities = LimitController.getInstance().getCityListProvider().getRouteCities(routeIndex);
        } else {
            navCities = LimitController.getInstance().getCityListProvider().getAllCities();
        }
        cities = new ArrayList<>();
        for (int i = 0; i < navCities.size(); i++) {
            CityInfo2 navCity = navCities.get(i);
            CityBean city = new CityBean();
            city.setCityName(navCity.cityName);
            city.setCityId(navCity.cityId);
            city.setCityPinyin(navCity.cityPinyin);
            cities.add(city);
        }
        // Sorting happens before the list reaches the index bar, so the bar receives cities
        // already grouped by initial letter.
        sortCities();
        indexBar.setCityList(cities);
        // An empty list leaves the index bar's visibility unchanged.
        if (cities.size() > 0) {
            indexBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * city排序
     */
    private void sortCities() {
        Collections.sort(cities, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareCities((CityBean) lhs, (CityBean) rhs);
            }

            public int compareCities(CityBean lhs, CityBean rhs) {
                int compareValue;
                // Only the first pinyin letter, upper-cased, is compared, so "beijing" and
                // "baoding" both give "B" and compare equal; Collections.sort is stable, so such
                // cities keep the order the provider gave them.
                if (!TextUtils.isEmpty(lhs.getCityPinyin()) && !TextUtils.isEmpty(rhs.getCityPinyin())) {
                    String lhsStr = lhs.getCityPinyin().substring(0, 1).toUpperCase();
                    String rhsStr = rhs.getCityPinyin().substring(0, 1).toUpperCase();
                    compareValue = lhsStr.compareTo(rhsStr);
                } else {
                    // If either pinyin is empty, the left-hand city is reported as greater,
                    // whichever side it came from, and the case is logged.
                    compareValue = 1;
                    NavLogUtil.log(TAG, "sortCity getCityPinyin is null");
                }
                return compareValue;
            }
        });
    }

    @Override
    public LayerSwitcher layerSwitcher() {
        return super.layerSwitcher();
    }

    @Override
    public boolean supportFullScreen() {
        return SystemAdaptorImpl.isFullScreenSupported();
    }
}
