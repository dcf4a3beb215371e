// Stand-in for the map engine's rectangle in map units (left-bottom and right-top corners).
package com.baidu.platform.comapi.basestruct;

public class MapBound {
    public Point leftBottomPt = new Point();
    public Point rightTopPt = new Point();

    public MapBound() {
    }

    public void setLeftBottomPt(Point pt) {
        leftBottomPt = pt;
    }

    public void setRightTopPt(Point pt) {
        rightTopPt = pt;
    }

    public Point getCenterPt() {
        return new Point((leftBottomPt.getDoubleX() + rightTopPt.getDoubleX()) / 2,
                (leftBottomPt.getDoubleY() + rightTopPt.getDoubleY()) / 2);
    }
}
