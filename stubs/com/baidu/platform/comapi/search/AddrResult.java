// Stand-in for the search client's reverse-geocode result: address, nearby place and region of a point.
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrResult extends ResultBase {
    public static class AddressDetail {
        public String country;
        public String province;
        public String cityName;
        public String district;
        public int cityCode;
    }

    public String address;
    public String nearby;
    public AddressDetail addressDetail = new AddressDetail();
    private Point point;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /** The address as JSON text. */
    public String toJson() {
        try {
            return new JSONObject().put("address", address).put("nearby", nearby)
                    .put("city", addressDetail.cityName).put("city_code", addressDetail.cityCode).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
