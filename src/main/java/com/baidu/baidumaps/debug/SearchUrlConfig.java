/*
 * Converts a UrlProvider's search URLs to and from a flat JSON object whose field names are the
 * key constants. providerToJson calls 31 provider getters and stores each result under its own
 * key. jsonToProvider wraps a JSONObject in an anonymous UrlProvider whose search getters look
 * their key up on each call and fall back to the empty string when the lookup throws. Every key
 * providerToJson writes is read back by one of those getters, so exporting and then importing
 * keeps those URLs. Every other getter of the wrapper returns a fixed value no file can change: an
 * empty string, null, a scheme, a domain or an int.
 */
package com.baidu.baidumaps.debug;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于封装URL提供者导出数据结构
 */
public class SearchUrlConfig {

    /**
     * These values are the field names in exported and saved files; renaming one makes older files
     * import as the empty string for that URL, because the getter no longer finds its field.
     */
    public static final String STREET_SCAPE_SHARE_URL_SEARCH_KEY="StreetScapeShareUrlSearch";
    public static final String ROUTE_TRAFFIC_SEARCH_KEY="RouteTrafficSearch";
    public static final String REAL_TIME_BUS_SEARCH_KEY="RealTimeBusSearch";
    public static final String REAL_TIME_BUS_LINE_RECOMMEND_SEARCH_KEY="RealTimeBusLineRecommendSearch";
    public static final String ROUTE_BIKE_SEARCH_KEY="RouteBikeSearch";
    public static final String B_NEAR_SEARCH_KEY="BNearSearch";
    public static final String ONE_SEARCH_KEY="OneSearch";
    public static final String AREA_SEARCH_KEY="AreaSearch";
    public static final String BD_SEARCH_KEY="BDSearch";
    /**
     * Holds the same string as BD_SEARCH_KEY, so both constants name one JSON field and a put
     * under either replaces the other's value.
     */
    public static final String SET_SEARCH_KEY = "BDSearch";
    public static final String FORCE_SEARCH_KEY = "ForceSearch";
    public static final String ROUTE_BUS_SEARCH_KEY = "RouteBusSearch";
    public static final String ROUTE_FOOT_SEARCH_KEY = "RouteFootSearch";
    public static final String W_NEAR_SEARCH_KEY = "WNearSearch";
    public static final String ROUTE_INDOOR_SEARCH_KEY = "RouteIndoorSearch";
    public static final String ROUTE_MCAR_SEARCH_KEY = "RouteMCarSearch";
    public static final String CURRENT_CITY_SEARCH_KEY = "CurrentCitySearch";
    public static final String GENERAL_POI_SEARCH_KEY = "GeneralPoiSearch";
    public static final String REVERSE_GEO_CODE_SEARCH_KEY = "ReverseGeoCodeSearch";
    public static final String SUGGEST_SEARCH_KEY = "SuggestSearch";
    public static final String RT_BUS_SUGGEST_SEARCH_KEY = "RtBusSuggestSearch";
    public static final String BUSLINE_DETAIL_SEARCH_KEY = "BuslineDetailSearch";
    public static final String BUSLINE_LIST_SEARCH_KEY = "BuslineListSearch";
    public static final String POI_DETAIL_SEARCH_KEY = "PoiDetailSearch";
    public static final String BUS_ROUTE_SHARE_URL_SEARCH_KEY = "BusRouteShareUrlSearch";
    public static final String CAR_ROUTE_SHARE_URL_SEARCH_KEY = "CarRouteShareUrlSearch";
    public static final String LONG2SHORT_URL_SEARCH_KEY = "Long2ShortUrlSearch";
    public static final String MAP_SHARE_URL_SEARCH_KEY = "MapShareUrlSearch";
    public static final String POI_DETAIL_SHARE_URL_SEARCH_KEY = "PoiDetailShareUrlSearch";
    public static final String POI_RGC_SHARE_URL_SEARCH_KEY = "PoiRgcShareUrlSearch";
    public static final String POI_RGC_SHORT_URL_SEARCH_KEY = "PoiRgcShortUrlSearch";
    public static final String RECOMMAND_LINK_SEARCH_KEY = "RecommandLinkSearch";

