/*
 * Holds the summary of one route option: id, index, location, end names, time, distance, traffic
 * level, toll and highway flags, and weather flags. equals compares index, routeId and location,
 * with location matched through approximate. hashCode uses only index and routeId, so equal
 * summaries always get the same hash.
 */
package com.baidu.baidumaps.route.carsearch;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 路线摘要
 */
public class RouteSummary {
    /** A city along the route: whether the weather fetched for it is extreme, and whether it was fetched. */
    public boolean extremeWeather = false;
    public boolean weatherFetched = false;
    public String routeId = null;
    public int index = 0;
    public String extraInfo;
    public GeoPoint  location;
    public String sourceName;
    public String targetName;

    public long timeMillis = 0;
    public long distanceMeters = 0;
    public int trafficLevel = 0;
    public boolean hasTolls = false;
    public boolean isHighway = false;

    @Override
    public String toString() {
        // For example "r1,0,600000,2" for id r1, index 0, 600000 ms and traffic level 2.
        return String.format("%s,%d,%d,%d", routeId, index, timeMillis, trafficLevel);
    }

    @Override
    public int hashCode() {
        // Location is left out, because equals matches it only through approximate. Using it here
        // could give different hashes to summaries that compare equal.
        return 31 * index + (routeId == null ? 0 : routeId.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this ==obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        RouteSummary info = (RouteSummary)obj;
        // The locations count as equal when both are null or when
        // location.approximate(info.location) is true; plain equals is not used.
        return index == info.index
                && (routeId == null ? info.routeId == null : routeId.equals(info.routeId))
                && (location == null ? info.location == null
                        : info.location != null && location.approximate(info.location));
    }
}
