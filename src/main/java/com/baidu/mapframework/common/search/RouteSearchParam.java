package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Snapshot of a car route request: nodes, city, map view and the suggestion log sent with it.
 */
public class RouteSearchParam {
    public RouteSearchNode mStartNode = new RouteSearchNode();
    public RouteSearchNode mEndNode = new RouteSearchNode();
    public ArrayList<RouteSearchNode> mThroughNodes = new ArrayList<RouteSearchNode>();
    public int mCurrentCityId;
    public String mCurrentCityName;
    public int mEndCityId;
    public int mSuggestionType;
    public MapBound mMapBound;
    public int mMapLevel;
    public HashMap<String, Object> sugLog;
}
