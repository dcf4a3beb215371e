// Stand-in for the search client's server address book; the addresses lead nowhere reachable.
package com.baidu.platform.comapi.newsearch;

public class UrlProvider {
    private final boolean ssl;
    private final boolean newClientDomain;

    public UrlProvider(boolean ssl, boolean newClientDomain) {
        this.ssl = ssl;
        this.newClientDomain = newClientDomain;
    }

    public String getScheme() {
        return ssl ? "https://" : "http://";
    }

    public String getClientUrl() {
        return getScheme() + (newClientDomain ? "newclient.maps.example" : "client.maps.example");
    }

    public String getNewClientDomain() {
        return newClientDomain ? "newclient.maps.example" : "client.maps.example";
    }

    public String getLocalMapFreeFlowUrl() {
        return "freeflow.maps.example";
    }

    public UrlProvider() {
        this(true, true);
    }

    public String getClientPHPUIUrl() {
        return getClientUrl() + "/clientPHPUI";
    }

    public String getMyMapUrl() {
        return getClientUrl() + "/myMap";
    }

    public String getDeleteMyMapPoi() {
        return getClientUrl() + "/deleteMyMapPoi";
    }

    public String getClientDomain() {
        return getClientUrl() + "/clientDomain";
    }

    public String getUserSysBaseUrl() {
        return getClientUrl() + "/userSysBase";
    }

    public String getOneSearchUrl() {
        return getClientUrl() + "/oneSearch";
    }

    public String getAreaSearchUrl() {
        return getClientUrl() + "/areaSearch";
    }

    public String getBDSearchUrl() {
        return getClientUrl() + "/bDSearch";
    }

    public String getSETSearchUrl() {
        return getClientUrl() + "/sETSearch";
    }

    public String getForceSearchUrl() {
        return getClientUrl() + "/forceSearch";
    }

    public String getRoutePlanByBusUrl() {
        return getClientUrl() + "/routePlanByBus";
    }

    public String getRoutePlanByFootUrl() {
        return getClientUrl() + "/routePlanByFoot";
    }

    public String getWNearSearchUrl() {
        return getClientUrl() + "/wNearSearch";
    }

    public String getBNearSearchUrl() {
        return getClientUrl() + "/bNearSearch";
    }

    public String getRoutePlanByIndoorUrl() {
        return getClientUrl() + "/routePlanByIndoor";
    }

    public String getRoutePlanByMCarUrl() {
        return getClientUrl() + "/routePlanByMCar";
    }

    public String getCurrentCitySearchUrl() {
        return getClientUrl() + "/currentCitySearch";
    }

    public String getGeneralPoiSearchUrl() {
        return getClientUrl() + "/generalPoiSearch";
    }

    public String getReverseGeoCodeSearchUrl() {
        return getClientUrl() + "/reverseGeoCodeSearch";
    }

    public String getSuggestSearchUrl() {
        return getClientUrl() + "/suggestSearch";
    }

    public String getBuslineDetailSearchUrl() {
        return getClientUrl() + "/buslineDetailSearch";
    }

    public String getBuslineListSearchUrl() {
        return getClientUrl() + "/buslineListSearch";
    }

    public String getPoiDetailSearchUrl() {
        return getClientUrl() + "/poiDetailSearch";
    }

    public String getBusRouteShareUrlSearchUrl() {
        return getClientUrl() + "/busRouteShareUrlSearch";
    }

    public String getCarRouteShareUrlSearchUrl() {
        return getClientUrl() + "/carRouteShareUrlSearch";
    }

    public String getLong2ShortUrlSearchUrl() {
        return getClientUrl() + "/long2ShortUrlSearch";
    }

    public String getMapShareUrlSearchUrl() {
        return getClientUrl() + "/mapShareUrlSearch";
    }

    public String getPoiDetailShareUrlSearchUrl() {
        return getClientUrl() + "/poiDetailShareUrlSearch";
    }

    public String getPoiRgcShareUrlSearchUrl() {
        return getClientUrl() + "/poiRgcShareUrlSearch";
    }

    public String getPoiRgcShortUrlSearchUrl() {
        return getClientUrl() + "/poiRgcShortUrlSearch";
    }

    public String getRecommandLinkSearchUrl() {
        return getClientUrl() + "/recommandLinkSearch";
    }

    public String getStreetScapeShareUrlSearchUrl() {
        return getClientUrl() + "/streetScapeShareUrlSearch";
    }

    public String getRouteTrafficSearchUrl() {
        return getClientUrl() + "/routeTrafficSearch";
    }

    public String getRealTimeBusSearchUrl() {
        return getClientUrl() + "/realTimeBusSearch";
    }

    public String getRtBusSuggestSearchUrl() {
        return getClientUrl() + "/rtBusSuggestSearch";
    }

    public String getRealTimeBusLineRecommendSearchUrl() {
        return getClientUrl() + "/realTimeBusLineRecommendSearch";
    }

    public String getRoutePlanByBikeUrl() {
        return getClientUrl() + "/routePlanByBike";
    }

    public String getPersonalSyncDSyncUrl() {
        return getClientUrl() + "/personalSyncDSync";
    }

