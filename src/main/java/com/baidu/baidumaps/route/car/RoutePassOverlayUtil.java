/*
 * Builds map markers and text for pass-by details along a driving route, such as passed cities,
 * highways and service points. Small tables pick anchor and scale values by type and detail mode.
 * createPassOverlayItem renders a widget view to a bitmap marker with click areas, while
 * createPassMarker uses fixed dot drawables. Items keep "lat,lng" in their title, which parsePoint
 * reads back. The other helpers shorten names and format distances, durations and ranges for those
 * widgets. All methods are static and keep no state.
 */
package com.baidu.baidumaps.route.car;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.widget.CarPassWeatherView;
import com.baidu.baidumaps.route.widget.ClickAreaSplitView;
import com.baidu.baidumaps.route.widget.PassCityInfoView;
import com.baidu.baidumaps.route.widget.PassRouteInfoView;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.OverlayItem;

public class RoutePassOverlayUtil {

/*高速边饰弹出框锚点相关--------->start*/
    public static float getPassAnchorX(int type, boolean isDetial) {
        float x = 0;

        if (type == 2) {
            if (isDetial) {
                x = 1.0f;
            } else {
                x = 1.0f;
            }
        } else if (type == 1) {
            if (isDetial) {
                x = 0.93f;
            } else {
                x = 0.79f;
            }
        } else if (type == 4) {
            if (isDetial) {
                x = 0.49f;
            } else {
                x = 1f;
            }
        }

        return x;
    }

    /**
     * Vertical anchor for the same types; e.g. type 4 gives 0.49 in detail mode and 0 otherwise,
     * and any other type gives 0.
     */
    public static float getPassAnchorY(int type, boolean isDetial) {
        float x = 0;

        if (type == 2) {
            if (isDetial) {
                x = 0.0f;
            } else {
                x = 0.05f;
            }
        } else if (type == 1) {
            if (isDetial) {
                x = 0.07f;
            } else {
                x = 0.15f;
            }
        } else if (type == 4) {
            if (isDetial) {
                x = 0.49f;
            } else {
                x = 0.0f;
            }
        }

        return x;
    }

    /**
     * Vertical scale per type, with 0 for any type not listed.
     */
    public static float getPassScaleY(int type, boolean isDetial) {
        float x = 0;

        if (type == 2) {
            if (isDetial) {
                x = 1.1f;
            } else {
                x = 1.05f;
            }
        } else if (type == 1) {
            if (isDetial) {
                x = 1.04f;
            } else {
                x = 1.03f;
            }
        } else if (type == 4) {
            if (isDetial) {
                x = 1.0f;
            } else {
                x = 1.0f;
            }
        }

        return x;
    }

    /**
     * Same table as getPassScaleY except for type 1 outside detail mode, which gives 1.04 instead
     * of 1.03.
     */
    public static float getPassScaleYCompact(int type, boolean isDetial) {
        float x = 0;

        if (type == 2) {
            if (isDetial) {
                x = 1.1f;
            } else {
                x = 1.05f;
            }
        } else if (type == 1) {
            if (isDetial) {
                x = 1.04f;
            } else {
                x = 1.04f;
            }
        } else if (type == 4) {
            if (isDetial) {
                x = 1.0f;
            } else {
                x = 1.0f;
            }
        }

        return x;
    }
/*高速边饰弹出框锚点相关--------->end*/

    public static void init() {

    }

    //生成气泡overlayItem
    public static OverlayItem createPassOverlayItem(View view, GeoPoint pt, boolean isDetial, float anchorX, float anchorY) {
        // Returns null instead of an item on missing input, on a point that cannot be projected
        // back, or on an empty rendering.
        if (view == null || pt == null)
            return null;

        Point screenPoint = new Point();
        // Projecting to screen pixels and back snaps the item position to a pixel location of the
        // current map state.
        MapViewFactory.getInstance().getMapView().getProjection().toPixels(pt, screenPoint);
        GeoPoint p = MapViewFactory.getInstance().getMapView().getProjection().fromPixels(screenPoint.getIntX(), screenPoint.getIntY());
        String title = "";
        if (pt != null) {
            // The title keeps the requested point as "lat,lng" so parsePoint can recover it later.
            title = pt.getLatitude() + "," + pt.getLongitude();
        }
        if (p == null) {
            return null;
        }

        OverlayItem item = new OverlayItem(p, title, "");


        // UNSPECIFIED specs let the view take its natural size; it has to be measured and laid out
        // before its drawing cache can hold a bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bundle bundle = null;
        // Each known widget supplies its own clickable-area bundle for the mode; a split view adds
        // two rects, its left area first and then its content size.
        if (view instanceof PassCityInfoView) {
            ((PassCityInfoView) view).resetLineWidth();
            bundle = ((PassCityInfoView) view).getPadding(isDetial);
        } else if (view instanceof PassRouteInfoView) {
            bundle = ((PassRouteInfoView) view).getPadding(isDetial);
        } else if (view instanceof ClickAreaSplitView) {
            bundle = ((ClickAreaSplitView) view).getLeftBundel();
            item.addClickRect(bundle);
            bundle = ((ClickAreaSplitView) view).getContentSizeBundle();
        } else if (view instanceof CarPassWeatherView) {
            bundle = ((CarPassWeatherView) view).getPadding(isDetial);
        }
        item.addClickRect(bundle);

        // A null drawing cache, e.g. from a zero-size view, yields null.
        if (bitmap != null) {
            Drawable passItemDrawable = new BitmapDrawable(bitmap);
            view.setDrawingCacheEnabled(false);

            item.setMarker(passItemDrawable);

            item.setAnchor(anchorX, anchorY);

            return item;
        } else {
            return null;
        }
    }

