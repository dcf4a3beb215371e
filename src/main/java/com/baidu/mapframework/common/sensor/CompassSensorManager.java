package com.baidu.mapframework.common.sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The compass direction of the device (degrees clockwise from north, 0-359) and the listeners
 * told when it changes. {@link SensorController} feeds it from the sensors while started.
 */
public class CompassSensorManager {

    public interface OnSensorChangedListener {
        void onSensorChanged(int angle);
    }

    private static final CompassSensorManager INSTANCE = new CompassSensorManager();

    private final List<OnSensorChangedListener> listeners = new ArrayList<>();
    private volatile float direction = -1f;

    protected CompassSensorManager() {
    }

    public static CompassSensorManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnSensorChangedListener listener) {
        synchronized (INSTANCE.listeners) {
            if (listener != null && !INSTANCE.listeners.contains(listener)) {
                INSTANCE.listeners.add(listener);
            }
        }
    }

    public void removeListener(OnSensorChangedListener listener) {
        synchronized (INSTANCE.listeners) {
            INSTANCE.listeners.remove(listener);
        }
    }

    /**
     * The last direction, or -1 before any sensor reading.
     */
    public float getDirection() {
        return INSTANCE.direction;
    }

    /**
     * Takes a new reading; listeners hear it when the whole degree changed.
     */
    public void setDirection(float degrees) {
        float d = ((degrees % 360f) + 360f) % 360f;
        int oldAngle = (int) INSTANCE.direction;
        INSTANCE.direction = d;
        if ((int) d == oldAngle) {
            return;
        }
        List<OnSensorChangedListener> copy;
        synchronized (INSTANCE.listeners) {
            copy = new ArrayList<>(INSTANCE.listeners);
        }
        for (OnSensorChangedListener listener : copy) {
            listener.onSensorChanged((int) d);
        }
    }
}
