package com.baidu.platform.comapi;

import android.content.Context;

/**
 * Holds the application Context for code that has no Context of its own. The application sets it
 * as soon as it is attached; {@link #init()} caches the application-level context.
 */
public class AppContext {
    private static volatile Context context;
    private static volatile Context cachedContext;

    private AppContext() {
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Caches the application context of the context set before.
     */
    public static void init() {
        Context ctx = context;
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            cachedContext = app != null ? app : ctx;
        }
    }

    /**
     * The application-level context, or the plain context before {@link #init()} ran.
     */
    public static Context getCachedContext() {
        Context cached = cachedContext;
        return cached != null ? cached : context;
    }

    public static Context getAppContext() {
        return getCachedContext();
    }
}
