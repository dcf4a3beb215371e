/*
 * Route popup that, once the base constructor has built its views, walks the whole view tree and
 * sets every TextView it finds to a 20 sp text size.
 */
package com.baidu.baiduauto.route.car.widget;

import android.content.Context;
import android.util.TypedValue;

import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;

/**
 * The route popup sized for the car screen: larger text, read at a distance.
 */
public class AutoRouteNearbySearchPopup extends RouteCarNearbySearchPopup {
    private static final float TEXT_SIZE_SP = 20f;

    public AutoRouteNearbySearchPopup(Context context) {
        super(context);
        // Only views that exist when the base constructor returns are resized; views added later
        // keep their own size.
        applyTextSize(this);
    }

    private static void applyTextSize(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            // A TextView is never a ViewGroup, so the two branches cannot overlap.
            if (child instanceof android.widget.TextView) {
                ((android.widget.TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            } else if (child instanceof android.view.ViewGroup) {
                // Nested groups are searched recursively, so TextViews at any depth get the size.
                applyTextSize((android.view.ViewGroup) child);
            }
        }
    }
}
