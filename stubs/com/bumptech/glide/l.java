// Stand-in for the image loader's (obfuscated) request builder: c(context).a(url).i().c(placeholder).b(target) loads a bitmap off the main thread, else keeps the placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.g.b.c;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class l {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private String url;
    private int placeholder;

    private l() {
    }

    /**
     * A request; the context is not needed to load from a URL.
     */
    public static l c(Context context) {
        return new l();
    }

    /**
     * The URL to load.
     */
    public l a(String url) {
        this.url = url;
        return this;
    }

    /**
     * Load as a bitmap (the only kind this loader produces).
     */
    public l i() {
        return this;
    }

    /**
     * The drawable shown while loading and kept when loading fails.
     */
    public l c(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }

    /**
     * Starts the load into target; the bitmap is delivered on the main thread.
     */
    public void b(final c target) {
        target.onLoadStarted(placeholder);
        final String source = url;
        if (source == null || source.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(source);
                if (bitmap != null) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            target.a(bitmap, null);
                        }
                    });
                }
            }
        }, "image-load").start();
    }

    private static Bitmap load(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
