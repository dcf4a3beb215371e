/*
 * Holds the car-mode night style as shared state: setNightStyle stores a new value and then
 * notifies each StyleListener in the list.
 */
package com.baidu.baiduauto;

import java.util.ArrayList;
import java.util.List;

/**
 * The car-mode look: whether the night style is on. Listeners hear when it changes.
 */
public class CarModeManager {

    public interface StyleListener {
        void onNightStyleChanged(boolean night);
    }

    private static final CarModeManager INSTANCE = new CarModeManager();

    private final List<StyleListener> listeners = new ArrayList<>();
    private boolean nightStyle;

    public static CarModeManager getInstance() {
        return INSTANCE;
    }

    public void setNightStyle(boolean night) {
        List<StyleListener> copy;
        synchronized (this) {
            // Setting the same value again returns early, so listeners hear only real changes.
            if (nightStyle == night) {
                return;
            }
            nightStyle = night;
            // Listeners run on a snapshot taken under the lock, so the lock is not held while they
            // run.
            copy = new ArrayList<>(listeners);
        }
        for (StyleListener listener : copy) {
            listener.onNightStyleChanged(night);
        }
    }
}
