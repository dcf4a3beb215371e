/*
 * Integer constants naming binding variables; each name has its own id, and _all is zero.
 */
package com.baidu.BaiduMap;

public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int model = 2;
    public static final int presenter = 3;
    public static final int statusModel = 4;
    public static final int statusPanelModel = 5;
}
