package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.mapframework.scenefw.Card;

/**
 * The map layer of the car result page: the map controls of the route result around the map.
 */
public class AutoCarBaseMapCard extends Card {
    private RouteDefaultMapLayout mapLayout;

    public AutoCarBaseMapCard(Context context) {
        super(context);
    }

    public AutoCarBaseMapCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCarBaseMapCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mapLayout = new RouteDefaultMapLayout(getContext());
        addView(mapLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    /**
     * Null until onCreate has run.
     */
    public RouteDefaultMapLayout getMapLayout() {
        return mapLayout;
    }
}
