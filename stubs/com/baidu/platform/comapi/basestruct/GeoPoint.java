// Stand-in for the map engine's geographic point (latitude/longitude in degrees, or map units).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLatitudeE6() {
        return (int) latitude;
    }

    public int getLongitudeE6() {
        return (int) longitude;
    }

    /** True when both coordinates are within one unit of the other point. */
    public boolean approximate(GeoPoint other) {
        return other != null && Math.abs(latitude - other.latitude) <= 1
                && Math.abs(longitude - other.longitude) <= 1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.latitude == latitude && p.longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + latitude + ", Longitude: " + longitude;
    }
}
