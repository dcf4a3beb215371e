/*
 * Static helpers that steer the shared map view: they shift the visible center by a fraction of
 * the view size, animate to a point, place or move one focus marker titled "mark" in the shared
 * itemized overlay, and set the dynamic POI overlay's scene, uid and flags before each
 * UpdateOverlay call. No state is kept here; each method fetches the map view and overlays from
 * their singletons on every call. The hide methods follow one sequence of clear, turn showing off,
 * then UpdateOverlay, and they act only when the overlay exists and is currently shown.
 */
package com.baidu.baiduauto.poi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.PoiBkgOverlay;
import com.baidu.platform.comapi.map.PoiChildItemOverlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;

import java.util.ArrayList;
import java.util.Iterator;

public class MapOverlayHelper
{
    public static void offsetCenterForOrientation()
    {
        // Orientation 0 shifts the center horizontally by 15% of the width; any other value shifts
        // it vertically by -15% of the height.
        if (BaiduMapApplication.getProxy().currentOrientation == 0)
        {
            applyCenterOffset(0.15, 0);
        }
        else
        {
            applyCenterOffset(0, -0.15);
        }
    }

    public static void resetCenter()
    {
        // Zero offsets make the screen's middle pixel the map center again.
        applyCenterOffset(0, 0);
    }

    /**
     * Offset a point on the map to the center of the map
     * @param dx x offset from center of map, as a fraction of the map width
     * @param dy y offset from center of map, as a fraction of the map height
     */
    private static void applyCenterOffset(double dx, double dy)
    {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();

        int mapWidth = mapView.getWidth();
        int mapHeight = mapView.getHeight();

        // The fraction is measured from the view center, so it is turned into an absolute one: dx
        // 0.15 gives 0.65, and on a 1000-pixel-wide view pixel column 650 is converted to a geo
        // point.
        double dx0 = 0.5 + dx;
        double dy0 = 0.5 + dy;
        GeoPoint mapPoint = mapView.getProjection().fromPixels((int)(mapWidth * dx0), (int)(mapHeight * dy0));

        MapStatus status = MapInfoProvider.getMapInfo().getMapStatus();
        status.centerPtX = mapPoint.getLongitude();
        status.centerPtY = mapPoint.getLatitude();
        // The same shift is stored in pixels, truncated to int (150 in the example above), and
        // center and offset are written to the status together before it is applied.
        status.xOffset = (int)(mapWidth * dx);
        status.yOffset = (int)(mapHeight * dy);

        mapView.setMapStatus(status);
    }

    /**
     * Move the map to show the specific point in the center
     */
    public static void animateToPoint(Point point)
    {
        // GeoPoint takes Y before X, so the point's Y becomes the latitude and its X the longitude
        // read back below.
        GeoPoint gPoint = new GeoPoint(point.getDoubleY(), point.getDoubleX());

        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        mapStatus.centerPtX = gPoint.getLongitude();
        mapStatus.centerPtY = gPoint.getLatitude();

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Only the center is changed; the other status fields keep their current values, and 200
        // is the duration passed to animateTo.
        mapView.animateTo(mapStatus, 200);
    }

    /**
     * Show marker at the specific point of the map
     */
    public static void showFocusMarker(Context context, Point point)
    {
        GeoPoint gPoint = new GeoPoint(point.getDoubleY(), point.getDoubleX());
        
        OverlayItem overlayItem = new OverlayItem(gPoint, "mark", "");
        Drawable marker = context.getResources().getDrawable(R.drawable.icon_focus_marka);
        overlayItem.setMarker(marker);
        
        // The first item titled "mark" is reused, so repeated calls move the existing marker
        // instead of stacking new ones.
        ArrayList<OverlayItem> items = BaiduMapItemizedOverlay.getInstance().getAllItem();
        if (items == null || items.isEmpty()) {
            BaiduMapItemizedOverlay.getInstance().addItem(overlayItem);
            BaiduMapItemizedOverlay.getInstance().show();
        } else {
            for (OverlayItem item : items) {
                if (item.getTitle().equals("mark")) {
                    // If the marker already sits at this point nothing is updated, but the method
                    // still returns without adding a second marker.
                    if (!item.getPoint().equals(gPoint)) {
                        item.setGeoPoint(overlayItem.getPoint());
                        item.setGeoZ(overlayItem.getGeoZ());
                        item.setIndoorPoi(overlayItem.getIndoorPoi());
                        item.setMarker(overlayItem.getMarker());
                        item.setAnimate(overlayItem.getAnimate());
                        
                        BaiduMapItemizedOverlay.getInstance().updateItem(item);
                        // The refresh redraws the shared overlay after its item was changed in
                        // place.
                        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
                    }
                    return;
                    
                }
            }
            // no existing marker found, add a new one
            BaiduMapItemizedOverlay.getInstance().addItem(overlayItem);
            BaiduMapItemizedOverlay.getInstance().show();
        }

    }
    
