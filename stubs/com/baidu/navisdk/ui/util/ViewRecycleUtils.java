// Stand-in for the navigation engine's view recycling helper: drops an image view's picture.
package com.baidu.navisdk.ui.util;

import android.widget.ImageView;

public class ViewRecycleUtils {
    public static void recycleImageView(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
