// Stand-in for the image loader's (obfuscated) bitmap target bound to an ImageView: a(bitmap, transition) receives the loaded image.
package com.bumptech.glide.g.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.g.a.e;

public abstract class c {

    protected final ImageView view;

    public c(ImageView view) {
        this.view = view;
    }

    /**
     * Shows the placeholder while the image loads.
     */
    public void onLoadStarted(int placeholderResId) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
    }

    public abstract void a(Bitmap resource, e<? super Bitmap> transition);
}
