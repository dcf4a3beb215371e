// Stand-in for the map engine's view state: centre (map units), level, rotation, overlook, offsets and visible bounds.
package com.baidu.platform.comapi.map;

/**
 * A mutable view state whose copy constructor and clone copy every field, including both bound
 * rectangles, into the copy's own objects, so copies share no nested state.
 */
public class MapStatus implements Cloneable {
    public double centerPtX;
    public double centerPtY;
    public float level = 12;
    public int rotation;
    public int overlooking;
    public int xOffset;
    public int yOffset;
    public int hasAnimation;
    public WinRound winRound = new WinRound();
    public GeoBound geoRound = new GeoBound();

    /** Screen rectangle of the map in pixels. */
    public static class WinRound {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** Visible area in map units. */
    public static class GeoBound {
        public long left;
        public long top;
        public long right;
        public long bottom;
    }

    public MapStatus() {
    }

    public MapStatus(MapStatus other) {
        centerPtX = other.centerPtX;
        centerPtY = other.centerPtY;
        level = other.level;
        rotation = other.rotation;
        overlooking = other.overlooking;
        xOffset = other.xOffset;
        yOffset = other.yOffset;
        hasAnimation = other.hasAnimation;
        winRound.left = other.winRound.left;
        winRound.top = other.winRound.top;
        winRound.right = other.winRound.right;
        winRound.bottom = other.winRound.bottom;
        geoRound.left = other.geoRound.left;
        geoRound.top = other.geoRound.top;
        geoRound.right = other.geoRound.right;
        geoRound.bottom = other.geoRound.bottom;
    }

    @Override
    public MapStatus clone() {
        return new MapStatus(this);
    }
}
