// Stand-in for the map engine's description of a clicked map object (base POI, marker, compass...).
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.Point;

public class MapObj {
    public static final int TYPE_COMPASS = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_FAVOURITE = 3;
    public static final int TYPE_POI_MARKER = 4;

    public int nType;
    public String strText = "";
    public String strUid = "";
    public String puid = "";
    public Point geoPt = new Point();
    public int layer_id;
    public int dynamicSrc;
    public int ad;
    public int adstyle;
    /** Index of the object within its layer, e.g. the route or POI number. */
    public int nIndex;
    public int style_id;
    /** For route objects: the kind of route ("mcar" for car routes) and its 1-based id. */
    public String routeType = "";
    public int routeId;
}
