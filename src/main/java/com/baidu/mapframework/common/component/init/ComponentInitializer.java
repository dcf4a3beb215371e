package com.baidu.mapframework.common.component.init;

import android.content.Context;

/**
 * Start of the component platform: keeps the application context the components are loaded with.
 * Later calls keep the first context.
 */
public class ComponentInitializer {
    private static final ComponentInitializer INSTANCE = new ComponentInitializer();

    private Context context;

    public static ComponentInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
