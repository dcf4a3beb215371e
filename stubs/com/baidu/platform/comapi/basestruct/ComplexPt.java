// Stand-in for the map engine's polyline: a path given as a flat list x0,y0,x1,y1,... in map units.
package com.baidu.platform.comapi.basestruct;

import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplexPt {
    public int eType;
    public Point mLL = new Point();
    public Point mRu = new Point();
    public ArrayList<ArrayList<Point>> mGeoPt = new ArrayList<>();

    /** Returns null for a null path or one without a whole point. */
    public static ComplexPt createComplexPt(List<Integer> path) {
        if (path == null || path.size() < 2) {
            return null;
        }
        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i + 1 < path.size(); i += 2) {
            points.add(new Point(path.get(i), path.get(i + 1)));
        }
        ComplexPt pt = new ComplexPt();
        pt.mGeoPt.add(points);
        pt.computeBounds();
        return pt;
    }

    private void computeBounds() {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (ArrayList<Point> part : mGeoPt) {
            for (Point p : part) {
                minX = Math.min(minX, p.getDoubleX());
                minY = Math.min(minY, p.getDoubleY());
                maxX = Math.max(maxX, p.getDoubleX());
                maxY = Math.max(maxY, p.getDoubleY());
            }
        }
        if (minX <= maxX) {
            mLL = new Point(minX, minY);
            mRu = new Point(maxX, maxY);
        }
    }

    public boolean isEmpty() {
        return mGeoPt == null || mGeoPt.isEmpty() || mGeoPt.get(0).isEmpty();
    }

    public List<Integer> toIntArray() {
        List<Integer> out = new ArrayList<>();
        if (mGeoPt != null) {
            for (ArrayList<Point> part : mGeoPt) {
                for (Point p : part) {
                    out.add(p.getIntX());
                    out.add(p.getIntY());
                }
            }
        }
        return out;
    }

    /** The same path with every point taken from GCJ-02 (degrees x 100000) to map units. */
    public ComplexPt toComplexPtGCJ2MC() {
        ComplexPt pt = new ComplexPt();
        pt.eType = eType;
        for (ArrayList<Point> part : mGeoPt) {
            ArrayList<Point> converted = new ArrayList<>();
            for (Point p : part) {
                // The map units come from a spherical mercator on a 6378137 m radius, not the
                // engine's own BD09 mercator, so converted points and their bounds will not match
                // what the real engine gives for the same path.
                converted.add(CoordinateUtil.gcj02Tobd09mc(p.getDoubleX() / 100000.0, p.getDoubleY() / 100000.0));
            }
            pt.mGeoPt.add(converted);
        }
        pt.computeBounds();
        return pt;
    }
}
