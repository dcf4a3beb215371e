// Stand-in for the navigation engine's search result point.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
    public int index;
    public boolean isMarked;
    public GeoPoint geoPoint;
    public String name;
    public String uid;
    /** Distance from the car in metres. */
    public int distance;
    public String extraInfo;
    /** 1 closing soon, other values closed or unknown. */
    public int openStatus;
    public String openTimeText;
}
