package com.baidu.baidunavis.modules.locallimit;

import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The driving-restriction data of the current route's cities, its requests and the restricted
 * area drawn on the map.
 */
public class LimitController {
    private static final LimitController INSTANCE = new LimitController();

    private final LimitData limitData = new LimitData();

    public static LimitController getInstance() {
        return INSTANCE;
    }

    /** Dropped before each new route search. */
    public void clearLimitData() {
        limitData.clear();
    }

    /** Whether a city of the current route has driving restrictions. */
    public boolean hasRules() {
        return LimitServer.hasRouteRules();
    }

    public LimitData getLimitData() {
        return limitData;
    }

    /** A restriction page opened: nothing of an earlier page stays drawn. */
    public void onPageCreate() {
        clearLimitOverlay();
    }

    /**
     * Asks the server for the city list (requestType 0) or the rules of cityId (1); a
     * {@link LimitEvent} tells the page when the data may be read, also when the request failed.
     */
    public void requestLimitation(final int pageType, final int requestType, String cityId) {
        LimitServer.request(pageType, requestType, cityId, limitData, new LimitServer.Callback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new LimitEvent(pageType, requestType));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().post(new LimitEvent(pageType, requestType));
            }
        });
    }

    /** Draws the restricted area of one rule; entryType 1 along the route, 2 in the city. */
    public void showLimitOverlay(int entryType, LimitDetail detail) {
    }

    public void clearLimitOverlay() {
    }

    public CityListProvider getCityListProvider() {
        return new CityListProvider();
    }

    /** The cities the city picker offers. */
    public class CityListProvider {
        public List<CityInfo2> getRouteCities(int routeIndex) {
            if (routeIndex < 0 || routeIndex >= limitData.routeInfos.length) {
                return new ArrayList<>();
            }
            return limitData.routeInfos[routeIndex].cityList;
        }

        public List<CityInfo2> getAllCities() {
            return limitData.getCityList();
        }
    }
}
