/*
 * Shows an image fetched from a URL. setImageUrl records the URL as current and starts a
 * background thread that downloads and decodes the bitmap, then posts it to the main thread. There
 * it is shown only if the URL is still the current one. setImage and any later setImageUrl replace
 * imageUrl, so a stale load is discarded instead of overwriting the newer image.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image view that loads its picture from a URL off the main thread. The current image stays
 * when loading fails; a later setImage or setImageUrl wins over a load still running.
 */
public class AsyncImageView extends ImageView {

    /**
     * Posts to the main looper because views may only be changed on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private String imageUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(int resId) {
        imageUrl = null;
        setImageResource(resId);
    }

    public void setImageUrl(final String url) {
        imageUrl = url;
        // An empty or null URL still replaces imageUrl, so a running load won't apply, but nothing
        // is fetched and the shown image stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                // A failed download or data that doesn't decode leaves the current image
                // untouched.
                if (bitmap == null) {
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: setImageUrl("a") then setImageUrl("b"); if a's load finishes
                        // last, imageUrl is "b" and a's bitmap is dropped. Setting the same URL
                        // twice lets both loads apply.
                        if (url.equals(imageUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "AsyncImageView").start();
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading are each limited to 10 seconds, so a stalled server ends the
            // thread with a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception, including a URL whose connection is not HTTP and so fails the cast,
            // gives null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
