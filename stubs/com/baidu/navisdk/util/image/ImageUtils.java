// Stand-in for the navigation engine's image loader: images are on servers that cannot be reached, so none loads.
package com.baidu.navisdk.util.image;

import android.graphics.drawable.Drawable;

public class ImageUtils {
    public static Drawable loadDrawable(String url) {
        return null;
    }
}
