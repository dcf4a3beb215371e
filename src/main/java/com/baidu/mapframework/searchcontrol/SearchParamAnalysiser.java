package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;

/** Reads where a request searches, and repacks a request for the offline searcher. */
public class SearchParamAnalysiser {
    /** Where the request searches, in map units (filled by packOnlineSearchParams). */
    public int onlineLon;
    public int onlineLat;

    /** Takes the request's point: the searched bound's centre, the geocoded point, else the map centre. */
    public void packOnlineSearchParams(SearchRequest request) {
        SearchParams params = request.getSearchParams();
        Point pt = null;
        if (params instanceof OneSearchParams) {
            MapBound bound = ((OneSearchParams) params).getMapBound();
            pt = bound != null ? bound.getCenterPt() : null;
        } else if (params instanceof AreaSearchParams) {
            MapBound bound = ((AreaSearchParams) params).getArBound();
            pt = bound != null ? bound.getCenterPt() : null;
        } else if (params instanceof ReverseGeoCodeSearchParams) {
            pt = ((ReverseGeoCodeSearchParams) params).getPt();
        }
        if (pt != null) {
            onlineLon = pt.getIntX();
            onlineLat = pt.getIntY();
        } else {
            onlineLon = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
            onlineLat = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
        }
    }

    /** Marks the request's params as an offline search. */
    public void packOfflineSearchParams(SearchRequest request, boolean international) {
        request.getSearchParams().setOfflineSearch(true);
    }
}
