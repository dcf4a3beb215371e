// Stand-in for the search client's coordinate decoder: a point array is [x, y] in map units.
package com.baidu.platform.comapi.search.convert;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.List;

public class PBConvertUtil {
    public static Point decryptPointFromArray(List<Integer> array) {
        if (array == null || array.size() < 2) {
            return new Point(0.0, 0.0);
        }
        return new Point(array.get(0), array.get(1));
    }

    /** A geo string ("1|x,y;x,y|") as a point; (0, 0) when it cannot be read. */
    public static Point decryptPoint(String geo) {
        Point pt = CoordinateUtil.geoStringToPoint(geo);
        return pt == null ? new Point(0.0, 0.0) : pt;
    }
}
