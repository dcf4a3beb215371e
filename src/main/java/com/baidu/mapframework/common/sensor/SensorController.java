/*
 * Registers this singleton with the system sensor service for rotation-vector events, turns each
 * event into a compass heading and passes it on. Each reading goes first to CompassSensorManager
 * and then to every listener added here. start and stop are synchronized and guarded by started,
 * so repeated starts register only once. Listeners sit in a copy-on-write list, so one may be
 * added while a reading is being delivered.
 */
package com.baidu.mapframework.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.mapframework.common.util.SensorMath;
import com.baidu.platform.comapi.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the rotation-vector sensor while started and passes the compass direction to
 * {@link CompassSensorManager} and to the added listeners.
 */
public class SensorController implements SensorEventListener {
    /** Told of each reading: the heading in whole degrees, and the orientation angles in radians. */
    public interface SensorListener {
        void onSensorChanged(int angleX);

        void onSensorDataChanged(int angleX, float[] originSensor);
    }

    private static final SensorController INSTANCE = new SensorController();
    private final List<SensorListener> listeners = new CopyOnWriteArrayList<SensorListener>();

    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private SensorManager sensorManager;
    private boolean started;

    public static SensorController getInstance() {
        return INSTANCE;
    }

    /**
     * Starts listening; does nothing when already started or when the device has no such sensor.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            return;
        }
        // started is only true when registration succeeded, so after a failed registerListener the
        // next start() tries again.
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void addListener(SensorListener listener) {
        listeners.add(listener);
    }

    public synchronized void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        // rotationMatrix and orientation are reused for every event rather than allocated each
        // time.
        SensorMath.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // getOrientation gives the azimuth in radians from -π to π, so this value runs from -180
        // to 180 degrees.
        float azimuth = (float) Math.toDegrees(orientation[0]);
        CompassSensorManager.getInstance().setDirection(azimuth);
        // The cast truncates toward zero, and adding 360 before the modulo maps the value into 0
        // to 359; for example -90.7 becomes -90 and then 270, and 45.3 becomes 45.
        int angleX = ((int) azimuth + 360) % 360;
        for (SensorListener listener : listeners) {
            listener.onSensorChanged(angleX);
            // orientation is overwritten by the next event, so each listener gets its own copy of
            // the three angles.
            listener.onSensorDataChanged(angleX, orientation.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
