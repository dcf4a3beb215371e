package com.baidu.baiduauto.wifi;

/**
 * A destination sent from the phone.
 */
public class CarPointInfo {

    /** Point in the map's geo string form. */
    public String geoString;
    public String keyword;
    public String uid;
}