    public static void showDynamicOverlay(Inf poi)
    {
        // Nothing happens unless the POI carries non-empty dynamic click content; those bytes are
        // handed to the overlay as its extra data.
        if (poi != null && poi.getContent() != null
                && poi.getContent().getDynamicclick() != null
                && !poi.getContent().getDynamicclick().isEmpty()) {
            PoiDynamicMapOverlay dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                    .getOverlay(PoiDynamicMapOverlay.class);
            if (dynamicOverlay != null) {
                byte[] extData = poi.getContent().getDynamicclick().toByteArray();
                // The same scene value 2 is set by removeDynamicPoi and clearDynamicOverlay before
                // their updates.
                dynamicOverlay.setScene(2);
                dynamicOverlay.setPoiUid(poi.getContent().getUid());
                dynamicOverlay.setExtData(extData);
                dynamicOverlay.setIsAddContent(true);
                dynamicOverlay.SetOverlayShow(true);
                dynamicOverlay.UpdateOverlay();
            }
        }
    }
    
    public static void removeDynamicPoi(String uid)
    {
        PoiDynamicMapOverlay dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        if (dynamicOverlay != null) {
            // A delete targets one uid through the should-delete flag, and UpdateOverlay applies
            // it.
            dynamicOverlay.setPoiUid(uid);
            dynamicOverlay.setScene(2);
            dynamicOverlay.setShouldDel(true);
            dynamicOverlay.UpdateOverlay();
        }
    }
    
    public static void clearDynamicOverlay()
    {
        PoiDynamicMapOverlay dynamicOverlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiDynamicMapOverlay.class);
        if (dynamicOverlay != null) {
            dynamicOverlay.setScene(2);
            // Unlike removeDynamicPoi, no uid is set here; the clear flag alone is passed to the
            // update.
            dynamicOverlay.setShouldClear(true);
            dynamicOverlay.UpdateOverlay();
        }
    }

    /**
     * Clear the poi overlay and the poi background overlay from the map.
     */
    public static void hidePoiOverlays()
    {
        PoiOverlay poiOverlay = (PoiOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiOverlay.class);
        PoiBkgOverlay poiBkgOverlay = (PoiBkgOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiBkgOverlay.class);

        // An overlay that is missing or already hidden is left untouched.
        if (poiOverlay != null && poiOverlay.IsOverlayShow())
        {
            poiOverlay.clear();
            poiOverlay.SetOverlayShow(false);
            poiOverlay.UpdateOverlay();
        }

        if (poiBkgOverlay != null && poiBkgOverlay.IsOverlayShow())
        {
            poiBkgOverlay.clear();
            poiBkgOverlay.SetOverlayShow(false);
            poiBkgOverlay.UpdateOverlay();
        }
    }

    public static void hideBusLines()
    {
        // Every item of the shared itemized overlay, including the focus marker, is removed before
        // the bus line overlay is hidden.
        BaiduMapItemizedOverlay.getInstance().removeAll();
        BusLineOverlay lineOverlay = (BusLineOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(BusLineOverlay.class);
        if (lineOverlay != null && lineOverlay.IsOverlayShow())
        {
            lineOverlay.clear();
            lineOverlay.SetOverlayShow(false);
            lineOverlay.UpdateOverlay();
        }
    }

    public static void hideMarkItems()
    {
        // Only hide is called; the items are not removed here.
        BaiduMapItemizedOverlay.getInstance().hide();
    }
    
    public static void shrinkMarkItems()
    {
        ArrayList<OverlayItem> items = BaiduMapItemizedOverlay.getInstance().getAllItem();
        if (items != null && !items.isEmpty()) {
            Iterator<OverlayItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                OverlayItem oldOverlayItem = iterator.next();
                // Each "mark" item gets the shrink animation and is pushed to the map with
                // updateItem and refresh before it is dropped through the iterator, which allows
                // removal from the list during the loop.
                if (oldOverlayItem.getTitle().equals("mark")) {
                    playShrinkAnimation(oldOverlayItem);
                    BaiduMapItemizedOverlay.getInstance().updateItem(oldOverlayItem);
                    MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
                    iterator.remove();
                }
            }

        }
    }
    
    private static void playShrinkAnimation(OverlayItem newOverlayItem)
    {
        // The item shrinks to a size of 0 by 0 with duration 150, and its delay settings are
        // passed in a Bundle under the keys delay_type and delay_time.
        newOverlayItem.setAnimateEffect(OverlayItem.AnimEffect.SHRINK);
        newOverlayItem.setAnimateEndSize(0, 0);
        newOverlayItem.setAnimateDuration(150);
        Bundle delayBundle = new Bundle();
        delayBundle.putInt("delay_type", 2);
        delayBundle.putInt("delay_time", 150);
        newOverlayItem.setDelay(delayBundle);
    }

    public static void hidePoiChildOverlay()
    {

        PoiChildItemOverlay poiChildOverlay = (PoiChildItemOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(PoiChildItemOverlay.class);
        // Same guard as hidePoiOverlays: the child overlay is cleared and hidden only when it
        // exists and is shown.
        if (poiChildOverlay != null && poiChildOverlay.IsOverlayShow())
        {
            poiChildOverlay.clear();
            poiChildOverlay.SetOverlayShow(false);
            poiChildOverlay.UpdateOverlay();
        }
    }
}