    /**
     * Click area with all four edges at 0, used for the plain dots of types 1 and 2.
     */
    private static Bundle createZeroClickArea() {
        Bundle stubClickArea = new Bundle();
        stubClickArea.putInt("l", 0);
        stubClickArea.putInt("r", 0);
        stubClickArea.putInt("t", 0);
        stubClickArea.putInt("b", 0);
        return stubClickArea;
    }

    /**
     * Same keys as createZeroClickArea, with right at 18 and bottom at 26; used for service
     * markers.
     */
    private static Bundle createCityClickArea() {
        Bundle stubClickArea = new Bundle();
        stubClickArea.putInt("l", 0);
        stubClickArea.putInt("r", 18);
        stubClickArea.putInt("t", 0);
        stubClickArea.putInt("b", 26);
        return stubClickArea;
    }

    /**
     * Types 1 and 2 draw a centred dot. Type 3 draws a service marker anchored at its bottom
     * centre, so it sits above the point, and only type 3 gets the "service" snippet and a
     * "lat,lng" title. Any other type, or a point that cannot be projected back, returns null.
     */
    public static OverlayItem createPassMarker(int type, GeoPoint pt) {
        if (pt == null)
            return null;

        Point screenPoint = new Point();
        MapViewFactory.getInstance().getMapView().getProjection().toPixels(pt, screenPoint);
        GeoPoint p = MapViewFactory.getInstance().getMapView().getProjection().fromPixels(screenPoint.getIntX(), screenPoint.getIntY());
        String title = "";
        String snippet = "";

        if (type == 3) {
            snippet = "service";
            title = pt.getLatitude() + "," + pt.getLongitude();
        }

        if (p == null) {
            return null;
        }
        OverlayItem item = new OverlayItem(p, title, snippet);
        if (type == 1) {
            item.setAnchor(0.5f, 0.5f);
            item.setMarker(AppContext.getContext().getResources().getDrawable(R.drawable.pass_city_dot));
            item.addClickRect(createZeroClickArea());
        } else if (type == 2) {
            item.setAnchor(0.5f, 0.5f);
            item.setMarker(AppContext.getContext().getResources().getDrawable(R.drawable.navi_road_dot));
            item.addClickRect(createZeroClickArea());
        } else if (type == 3) {
            item.setAnchor(0.5f, 1f);
            item.setMarker(AppContext.getContext().getResources().getDrawable(R.drawable.auto_service_dot_bg));
            item.addClickRect(createCityClickArea());
        } else {
            return null;
        }

        return item;
    }

