/*
 * Route map button that, on top of the base highlighting, swaps an icon image and a label colour
 * between normal and highlighted resources. The constructor finds both child views in the parent.
 * The two setters store resource ids, and highlight later picks from them by its flag.
 */
package com.baidu.baiduauto.action;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.RouteActionCreator;

/**
 * A route map button made of an icon and a label inside one layout: highlighting swaps the icon
 * and the label colour.
 */
public class LabeledRouteActionCreator extends RouteActionCreator {
    private final View icon;
    private final View label;
    private int normalIconRes;
    private int highlightIconRes;
    private int normalColorRes;
    private int highlightColorRes;

    public LabeledRouteActionCreator(View parent, int layoutId, int iconId, int labelId) {
        super(parent, layoutId);
        // A null parent leaves both views null, and highlight then skips them through its
        // instanceof checks.
        icon = parent == null ? null : parent.findViewById(iconId);
        label = parent == null ? null : parent.findViewById(labelId);
    }

    public void setHighlightRcs(int normalIconRes, int highlightIconRes) {
        this.normalIconRes = normalIconRes;
        this.highlightIconRes = highlightIconRes;
    }

    public void setTextColors(int normalColorRes, int highlightColorRes) {
        this.normalColorRes = normalColorRes;
        this.highlightColorRes = highlightColorRes;
    }

    @Override
    public void highlight(Context context, boolean highlight) {
        super.highlight(context, highlight);
        int iconRes = highlight ? highlightIconRes : normalIconRes;
        // A resource id of zero, the default before setHighlightRcs is called, means no icon
        // change. The view must also be an ImageView.
        if (icon instanceof ImageView && iconRes != 0) {
            ((ImageView) icon).setImageResource(iconRes);
        }
        int colorRes = highlight ? highlightColorRes : normalColorRes;
        // The colour is applied only when the id is nonzero, the label is a TextView and there is
        // a context to resolve the resource.
        if (label instanceof TextView && colorRes != 0 && context != null) {
            ((TextView) label).setTextColor(context.getResources().getColor(colorRes));
        }
    }
}