    /**
     * Copies the search URLs of provider into a flat JSON object keyed by the constants above.
     * BDSearch holds the BD search URL, which the BD and SET getters of jsonToProvider both read
     * back. Returns null instead of a partly filled object when any put fails.
     */
    public JSONObject providerToJson(@NotNull UrlProvider provider) {
        JSONObject jsonObject = new JSONObject();

        try {
            // Under org.json a null value passed to put removes the key rather than storing null.
            // A provider getter that returns null therefore leaves its field out of the file, and
            // after import the matching getter returns the empty string.
            jsonObject.put(ONE_SEARCH_KEY, provider.getOneSearchUrl());
            jsonObject.put(AREA_SEARCH_KEY, provider.getAreaSearchUrl());
            jsonObject.put(BD_SEARCH_KEY, provider.getBDSearchUrl());
            jsonObject.put(FORCE_SEARCH_KEY, provider.getForceSearchUrl());
            jsonObject.put(ROUTE_BUS_SEARCH_KEY, provider.getRoutePlanByBusUrl());
            jsonObject.put(ROUTE_FOOT_SEARCH_KEY, provider.getRoutePlanByFootUrl());
            jsonObject.put(W_NEAR_SEARCH_KEY, provider.getWNearSearchUrl());
            jsonObject.put(ROUTE_INDOOR_SEARCH_KEY, provider.getRoutePlanByIndoorUrl());
            jsonObject.put(ROUTE_MCAR_SEARCH_KEY, provider.getRoutePlanByMCarUrl());
            jsonObject.put(CURRENT_CITY_SEARCH_KEY, provider.getCurrentCitySearchUrl());
            jsonObject.put(GENERAL_POI_SEARCH_KEY, provider.getGeneralPoiSearchUrl());
            jsonObject.put(REVERSE_GEO_CODE_SEARCH_KEY, provider.getReverseGeoCodeSearchUrl());
            jsonObject.put(SUGGEST_SEARCH_KEY, provider.getSuggestSearchUrl());
            jsonObject.put(RT_BUS_SUGGEST_SEARCH_KEY, provider.getRtBusSuggestSearchUrl());
            jsonObject.put(BUSLINE_DETAIL_SEARCH_KEY, provider.getBuslineDetailSearchUrl());
            jsonObject.put(BUSLINE_LIST_SEARCH_KEY, provider.getBuslineListSearchUrl());
            jsonObject.put(POI_DETAIL_SEARCH_KEY, provider.getPoiDetailSearchUrl());
            jsonObject.put(BUS_ROUTE_SHARE_URL_SEARCH_KEY, provider.getBusRouteShareUrlSearchUrl());
            jsonObject.put(CAR_ROUTE_SHARE_URL_SEARCH_KEY, provider.getCarRouteShareUrlSearchUrl());
            jsonObject.put(LONG2SHORT_URL_SEARCH_KEY, provider.getLong2ShortUrlSearchUrl());
            jsonObject.put(MAP_SHARE_URL_SEARCH_KEY, provider.getMapShareUrlSearchUrl());
            jsonObject.put(POI_DETAIL_SHARE_URL_SEARCH_KEY, provider.getPoiDetailShareUrlSearchUrl());
            jsonObject.put(POI_RGC_SHARE_URL_SEARCH_KEY, provider.getPoiRgcShareUrlSearchUrl());
            jsonObject.put(POI_RGC_SHORT_URL_SEARCH_KEY, provider.getPoiRgcShortUrlSearchUrl());
            jsonObject.put(RECOMMAND_LINK_SEARCH_KEY, provider.getRecommandLinkSearchUrl());
            jsonObject.put(ROUTE_TRAFFIC_SEARCH_KEY, provider.getRouteTrafficSearchUrl());
            jsonObject.put(STREET_SCAPE_SHARE_URL_SEARCH_KEY, provider.getStreetScapeShareUrlSearchUrl());
            jsonObject.put(REAL_TIME_BUS_SEARCH_KEY, provider.getRealTimeBusSearchUrl());
            jsonObject.put(REAL_TIME_BUS_LINE_RECOMMEND_SEARCH_KEY, provider.getRealTimeBusLineRecommendSearchUrl());
            jsonObject.put(ROUTE_BIKE_SEARCH_KEY, provider.getRoutePlanByBikeUrl());
            // The key constants and this list are kept apart; a new URL needs its key added here
            // and a matching lookup added in jsonToProvider, or it is lost on export or on import.
            jsonObject.put(B_NEAR_SEARCH_KEY, provider.getBNearSearchUrl());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Wraps jsonObject in an anonymous UrlProvider. Only the search getters consult the object;
     * each one calls getString with its key on each call and falls back to the empty string. For a
     * file holding only {"OneSearch":"abc"}, getOneSearchUrl returns "abc" and getAreaSearchUrl
     * returns "", after printing the stack trace of the JSONException that getString throws for
     * the missing key.
     */
    public UrlProvider jsonToProvider(@NotNull final JSONObject jsonObject) {
        // @NotNull is not checked at runtime, so a null argument returns null; importConfigFile
        // then skips setUrlProvider and keeps the current provider.
        if (jsonObject == null) {
            return null;
        }
        // The anonymous class captures the jsonObject reference, not a copy of its values, so each
        // getter reads whatever the object holds at the time of the call.
        UrlProvider provider = new UrlProvider() {

            @Override
            public String getClientUrl() {
                // Both client URL getters return null rather than an empty string.
                return null;
            }

            @Override
            public String getClientPHPUIUrl() {
                return null;
            }

            @Override
            public String getMyMapUrl() {
                // From here through getUserSysBaseUrl the values are fixed; no JSON field affects
                // them.
                return "";
            }

            @Override
            public String getDeleteMyMapPoi() {
                return "";
            }

            @Override
            public String getScheme() {
                // The scheme includes the "://" separator.
                return "http://";
            }

            @Override
            public String getClientDomain() {
                // Both domain getters return fixed literals; an import cannot change them because
                // no JSON key is read for them.
                return "client.map.example";
            }

            @Override
            public String getNewClientDomain() {
                return "newclient.map.example";
            }

            @Override
            public String getUserSysBaseUrl() {
                return "";
            }

            @Override
            public String getOneSearchUrl() {
                String oneSearchUrl = "";
                try {
                    // Reads OneSearch, the field providerToJson fills from getOneSearchUrl.
                    oneSearchUrl = jsonObject.getString(ONE_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return oneSearchUrl;
            }

            @Override
            public String getAreaSearchUrl() {
                String areaSearchUrl = "";
                try {
                    // A missing AreaSearch field raises JSONException, which is printed and leaves
                    // the default "" as the result.
                    areaSearchUrl = jsonObject.getString(AREA_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return areaSearchUrl;
            }

            @Override
            public String getBDSearchUrl() {
                // providerToJson writes BDSearch from getBDSearchUrl, so this returns that value
                // when the imported file holds the field.
                String bdSearchUrl = "";
                try {
                    bdSearchUrl = jsonObject.getString(BD_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bdSearchUrl;
            }

            @Override
            public String getSETSearchUrl() {
                String setSearchUrl = "";
                // 与getBDSearchUrl()共用"BDSearch"的值
                try {
                    setSearchUrl = jsonObject.getString(BD_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return setSearchUrl;
            }

            @Override
            public String getForceSearchUrl() {
                String forceSearchUrl = "";
                try {
                    // ForceSearch is read back under the same key providerToJson writes, so an
                    // exported file imports unchanged.
                    forceSearchUrl = jsonObject.getString(FORCE_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return forceSearchUrl;
            }

            @Override
            public String getRoutePlanByBusUrl() {
                String routePlanByBusUrl = "";
                try {
                    // The key name differs from the getter: RouteBusSearch holds the value of
                    // getRoutePlanByBusUrl, in both directions.
                    routePlanByBusUrl = jsonObject.getString(ROUTE_BUS_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routePlanByBusUrl;
            }

            @Override
            public String getRoutePlanByFootUrl() {
                String routePlanByFootUrl = "";
                try {
                    // RouteFootSearch is paired with getRoutePlanByFootUrl, the same way as the
                    // bus route.
                    routePlanByFootUrl = jsonObject.getString(ROUTE_FOOT_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routePlanByFootUrl;
            }

            @Override
            public String getWNearSearchUrl() {
                String wNearSearchUrl = "";
                try {
                    // WNearSearch is read on each call, not cached, so the result follows the
                    // wrapped object.
                    wNearSearchUrl = jsonObject.getString(W_NEAR_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return wNearSearchUrl;
            }

            @Override
            public String getBNearSearchUrl() {
                String bNearSearchUrl = "";
                try {
                    // BNearSearch is the last key providerToJson writes; it is read back here
                    // under the same constant.
                    bNearSearchUrl = jsonObject.getString(B_NEAR_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return bNearSearchUrl;
            }

            @Override
            public String getRoutePlanByIndoorUrl() {
                String routePlanByIndoorUrl = "";
                try {
                    // RouteIndoorSearch holds the getRoutePlanByIndoorUrl value.
                    routePlanByIndoorUrl = jsonObject.getString(ROUTE_INDOOR_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routePlanByIndoorUrl;
            }

            @Override
            public String getRoutePlanByMCarUrl() {
                String routePlanByMCarUrl = "";
                try {
                    // RouteMCarSearch holds the getRoutePlanByMCarUrl value; a file without it
                    // yields "".
                    routePlanByMCarUrl = jsonObject.getString(ROUTE_MCAR_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routePlanByMCarUrl;
            }

            @Override
            public String getCurrentCitySearchUrl() {
                String currentCitySearchUrl = "";
                try {
                    // Same lookup and "" fallback as the other search getters, using
                    // CurrentCitySearch.
                    currentCitySearchUrl = jsonObject.getString(CURRENT_CITY_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return currentCitySearchUrl;
            }

            @Override
            public String getGeneralPoiSearchUrl() {
                String generalPoiSearchUrl = "";
                try {
                    // GeneralPoiSearch is looked up here.
                    generalPoiSearchUrl = jsonObject.getString(GENERAL_POI_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return generalPoiSearchUrl;
            }

            @Override
            public String getReverseGeoCodeSearchUrl() {
                String reverseGeoCodeSearchUrl = "";
                try {
                    // ReverseGeoCodeSearch is looked up here; a missing field prints a stack trace
                    // on each call, not once.
                    reverseGeoCodeSearchUrl = jsonObject.getString(REVERSE_GEO_CODE_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return reverseGeoCodeSearchUrl;
            }

            @Override
            public String getSuggestSearchUrl() {
                String suggestSearchUrl = "";
                try {
                    // SuggestSearch is looked up here; the bus-specific suggest URL has its own
                    // key, RtBusSuggestSearch.
                    suggestSearchUrl = jsonObject.getString(SUGGEST_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return suggestSearchUrl;
            }
            @Override
            public String getBuslineDetailSearchUrl() {
                String buslineDetailSearchUrl = "";
                try {
                    // BuslineDetailSearch and BuslineListSearch are separate fields, so a file can
                    // point them at different hosts.
                    buslineDetailSearchUrl = jsonObject.getString(BUSLINE_DETAIL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return buslineDetailSearchUrl;
            }

            @Override
            public String getBuslineListSearchUrl() {
                String buslineListSearchUrl = "";
                try {
                    buslineListSearchUrl = jsonObject.getString(BUSLINE_LIST_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return buslineListSearchUrl;
            }

            @Override
            public String getPoiDetailSearchUrl() {
                String poiDetailSearchUrl = "";
                try {
                    // PoiDetailSearch is a different field from PoiDetailShareUrlSearch, which
                    // holds the share URL.
                    poiDetailSearchUrl = jsonObject.getString(POI_DETAIL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return poiDetailSearchUrl;
            }

            @Override
            public String getBusRouteShareUrlSearchUrl() {
                String busRouteShareUrlSearchUrl = "";
                try {
                    // The share URL getters each read their own key, named after the getter
                    // without its trailing "Url".
                    busRouteShareUrlSearchUrl = jsonObject.getString(BUS_ROUTE_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return busRouteShareUrlSearchUrl;
            }

            @Override
            public String getCarRouteShareUrlSearchUrl() {
                String carRouteShareUrlSearchUrl = "";
                try {
                    carRouteShareUrlSearchUrl = jsonObject.getString(CAR_ROUTE_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return carRouteShareUrlSearchUrl;
            }

            @Override
            public String getLong2ShortUrlSearchUrl() {
                String long2ShortUrlSearchUrl = "";
                try {
                    // Long2ShortUrlSearch holds the value of getLong2ShortUrlSearchUrl.
                    long2ShortUrlSearchUrl = jsonObject.getString(LONG2SHORT_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return long2ShortUrlSearchUrl;
            }

            @Override
            public String getMapShareUrlSearchUrl() {
                String mapShareUrlSearchUrl = "";
                try {
                    mapShareUrlSearchUrl = jsonObject.getString(MAP_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return mapShareUrlSearchUrl;
            }

            @Override
            public String getPoiDetailShareUrlSearchUrl() {
                String poiDetailShareUrlSearchUrl = "";
                try {
                    // PoiDetailShareUrlSearch is looked up here; a file missing it gives "".
                    poiDetailShareUrlSearchUrl = jsonObject.getString(POI_DETAIL_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return poiDetailShareUrlSearchUrl;
            }

            @Override
            public String getPoiRgcShareUrlSearchUrl() {
                String poiRgcShareUrlSearchUrl = "";
                try {
                    // PoiRgcShareUrlSearch and PoiRgcShortUrlSearch are distinct keys with the
                    // same prefix, so an edit must use the exact name.
                    poiRgcShareUrlSearchUrl = jsonObject.getString(POI_RGC_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return poiRgcShareUrlSearchUrl;
            }

            @Override
            public String getPoiRgcShortUrlSearchUrl() {
                String poiRgcShortUrlSearchUrl = "";
                try {
                    poiRgcShortUrlSearchUrl = jsonObject.getString(POI_RGC_SHORT_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return poiRgcShortUrlSearchUrl;
            }

            @Override
            public String getRecommandLinkSearchUrl() {
                String recommandLinkSearchUrl = "";
                try {
                    // The key keeps the getter's spelling, RecommandLinkSearch, so a file must use
                    // that spelling too.
                    recommandLinkSearchUrl = jsonObject.getString(RECOMMAND_LINK_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return recommandLinkSearchUrl;
            }

            @Override
            public String getStreetScapeShareUrlSearchUrl() {
                String streetScapeShareUrlSearchUrl = "";
                try {
                    // StreetScapeShareUrlSearch is the first key constant declared but near the
                    // end of providerToJson's list; key order in the file has no effect on the
                    // lookup.
                    streetScapeShareUrlSearchUrl = jsonObject.getString(STREET_SCAPE_SHARE_URL_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return streetScapeShareUrlSearchUrl;
            }

            @Override
            public String getRouteTrafficSearchUrl(){
                String routeTrafficSearchUrl = "";
                try {
                    // RouteTrafficSearch is looked up on each call.
                    routeTrafficSearchUrl = jsonObject.getString(ROUTE_TRAFFIC_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routeTrafficSearchUrl;
            }

            @Override
            public String getRealTimeBusSearchUrl(){
                String realTimeBusSearchUrl = "";
                try {
                    // RealTimeBusSearch is a separate field from RealTimeBusLineRecommendSearch,
                    // read further down.
                    realTimeBusSearchUrl = jsonObject.getString(REAL_TIME_BUS_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return realTimeBusSearchUrl;
            }

            @Override
            public String getRtBusSuggestSearchUrl(){
                String rtBusSuggestSearchUrl = "";
                try {
                    // RtBusSuggestSearch is looked up here, apart from the general SuggestSearch.
                    rtBusSuggestSearchUrl = jsonObject.getString(RT_BUS_SUGGEST_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return rtBusSuggestSearchUrl;
            }

            @Override
            public String getRealTimeBusLineRecommendSearchUrl(){
                String realTimeBusLineRecommendSearchUrl = "";
                try {
                    // RealTimeBusLineRecommendSearch is looked up with the same "" fallback.
                    realTimeBusLineRecommendSearchUrl = jsonObject.getString(REAL_TIME_BUS_LINE_RECOMMEND_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return realTimeBusLineRecommendSearchUrl;
            }

            @Override
            public String getRoutePlanByBikeUrl(){
                String routePlanByBikeUrl = "";
                try {
                    // RouteBikeSearch holds the getRoutePlanByBikeUrl value, matching the other
                    // route plan getters' naming.
                    routePlanByBikeUrl = jsonObject.getString(ROUTE_BIKE_SEARCH_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return routePlanByBikeUrl;
            }

            @Override
            public String getPersonalSyncDSyncUrl() {
                // None of the getters from here on read the JSON; the wrapper answers them with
                // fixed values whatever the imported file contains.
                return "";
            }

            @Override
            public String getPersonalSyncUnSyncUrl() {
                return "";
            }

            @Override
            public String getPersonalCompleteInfoUrl() {
                return "";
            }

            @Override
            public String getTravelExplorerConfigUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepAddUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepNearCUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepNearRUrl() {
                return "";
            }

            @Override
            public String getHotelListUrl() {
                return "";
            }

            @Override
            public String getCoachUrl() {
                return "";
            }

            @Override
            public String getKuaiFlightListUrl() {
                return "";
            }

            @Override
            public String getKuaiBusListUrl() {
                return "";
            }

            @Override
            public String getKuaiTrainListUrl() {
                return "";
            }

            @Override
            public String getKuaiTrainDetailUrl() {
                return "";
            }

            @Override
            public String getHotWordsUrl() {
                return "";
            }

            @Override
            public String getTrafficRemindUrl() {
                return "";
            }

            @Override
            public String getRouteBookUrl() {
                return "";
            }

            @Override
            public String getNearbyBarCacheUrl() {
                return "";
            }

            @Override
            public String getNearbyDataCacheUrl() {
                return "";
            }

            @Override
            public String getFootPrintUrl() {
                return "";
            }

            @Override
            public String getFootMapUrl() {
                return "";
            }

            @Override
            public String getTripHelperUrl() {
                return "";
            }

            @Override
            public String getMyOrderUrl() {
                return "";
            }

            @Override
            public String getUploadPicUrl() {
                return "";
            }

            @Override
            public String getComUpdateUrl() {
                return "";
            }

            @Override
            public String getMaterialCenterUrl() {
                return "";
            }

            @Override
            public String getIndoorDetailUrl() {
                return "";
            }

            @Override
            public String getOperationMapUrl() {
                return "";
            }

            @Override
            public String getPoiLikeUrl() {
                return "";
            }

            @Override
            public String getGoOutNewsUrl() {
                return "";
            }

            @Override
            public String getNearbyWeatherUrl() {
                return "";
            }

            @Override
            public String getNearbyCardUrl() {
                return "";
            }

            @Override
            public String getPoiBlockUrl() {
                return "";
            }

            @Override
            public String getPoiDetailPageUrl() {
                return "";
            }

            @Override
            public String getSharedBikeUrl() {
                // getSharedBikeUrl returns null instead of the empty string the neighbouring
                // getters use.
                return null;
            }

            @Override
            public String getVoiceUrl() {
                return "";
            }

            @Override
            public String getVoiceTripMultiPatternUrl() {
                return "";
            }

            @Override
            public int getVoicePID() {
                // Both voice PID getters return the same fixed 47 and the car one returns 0; none
                // come from the file.
                return 47;
            }

            @Override
            public int getVoiceUploadContactsPID() {
                return 47;
            }

            @Override
            public int getVoiceCarPID() {
                return 0;
            }

            @Override
            public String getUGCRoadReportUrl() {
                // This getter and the rest of this group, except getToolMapUrl, return null rather
                // than the empty string.
                return null;
            }

            @Override
            public String getAccountCancelUrl() {
                return null;
            }

            @Override
            public String getNearbyBikeNumberUrl() {
                return null;
            }

            @Override
            public String getCheckPicUrl() {
                return null;
            }

            @Override
            public String getLocalMapFreeFlowUrl() {
                return null;
            }

            @Override
            public String SearchNeabyUrl() {
                return null;
            }

            @Override
            public String getSubwayStationUrl() {
                return null;
            }

            @Override
            public String getOperationWebUrl() {
                return null;
            }

            @Override
            public String getUlogUrl() {
                return null;
            }

            @Override
            public String getMCSUrl() {
                return null;
            }
            @Override
            public String getUGCUrl() {
                return null;
            }

            @Override
            public String getNewUgcUrl() {
                return null;
            }

            @Override
            public String getUgcApiUrl() {
                return null;
            }

            @Override
            public String getUgcGateWayUrl() {
                return null;
            }

            @Override
            public String getToolMapUrl() {
                // getToolMapUrl is the one getter in this last group that returns "" rather than
                // null.
                return "";
            }

            @Override
            public String getTrafficNumUrl() {
                return null;
            }
        };


        // The returned wrapper holds its only reference to the data through jsonObject; nothing is
        // copied out at construction.
        return provider;
    }
}
