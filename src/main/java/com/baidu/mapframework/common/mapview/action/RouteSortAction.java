/*
 * Route sort button paired with a sort layout view from the same parent; the two views are shown,
 * hidden and faded together. RouteSortManager's enabled flag decides whether they can be shown:
 * when it is off, alphaVisible and setIconVisible hide both instead. setClickable lets only one of
 * the two take clicks at a time.
 */
package com.baidu.mapframework.common.mapview.action;

import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.animation.ViewAnimations;
import com.baidu.mapframework.common.mapview.RouteActionCreator;
import com.baidu.navisdk.module.routesort.RouteSortManager;

public class RouteSortAction extends RouteActionCreator {
    private View sortLayout = null;
    private static final int ANIMATION_DURATION = 500;

    public RouteSortAction(View parent, int resId) {
        super(parent, resId);
        // A null parent leaves sortLayout null, and each method below checks for that.
        if (parent != null) {
            sortLayout = parent.findViewById(R.id.route_sort_layout);
        }
    }

    public void alphaVisible() {
        // Both views are required; if either is null, nothing changes.
        if (actionBtn != null && sortLayout != null) {
            if (RouteSortManager.getInstance().enabled) {
                ViewAnimations.fadeIn(actionBtn, ANIMATION_DURATION);
                ViewAnimations.fadeIn(sortLayout, ANIMATION_DURATION);
            } else {
                actionBtn.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
            }
        }
    }

    public void alphaDisappear() {
        if (actionBtn != null) {
            actionBtn.setVisibility(View.GONE);
        }
        if (sortLayout != null) {
            sortLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateDestroy() {
        super.onStateDestroy();
        if (sortLayout != null) {
            sortLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIconVisible(boolean isVisible) {
        // With sorting disabled, the icon is forced hidden whatever isVisible requests.
        if (RouteSortManager.getInstance().enabled) {
            super.setIconVisible(isVisible);
            if (sortLayout != null) {
                sortLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    sortLayout.setAlpha(1f);
                }
            }
        } else {
            super.setIconVisible(false);
            if (sortLayout != null) {
                sortLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When isClickable is true, the button takes clicks and the layout does not; when it is false,
     * this is reversed. Nothing changes if either view is null.
     */
    public void setClickable(boolean isClickable) {
        if (actionBtn != null && sortLayout != null) {
            if (isClickable) {
                sortLayout.setClickable(false);
                actionBtn.setClickable(true);
            } else {
                sortLayout.setClickable(true);
                actionBtn.setClickable(false);
            }
        }
    }
}
