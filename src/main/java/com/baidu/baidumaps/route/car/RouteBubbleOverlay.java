/*
 * Keeps a single map overlay that shows a bus bubble marker and passes taps to one pluggable
 * listener. show and hide add it to or remove it from the shared map view, and each tap overload
 * asks the listener first, falling back to default overlay handling when there is no listener or
 * it returns false.
 */
package com.baidu.baidumaps.route.car;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

public class RouteBubbleOverlay extends ItemizedOverlay {

  private BubbleTapListener tapListener;

  private MapGLSurfaceView mapView;

  /**
   * Reads the map view from the factory, so that view must exist before the first getInstance
   * call; the instance then keeps it for its lifetime.
   */
  private RouteBubbleOverlay() {
    super(MapViewFactory.getInstance().getMapView().getContext().getResources()
        .getDrawable(R.drawable.bubble_rtbus), MapViewFactory.getInstance().getMapView());
    this.mapView = MapViewFactory.getInstance().getMapView();
  }

  private static class SingletonHolder {
    static final RouteBubbleOverlay INSTANCE = new RouteBubbleOverlay();
  }

  public static RouteBubbleOverlay getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void show() {
    // Removing an existing copy first keeps the overlay on the map only once.
    if (mapView.getOverlays().contains(this)) {
      hide();
    }
    mapView.addOverlay(this);
  }

  public void hide() {
    if (mapView.getOverlays().contains(this)) {
      mapView.removeOverlay(this);
    }
  }

  public BubbleTapListener getTapListener() {
    return tapListener;
  }

  /**
   * Holds at most one listener; setting another replaces it, and null restores default tap
   * handling.
   */
  public void setTapListener(BubbleTapListener mOnTapListener) {
    this.tapListener = mOnTapListener;
  }

  @Override
  public final boolean onTap(int index) {
    // A true from the listener consumes the tap; otherwise the base class handles it.
    return (tapListener != null && tapListener.onIndexTap(index)) ? true : super.onTap(index);
  }

  @Override
  public final boolean onTap(GeoPoint p, MapGLSurfaceView mapView) {
    return (tapListener != null && tapListener.onPointTap(p, mapView)) ? true : super.onTap(p,
        mapView);
  }

  @Override
  public final boolean onTap(int index, int currentGroupID, GeoPoint p) {
    return (tapListener != null && tapListener.onClickTap(index, currentGroupID, p)) ? true
        : super.onTap(index, currentGroupID, p);
  }

  public interface BubbleTapListener {
    boolean onIndexTap(int index);

    boolean onClickTap(int index, int currentGroupID, GeoPoint p);

    boolean onPointTap(GeoPoint p, MapGLSurfaceView mapView);
  }
}