    public String getPersonalSyncUnSyncUrl() {
        return getClientUrl() + "/personalSyncUnSync";
    }

    public String getPersonalCompleteInfoUrl() {
        return getClientUrl() + "/personalCompleteInfo";
    }

    public String getTravelExplorerConfigUrl() {
        return getClientUrl() + "/travelExplorerConfig";
    }

    public String getUserCtErrRepAddUrl() {
        return getClientUrl() + "/userCtErrRepAdd";
    }

    public String getUserCtErrRepUrl() {
        return getClientUrl() + "/userCtErrRep";
    }

    public String getUserCtErrRepNearCUrl() {
        return getClientUrl() + "/userCtErrRepNearC";
    }

    public String getUserCtErrRepNearRUrl() {
        return getClientUrl() + "/userCtErrRepNearR";
    }

    public String getHotelListUrl() {
        return getClientUrl() + "/hotelList";
    }

    public String getCoachUrl() {
        return getClientUrl() + "/coach";
    }

    public String getKuaiFlightListUrl() {
        return getClientUrl() + "/kuaiFlightList";
    }

    public String getKuaiBusListUrl() {
        return getClientUrl() + "/kuaiBusList";
    }

    public String getKuaiTrainListUrl() {
        return getClientUrl() + "/kuaiTrainList";
    }

    public String getKuaiTrainDetailUrl() {
        return getClientUrl() + "/kuaiTrainDetail";
    }

    public String getHotWordsUrl() {
        return getClientUrl() + "/hotWords";
    }

    public String getTrafficRemindUrl() {
        return getClientUrl() + "/trafficRemind";
    }

    public String getRouteBookUrl() {
        return getClientUrl() + "/routeBook";
    }

    public String getNearbyBarCacheUrl() {
        return getClientUrl() + "/nearbyBarCache";
    }

    public String getNearbyDataCacheUrl() {
        return getClientUrl() + "/nearbyDataCache";
    }

    public String getFootPrintUrl() {
        return getClientUrl() + "/footPrint";
    }

    public String getFootMapUrl() {
        return getClientUrl() + "/footMap";
    }

    public String getTripHelperUrl() {
        return getClientUrl() + "/tripHelper";
    }

    public String getMyOrderUrl() {
        return getClientUrl() + "/myOrder";
    }

    public String getUploadPicUrl() {
        return getClientUrl() + "/uploadPic";
    }

    public String getComUpdateUrl() {
        return getClientUrl() + "/comUpdate";
    }

    public String getMaterialCenterUrl() {
        return getClientUrl() + "/materialCenter";
    }

    public String getIndoorDetailUrl() {
        return getClientUrl() + "/indoorDetail";
    }

    public String getOperationMapUrl() {
        return getClientUrl() + "/operationMap";
    }

    public String getPoiLikeUrl() {
        return getClientUrl() + "/poiLike";
    }

    public String getGoOutNewsUrl() {
        return getClientUrl() + "/goOutNews";
    }

    public String getNearbyWeatherUrl() {
        return getClientUrl() + "/nearbyWeather";
    }

    public String getNearbyCardUrl() {
        return getClientUrl() + "/nearbyCard";
    }

    public String getPoiBlockUrl() {
        return getClientUrl() + "/poiBlock";
    }

    public String getPoiDetailPageUrl() {
        return getClientUrl() + "/poiDetailPage";
    }

    public String getSharedBikeUrl() {
        return getClientUrl() + "/sharedBike";
    }

    public String getVoiceUrl() {
        return getClientUrl() + "/voice";
    }

    public String getVoiceTripMultiPatternUrl() {
        return getClientUrl() + "/voiceTripMultiPattern";
    }

    public int getVoicePID() {
        return 0;
    }

    public int getVoiceUploadContactsPID() {
        return 0;
    }

    public int getVoiceCarPID() {
        return 0;
    }

    public String getUGCRoadReportUrl() {
        return getClientUrl() + "/uGCRoadReport";
    }

    public String getAccountCancelUrl() {
        return getClientUrl() + "/accountCancel";
    }

    public String getNearbyBikeNumberUrl() {
        return getClientUrl() + "/nearbyBikeNumber";
    }

    public String getCheckPicUrl() {
        return getClientUrl() + "/checkPic";
    }

    public String SearchNeabyUrl() {
        return getClientUrl() + "/searchNeaby";
    }

    public String getSubwayStationUrl() {
        return getClientUrl() + "/subwayStation";
    }

    public String getOperationWebUrl() {
        return getClientUrl() + "/operationWeb";
    }

    public String getUlogUrl() {
        return getClientUrl() + "/ulog";
    }

    public String getMCSUrl() {
        return getClientUrl() + "/mCS";
    }

    public String getUGCUrl() {
        return getClientUrl() + "/uGC";
    }

    public String getNewUgcUrl() {
        return getClientUrl() + "/newUgc";
    }

    public String getUgcApiUrl() {
        return getClientUrl() + "/ugcApi";
    }

    public String getUgcGateWayUrl() {
        return getClientUrl() + "/ugcGateWay";
    }

    public String getToolMapUrl() {
        return getClientUrl() + "/toolMap";
    }

    public String getTrafficNumUrl() {
        return getClientUrl() + "/trafficNum";
    }
}