    public static Drawable createViewDrawable(View view) {
        if (view == null)
            return null;

        // Same measure, layout and cache steps as createPassOverlayItem, but without click areas
        // or an anchor.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            view.setDrawingCacheEnabled(false);
            return drawable;
        } else {
            return null;
        }
    }

    /**
     * Reverses the title format: "39.9,116.4" gives latitude 39.9 and longitude 116.4. Anything
     * other than exactly two parts, or a part that is not a number, returns null.
     */
    public static GeoPoint parsePoint(String locationTitle) {
        if (!TextUtils.isEmpty(locationTitle)) {
            String[] latAddLong = locationTitle.split(",");
            if (latAddLong != null && latAddLong.length == 2) {
                try {
                    double lat = Double.parseDouble(latAddLong[0]);
                    double longti = Double.parseDouble(latAddLong[1]);
                    return new GeoPoint(lat, longti);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Input is in meters; from 1000 up it shows whole kilometers, truncated, so 1999 gives "1公里"
     * and 999 gives "999米".
     */
    public static String formatDistance(long distance) {
        if (distance >= 1000) {
            return (distance / 1000) + "公里";
        } else {
            return distance + "米";
        }

    }

    /**
     * Input is in seconds. Hours appear only from 3600 up, and the rest under one hour is shown in
     * whole minutes; any rest under 60, zero included, is shown as 1 minute. Example: 3725 gives 1
     * hour with 125 seconds left, so "约1小时2分钟".
     */
    public static String formatDuration(long time) {
        StringBuffer sb = new StringBuffer();
        sb.append("约");

        if (time >= 3600) {
            long hour = time / 3600;
            sb.append(hour);
            sb.append("小时");
        }

        time -= (time / 3600) * 3600;
        if (time >= 60) {
            long min = time / 60;
            sb.append(min);
            sb.append("分钟");
        } else {
            sb.append("1分钟");
        }

        return sb.toString();
    }

    /**
     * Same hour and minute rules as formatDuration plus an arrival suffix; e.g. 45 gives "约1分钟到达".
     */
    public static String formatArrivalTime(long time) {
        StringBuffer sb = new StringBuffer();
        sb.append("约");

        if (time >= 3600) {
            long hour = time / 3600;
            sb.append(hour);
            sb.append("小时");
        }

        time -= (time / 3600) * 3600;
        if (time >= 60) {
            long min = time / 60;
            sb.append(min);
            sb.append("分钟");
        } else {
            sb.append("1分钟");
        }

        sb.append("到达");

        return sb.toString();
    }

    /**
     * Only detail mode changes the name. A name ending in the highway suffix stays whole up to 4
     * chars, drops the two-char suffix at 5 or 6 chars, and beyond 6 keeps its first 6 chars plus
     * "..."; other names longer than 6 chars are cut the same way.
     */
    public static String shortenHighwayName(String name, boolean isDetial) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (isDetial) {
            if (name.endsWith("高速")) {
                int size = name.length();
                if (size > 4) {
                    if (size > 4 && size <= 6) {
                        name = name.substring(0, size - 2);
                    } else {
                        StringBuffer sb = new StringBuffer(name.substring(0, 6));
                        sb.append("...");
                        name = sb.toString();
                    }

                }
            } else {
                if (name.length() > 6) {
                    StringBuffer sb = new StringBuffer(name.substring(0, 6) + "...");
                    name = sb.toString();
                }
            }
        }
        return name;
    }

    /**
     * Detail mode cuts names longer than 6 chars to 6 plus "..."; otherwise the name gets the
     * national-road prefix, with no length limit.
     */
    public static String shortenRoadName(String name, boolean isDetial) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (isDetial) {
            if (name.length() > 6) {
                StringBuffer sb = new StringBuffer(name.substring(0, 6) + "...");
                name = sb.toString();
            }
        } else {
            name = "国道：" + name;
        }
        return name;
    }

    /**
     * At 8 chars or more the first 8 are kept and "..." is added, so a name of exactly 8 chars
     * also gets the ellipsis.
     */
    public static String truncateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.length() >= 8) {
            name = name.substring(0, 8) + "...";
        }
        return name;
    }

    /**
     * Collapses a range whose two ends match after trimming: "2-2" becomes "2", and the untrimmed
     * left part is returned. Text whose two parts differ, such as "2-3", or that does not split
     * into exactly two parts, such as "2-", comes back unchanged.
     */
    public static String simplifyLaneLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        String[] lines = line.split("-");
        if (lines != null && lines.length == 2
                && lines[0] != null && lines[1] != null) {
            if (lines[0].trim().equals(lines[1].trim())) {
                line = lines[0];
            }
        }
        return line;
    }

    /**
     * Same rule as simplifyLaneLine, applied to speed ranges; e.g. "80-80" becomes "80".
     */
    public static String simplifySpeed(String speed) {
        if (TextUtils.isEmpty(speed)) {
            return null;
        }
        String[] speeds = speed.split("-");
        if (speeds != null && speeds.length == 2
                && speeds[0] != null && speeds[1] != null) {
            if (speeds[0].trim().equals(speeds[1].trim())) {
                speed = speeds[0];
            }
        }
        return speed;
    }

    /**
     * Type 1 returns the route-changed prompt, type 2 the data-fetch-failure prompt, and any other
     * type null.
     */
    public static String getRouteChangedMessage(int type) {
        if (type == 1) {
            return "距您上次算路信息已发生变化，请刷新后重新获取路线";
        } else if (type == 2) {
            return "数据信息获取失败，刷新路线后重新点击获取";
        }
        return null;
    }

}
