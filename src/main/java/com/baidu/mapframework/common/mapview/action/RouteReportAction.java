/*
 * Route report button that fades actionBtn, inherited from RouteActionCreator, in or out over 500
 * ms; both methods do nothing when actionBtn is null.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.baidumaps.base.animation.ViewAnimations;
import com.baidu.mapframework.common.mapview.RouteActionCreator;

public class RouteReportAction extends RouteActionCreator {

    private static final int ANIMATION_DURATION = 500;

    public RouteReportAction(View parent, int resId) {
        super(parent, resId);
    }

    public void alphaVisible() {
        if (actionBtn != null) {
            ViewAnimations.fadeIn(actionBtn, ANIMATION_DURATION);
        }
    }

    public void alphaDisappear() {
        if (actionBtn != null) {
            ViewAnimations.fadeOut(actionBtn, ANIMATION_DURATION);
        }

    }
}
