// Stand-in for the navigation engine's map view state: centre in map units, level, rotation, overlook, offsets.
package com.baidu.nplatform.comapi.basestruct;

public class NaviMapStatus {
    public long centerPtX;
    public long centerPtY;
    public float level;
    public int rotation;
    public int overlooking;
    public long xOffset;
    public long yOffset;
}
