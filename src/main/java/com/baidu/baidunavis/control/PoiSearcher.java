/*
 * Runs keyword POI searches for the navigation SDK through the map app's one-search request and
 * turns the answer into SearchPoi lists for the caller's callback. search stores the callback in a
 * shared field, cancels any request pending on the same response object, and sends a new one
 * scoped by the map-centre city, bounds, level and a location point. The response reads the result
 * back from SearchResolver by result type. A city answer becomes a one-item list, POI answers are
 * mapped item by item, and other types or offline results report null.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.poi.newpoi.home.suggest.SugTextUtil;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NodeConverter;
import com.baidu.entity.pb.CurrentCity;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideLocationHelper;
import com.baidu.navisdk.ui.search.PoiSearchProvider;
import com.baidu.navisdk.ui.search.SearchResultCallback;
import com.baidu.navisdk.ui.search.model.SearchPoi;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: PoiSearcher
 * </p>
 *
 */
public class PoiSearcher implements PoiSearchProvider {
    /**
     * Only the most recent search's callback is kept, so every response, including a late one,
     * goes to the last caller.
     */
    private SearchResultCallback listener;

    /**
     * A single shared instance, which lets search cancel the previous request by passing this same
     * object.
     */
    private SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {

            // A null result keeps type 0, which falls to the default branch and reports null.
            int resultType = 0;
            if (searchResponseResult != null) {
                resultType = searchResponseResult.getResultType();
            }

            switch (resultType) {
                // 城市结果
                case 2:
                    // The city data is read from the resolver's stored result, not from the
                    // response object passed in.
                    showCityResult((CityInfo) SearchResolver.getInstance().querySearchResult(5, 1));
                    break;
                // POI结果
                case 11:
                case 12:
                case 21:
                    // When the cache holds no item, a null result is reported.
                    ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
                    showPoiResult(item != null ? (PoiResult) item.messageLite : null);
                    break;
                default:
                    showPoiResult(null);
                    break;
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
            if (listener != null) {
                // Both the error code and the result data type are passed to the callback
                // unchanged.
                listener.onError(searchError.getErrorCode(),
                        searchError.resultDataType);
            }
        }

        private void showPoiResult(PoiResult poiResult) {
            if (poiResult == null) {
                if (listener != null) {
                    listener.onResult(null);
                }
            } else if (poiResult.getOffline() == 1) {
                if (listener != null) {
                    listener.onResult(null);
                }
            } else {
                CurrentCity cc = poiResult.getCurrentCity();
                RouteGuideLocationHelper.getInstance().getCurrentGeoPoint();

                List<SearchPoi> poiList = new ArrayList<>();
                // An answer with zero contents still produces a callback, with an empty list
                // rather than null.
                for (int i = 0; i < poiResult.getContentsCount(); ++i) {
                    PoiResult.Contents contents = poiResult.getContents(i);

                    SearchPoi poi = new SearchPoi();
                    poi.uid = contents.getUid();
                    poi.name = contents.getName();
                    poi.address = contents.getAddr();
                    poi.poiType = contents.getPoiType();
                    poi.catalogId = contents.getNewCatalogId();
                    poi.stdTag = contents.getStdTag();
                    poi.distance = contents.getDistance();
                    // The decoded point is converted for the SDK's geoPoint, while the unconverted
                    // point is used for the distance.
                    Point pt = CoordinateUtil.geoStringToPoint(contents.getGeo());
                    NavGeoPoint gp = NaviAppManager.getInstance().toNavGeoPoint(pt);
                    poi.geoPoint = NodeConverter.toGeoPoint(gp);
                    poi.accFlag = contents.getAccFlag();
                    // City code and name come from the result's current city, so every item in one
                    // answer shares them.
                    poi.cityCode = cc.getCode();
                    poi.cityName = cc.getName();
                    poi.distanceToCurrent = distanceFromCurrentLocation(pt);
                    poiList.add(poi);
                }
                if (listener != null) {
                    listener.onResult(poiList);
                }
            }
        }
    };

    /**
     * 计算poi与当前位置的距离
     *
     * @param destination
     */
    private double distanceFromCurrentLocation(Point destination) {
        // Uses (0,0) as the current position when the location is not valid; otherwise longitude
        // and latitude are cast to int before the distance is computed.
        Point centerP;
        int curX = 0;
        int curY = 0;

        centerP = new Point();
        if (LocationManager.getInstance().isLocationValid()) {
            curX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
            curY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
        }
        centerP.setIntX(curX);
        centerP.setIntY(curY);
        // Both points must be in the same coordinate system as the second argument, which is the
        // raw one decoded from the result geometry.
        return CoordinateUtilEx.getDistanceByMc(centerP, destination);
    }

    private void showCityResult(CityInfo cityInfo) {
        if (cityInfo == null) {
            if (listener != null) {
                listener.onResult(null);
            }
        } else {
            SearchPoi poi = new SearchPoi();
            poi.uid = cityInfo.mCityUid;
            poi.name = cityInfo.mCityName;
            NavGeoPoint cityPt = NaviAppManager.getInstance().toNavGeoPoint(cityInfo.mCityGeo);
            poi.geoPoint = NodeConverter.toGeoPoint(cityPt);
            poi.cityName = cityInfo.mCityName;
            poi.cityCode = cityInfo.mCityCode;

            // Distance from the current location to the city point in its original coordinates,
            // measured the same way as for POI results.
            poi.distanceToCurrent = distanceFromCurrentLocation(cityInfo.mCityGeo);

            List<SearchPoi> list = new ArrayList<>();
            list.add(poi);
            if (listener != null) {
                listener.onResult(list);
            }
        }
    }

    /**
     * 关键词搜索
     *
     * @param keyword    关键词
     * @param bnResponse 结果回调
     */
    @Override
    public void search(String keyword, SearchResultCallback bnResponse) {
        this.listener = bnResponse;

        // Ampersands are stripped from the keyword before it is sent.
        String searchWord = SugTextUtil.stripAmpersand(keyword);

        // The map-centre city is sent as its text form, so the search is scoped to the currently
        // viewed city rather than the user's location.
        String city = String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity());
        MapBound bound = MapInfoProvider.getMapInfo().getMapBound();
        int mapLevel = (int) MapInfoProvider.getMapInfo().getMapLevel();
        Point location = RouteHelper.getValidLocationPoint();

        // Cancelling first keeps an older, slower request from answering after a newer one.
        SearchControl.cancelRequest(searchResponse);
        SearchWrapper searchWrapper = new OneSearchWrapper(searchWord, city, 0, bound, mapLevel, location, null);
        SearchControl.searchRequest(searchWrapper, searchResponse);
    }

    @Override
    public void voiceSearch(String keyword, String voiceQuery, String speechId,
                  int cityId, SearchResultCallback bnResponse) {
    }

}
