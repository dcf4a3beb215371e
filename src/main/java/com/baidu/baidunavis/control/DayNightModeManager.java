/*
 * Tracks whether the navigation UI is in day or night style and passes each change on to
 * registered listeners. register() attaches an observer to DayNightController and starts it.
 * Controller events then go through applyDayNightMode, which sets the style, records it in mIsDay
 * and posts a message so listeners hear about it on the main looper. syncDayNightMode reads the
 * controller's current mode and applies it only when it differs from the cached flag. mIsDay
 * starts true, so isDayMode reports day until the first apply.
 */
package com.baidu.baidunavis.control;

import android.os.Message;

import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.base.BNObservable;
import com.baidu.navisdk.comapi.daynight.DayNightController;
import com.baidu.navisdk.comapi.daynight.DayNightObserver;
import com.baidu.navisdk.ui.util.DayNightUtils;

import java.util.ArrayList;
import java.util.List;

public class DayNightModeManager {
    private static final int MSG_DAY = 1;
    private static final int MSG_NIGHT = 2;

    /**
     * Created lazily on the first getInstance call, with no synchronization.
     */
    private static DayNightModeManager INSTANCE = null;

    private boolean mIsDay = true;

    /**
     * Kept in registration order; addListener keeps nulls and duplicates out.
     */
    private List<DayNightListener> listeners = new ArrayList<>();

    public interface DayNightListener {
        void onDayNightChanged(boolean isDay);
    }

    private DayNightModeManager() {

    }

    public static DayNightModeManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DayNightModeManager();
        }
        return INSTANCE;
    }

    public void register() {
        DayNightController.getInstance().addObserver(observer);
        DayNightController.getInstance().start();
    }

    public boolean isDayMode() {
        return mIsDay;
    }

    /**
     * Example: if mIsDay is true and the controller reports false, applyDayNightMode(false) runs;
     * if both agree, nothing happens and no listener is called.
     */
    public void syncDayNightMode() {
        boolean finalDayNightMode = DayNightController.getInstance().isDayMode();
        if (finalDayNightMode != mIsDay) {
            applyDayNightMode(finalDayNightMode);
        }
    }

    public void addListener(DayNightListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DayNightListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs on the main looper through mMessageHandler and calls each listener in registration
     * order.
     */
    private void notifyListeners(boolean isDay) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) != null) {
                listeners.get(i).onDayNightChanged(isDay);
            }
        }
    }

    /**
     * Any Throwable from setDayStyle is swallowed, so mIsDay is still updated and listeners are
     * still notified. A direct call notifies listeners even when the mode is unchanged.
     */
    public void applyDayNightMode(boolean dayStyle) {
        // apply day or night mode
        try {
            DayNightUtils.setDayStyle(dayStyle);
        } catch (Throwable t) {
        }
        mIsDay = dayStyle;

        // notify listeners on the main looper
        mMessageHandler.sendEmptyMessage(mIsDay ? MSG_DAY : MSG_NIGHT);
    }

    /**
     * Day night mode controller callback
     */
    private DayNightObserver observer = new DayNightObserver() {

        @Override
        public void update(BNObservable source, int type, int event, Object arg) {
            // Only type 1 is handled. Within it, events 2 and 4 select day style and events 3 and
            // 5 select night style; any other type or event is ignored.
            switch (type) {
                case 1:
                    switch (event) {
                        case 2:
                        case 4:
                            applyDayNightMode(true);
                            break;
                        case 3:
                        case 5:
                            applyDayNightMode(false);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns MSG_DAY and MSG_NIGHT into listener callbacks on the main looper and drops any other
     * message code.
     */
    private MainLooperHandler mMessageHandler = new MainLooperHandler(Module.NAV_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            if (msg.what == MSG_DAY) {
                notifyListeners(true);
            } else if (msg.what == MSG_NIGHT) {
                notifyListeners(false);
            }
        }
    };
}
