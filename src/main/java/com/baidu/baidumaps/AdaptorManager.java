package com.baidu.baidumaps;

/**
 * Holds the handler through which a head unit takes over system actions. Without one set, the
 * default handler leaves everything to the app.
 */
public class AdaptorManager {

    public interface Handler {
        /**
         * Opens the head unit's primary page for the map, if it has one.
         */
        void launchPrimaryPage();
    }

    private static final Handler DEFAULT_HANDLER = new Handler() {
        @Override
        public void launchPrimaryPage() {
            // no primary page on a plain device
        }
    };

    private static final AdaptorManager INSTANCE = new AdaptorManager();

    private volatile Handler handler = DEFAULT_HANDLER;

    public static AdaptorManager getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
