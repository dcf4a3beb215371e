package com.baidu.baiduauto.autowidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

/**
 * The home-screen widget of the map. It keeps {@link AutoWidgetState#widgetEnabled} in step with
 * whether a widget is placed, and starts the widget service when widgets are updated.
 */
public class AutoWidgetProvider extends AppWidgetProvider {

    /**
     * Reads whether a widget of this provider is placed now.
     */
    public static void register(Context context) {
        int[] ids = null;
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                ids = manager.getAppWidgetIds(new ComponentName(context, AutoWidgetProvider.class));
            }
        } catch (RuntimeException e) {
            ids = null;
        }
        AutoWidgetState.widgetEnabled = ids != null && ids.length > 0;
    }

    @Override
    public void onEnabled(Context context) {
        AutoWidgetState.widgetEnabled = true;
    }

    @Override
    public void onDisabled(Context context) {
        AutoWidgetState.widgetEnabled = false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AutoWidgetState.widgetEnabled = appWidgetIds != null && appWidgetIds.length > 0;
        AutoWidgetService.startServiceIfNeeded(context);
    }
}
