// Stand-in for the navigation engine's turn icon set: one style, the plain icon resources.
package com.baidu.navisdk.ui.routeguide.subview.icon;

import android.graphics.drawable.Drawable;

import com.baidu.navisdk.util.resource.NavResources;

public class TurnIconProvider {
    public static int getIconStyle() {
        return 0;
    }

    public static Drawable getTurnIcon(int resId) {
        return NavResources.getResources().getDrawable(resId);
    }
}
