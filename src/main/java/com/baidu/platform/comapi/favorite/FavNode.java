package com.baidu.platform.comapi.favorite;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * Start or end of a favourite route.
 */
public class FavNode {
    public String name;
    public Point pt;
    public String uId;
    public int type;
    public int cityId;
    public String buildingId;
    public String floor;
}
