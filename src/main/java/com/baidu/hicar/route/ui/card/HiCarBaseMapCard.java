/*
 * A map card that, on creation, inflates a fixed landscape route layout and keeps a reference to
 * the route map view inside it. The card can push that map down below a search bar by giving it a
 * top margin. onCreate must run before getMapLayout returns a view or setMapMargin has any effect;
 * until then the map field is null.
 */
package com.baidu.hicar.route.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.hicar.route.util.widget.HicarRouteMapLayout;
import com.baidu.mapframework.scenefw.Card;

/**
 * 车机投屏：HiCar基类地图Card（卡片）
 *
 */
public class HiCarBaseMapCard extends Card {
    /**
     * Search bar height in dp; setMapMargin converts it to pixels with dip2px to use as the map's
     * top margin.
     */
    public static final int SEARCH_BAR_HEIGHT = 130;

    private HicarRouteMapLayout mapLayout = null;

    /**
     * construction
     *
     * @param context
     */
    public HiCarBaseMapCard(Context context) {
        super(context);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     */
    public HiCarBaseMapCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * construction
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public HiCarBaseMapCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.hicar_route_result_detail_map_layout_land);
        mapLayout = (HicarRouteMapLayout) findViewById(R.id.routr_result_map_layout);
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    public HicarRouteMapLayout getMapLayout() {
        return mapLayout;
    }

    /**
     * 设置地图顶部边距，为顶部搜索框留出空间
     *
     */
    public void setMapMargin() {
        // Builds new match-parent params each call, so any params already on the map view are
        // replaced rather than adjusted.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, ScreenUtils.dip2px(SEARCH_BAR_HEIGHT), 0, 0);
        // Before onCreate has found the map view, this call does nothing.
        if (mapLayout != null) {
            mapLayout.setLayoutParams(lp);
        }
    }


}
