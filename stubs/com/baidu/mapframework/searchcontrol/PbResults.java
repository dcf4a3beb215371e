// Stand-in for the search server's wire replies: builds the app's protobuf messages from local POI data.
package com.baidu.mapframework.searchcontrol;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.AddrResult;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public final class PbResults {
    private PbResults() {
    }

    /** Keyword search reply: one content per matching place, nearest first. */
    public static MessageMicro poiResult(String keyword, List<PoiData.Poi> pois) {
        PoiResult result = new PoiResult();
        for (PoiData.Poi poi : pois) {
            result.addContents(new PoiResult.Contents()
                    .setName(poi.name)
                    .setUid(poi.uid)
                    .setAddr(poi.district + poi.address)
                    .setGeo(CoordinateUtil.pointToGeoString(poi.point))
                    .setPoiType(0)
                    .setPoiTypeText(poi.tag));
        }
        return result;
    }

    /** Suggestion reply: one element per matching place, with its distance from the user when known. */
    public static MessageMicro suggestions(String keyword, List<PoiData.Poi> pois, Point near) {
        SusvrResponse response = new SusvrResponse();
        for (PoiData.Poi poi : pois) {
            SusvrResponse.PoiElement element = new SusvrResponse.PoiElement()
                    .setPoiName(poi.name)
                    .setSubTitle(poi.district + poi.address)
                    .setUid(poi.uid);
            if (near != null && (near.getIntX() != 0 || near.getIntY() != 0)) {
                element.setDistance(formatDistance(PoiData.distance(near, poi.point)));
            }
            response.addPoiArray(element);
        }
        return response;
    }

    /** Distance text as the server sends it: metres below 1 km, else kilometres with one decimal. */
    static String formatDistance(double metres) {
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000);
    }

    /** POI detail reply. */
    public static MessageMicro poiDetail(PoiData.Poi poi) {
        return new Inf().setContent(new Inf.Content().setUid(poi.uid).setName(poi.name));
    }

    /** Reverse-geocode reply. */
    public static MessageMicro reverseGeocoding(AddrResult addr, PoiData.Poi nearest) {
        return new ReverseGeocoding().setAddress(addr.address);
    }
}
