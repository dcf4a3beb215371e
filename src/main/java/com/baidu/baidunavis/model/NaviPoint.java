package com.baidu.baidunavis.model;

/**
 * A navigation coordinate: longitude (x) and latitude (y) in degrees.
 */
public class NaviPoint {
    private double x;
    private double y;

    public NaviPoint() {
    }

    public NaviPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return "NaviPoint(" + x + "," + y + ")";
    }
}
