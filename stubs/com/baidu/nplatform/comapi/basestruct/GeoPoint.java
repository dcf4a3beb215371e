// Stand-in for the navigation engine's geographic point: longitude and latitude in degrees x 100000.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private int longitudeE6;
    private int latitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    /** Valid when not both zero. */
    public boolean isValid() {
        return longitudeE6 != 0 || latitudeE6 != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.longitudeE6 == longitudeE6 && p.latitudeE6 == latitudeE6;
    }

    @Override
    public int hashCode() {
        return longitudeE6 * 31 + latitudeE6;
    }

    @Override
    public String toString() {
        return longitudeE6 + "," + latitudeE6;
    }
}
