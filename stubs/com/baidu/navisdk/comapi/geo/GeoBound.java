// Stand-in for the navigation engine's geographic bound.
package com.baidu.navisdk.comapi.geo;

public class GeoBound {
    public double left;
    public double top;
    public double right;
    public double bottom;

    @Override
    public String toString() {
        return "GeoBound(" + left + "," + top + "," + right + "," + bottom + ")";
    }
}
