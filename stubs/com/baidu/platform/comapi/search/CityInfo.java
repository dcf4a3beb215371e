// Stand-in for the search client's current-city result.
package com.baidu.platform.comapi.search;

public class CityInfo extends ResultBase {
    public int mCityCode;
    public String mCityName;
    /** 0 country, 1 province, 2 city */
    public int mCityType;
    public String mcName;
}
