/*
 * Each overload ends in show(Context, String). A null context falls back to AppContext, and a call
 * left with no context or no text does nothing. The toast is built on the application context
 * whenever the given context returns one. A call from a thread other than the main one posts the
 * toast to the main looper instead of showing it at once.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.platform.comapi.AppContext;

/**
 * Short toasts; callable from any thread, shown on the main thread.
 */
public class MToast {

    /**
     * Bound to the main looper when the class loads, so a Runnable posted from any thread runs on
     * the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MToast() {
    }

    public static void show(String text) {
        show(AppContext.getContext(), text);
    }

    public static void show(int resId) {
        show(AppContext.getContext(), resId);
    }

    /** A null context (a caller whose context was never set) falls back to the application's. */
    public static void show(Context context, int resId) {
        Context ctx = context != null ? context : AppContext.getContext();
        if (ctx != null) {
            show(ctx, ctx.getString(resId));
        }
    }

    public static void show(Context context, final String text) {
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null || text == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
