// Stand-in for the navigation engine's image loader: images live on the app's servers, which cannot be reached, so a url load shows the fail image.
package com.baidu.navisdk.util.image;

import android.text.TextUtils;
import android.widget.ImageView;

public class NavImageLoader {
    private static final NavImageLoader INSTANCE = new NavImageLoader();

    public static NavImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view, NavImageOptions options) {
        if (view == null || options == null) {
            return;
        }
        int res = TextUtils.isEmpty(url) ? options.emptyImage : options.failImage;
        if (res != 0) {
            view.setImageResource(res);
        }
    }
}
