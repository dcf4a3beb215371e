package com.baidu.mapframework.place;

/**
 * Place details saved with a favourite (rating, price, phone, picture) and the raw reply they
 * came from.
 */
public class FavPoiInfo {
    /** Search result type the details came from; 0 when unknown. */
    public int resultType;
    public String placeName;
    public String placeRate;
    public String placePrice;
    public String tel;
    public int commentNum;
    public String imageUrl;
    /** The detail or geocoding reply, Base64-encoded. */
    public String jsonResult;
}
