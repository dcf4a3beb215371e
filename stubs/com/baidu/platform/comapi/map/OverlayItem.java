// Stand-in for the map engine's marker item: a point with title, marker image, anchor, click areas and animation settings.
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Holds a marker's point, texts, image, click rectangles, height, indoor flag and animation
 * bundle; in this stub the anchor, animation-effect, duration, size and delay setters have empty
 * bodies and store nothing.
 */
public class OverlayItem {
    public enum AnimEffect {
        NONE, GROWTH, GROWTH_FADE_IN, SHRINK, SHRINK_FADE_OUT
    }

    private GeoPoint point;
    private String title;
    private String snippet;
    private Drawable marker;
    private ArrayList<Bundle> clickRect = new ArrayList<>();
    private float geoZ;
    private int indoorPoi;
    private Bundle animate;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setGeoPoint(GeoPoint point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public void setAnchor(float x, float y) {
    }

    public void setAnchor(int align) {
    }

    public void addClickRect(Bundle rect) {
        if (rect != null) {
            clickRect.add(rect);
        }
    }

    public ArrayList<Bundle> getClickRect() {
        return clickRect;
    }

    public void setClickRect(ArrayList<Bundle> rects) {
        clickRect = rects != null ? rects : new ArrayList<Bundle>();
    }

    public float getGeoZ() {
        return geoZ;
    }

    public void setGeoZ(float geoZ) {
        this.geoZ = geoZ;
    }

    public int getIndoorPoi() {
        return indoorPoi;
    }

    public void setIndoorPoi(int indoorPoi) {
        this.indoorPoi = indoorPoi;
    }

    public Bundle getAnimate() {
        return animate;
    }

    public void setAnimate(Bundle animate) {
        this.animate = animate;
    }

    public void setAnimateEffect(AnimEffect effect) {
    }

    public void setAnimateDuration(int durationMs) {
    }

    public void setAnimateStartSize(int width, int height) {
    }

    public void setAnimateEndSize(int width, int height) {
    }

    public void setDelay(Bundle delay) {
    }
}
