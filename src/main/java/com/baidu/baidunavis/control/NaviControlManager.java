package com.baidu.baidunavis.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.AppContext;

import java.util.Stack;

/**
 * How navigation was entered and the engine state reported to voice pages.
 */
public class NaviControlManager {
    /** Engine states. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NAVIGATING = 2;

    private static final NaviControlManager INSTANCE = new NaviControlManager();

    private int entryType;
    private int fromType;

    public static NaviControlManager getInstance() {
        return INSTANCE;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /** The route page's call-context parameter: where navigation was entered from. */
    public String getCctcParam() {
        return "entry=" + entryType + "&from=" + fromType;
    }

    /**
     * Whether navigation runs as a separately loaded component that opens other modules' pages
     * itself. Here it is built into the app, so the car-owner module opens its own pages.
     */
    public boolean isComponentMode() {
        return false;
    }

    public int getState() {
        return NavStateController.getInstance().getState();
    }

    public int getCurrentState() {
        return getState();
    }

    /**
     * The engine reports plan errors as module * 10000 + code; the app keys its messages by the
     * code alone, e.g. 15031 becomes 5031. Negative values pass through.
     */
    public int convertErrorCode(int errorCode) {
        return errorCode < 0 ? errorCode : errorCode % 10000;
    }

    /** Whether the app may draw the floating window over other apps. */
    public boolean hasFloatWindowPermission() {
        return Settings.canDrawOverlays(AppContext.getContext());
    }

    /** Opens the system page that grants it; the page on top hears the answer under requestCode. */
    public void requestFloatWindowPermission(int requestCode) {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            Stack<Page> pages = activity instanceof BaseTask ? ((BaseTask) activity).getPageStack() : null;
            if (pages != null && !pages.isEmpty() && pages.peek() instanceof BasePage) {
                ((BasePage) pages.peek()).startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
