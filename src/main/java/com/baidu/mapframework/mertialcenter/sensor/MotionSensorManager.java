/*
 * Collects linear-acceleration and device-orientation readings on a dedicated HandlerThread and
 * forwards them, throttled, to AimeReporter. start creates the thread and registers listeners
 * whose callbacks run on its looper, and stop unregisters them and quits the thread. Both run
 * under lock, and the two registered flags record which streams are active. Orientation comes from
 * the rotation-vector sensor converted to degrees, or from the orientation sensor when rotation
 * vector cannot be registered. Each stream is forwarded only when more than 60 ms have passed
 * since its last forwarded reading.
 */
package com.baidu.mapframework.mertialcenter.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.mapframework.common.config.cloud.CloudSwitch;
import com.baidu.mapframework.common.util.SensorMath;
import com.baidu.mapframework.mertialcenter.AimeReporter;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.PlatformState;

/**
 * 运动传感器管理器
 * 采集加速度与方向数据
 */
public class MotionSensorManager implements SensorEventListener {

    private static MotionSensorManager sInstance;

    private final Object lock = new Object();
    private SensorManager sensorManager;
    private HandlerThread handlerThread;
    private Handler handler;

    private boolean accelerateRegistered = false;
    private boolean rotationRegistered = false;

    /**
     * Time in ms of the last forwarded reading for each stream; starting at 0 lets the first event
     * through. lastOrientTime serves both orientation sources.
     */
    private long lastAccelTime = 0;
    private long lastOrientTime = 0;

    //采样间隔，单位为毫秒
    private static final int SENSOR_INTERVAL_MS = 60;

    private MotionSensorManager() {
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);

    }

    public static MotionSensorManager getInstance() {
        if (sInstance == null) {
            sInstance = new MotionSensorManager();
        }
        return sInstance;
    }

    /**
     * 在工作线程上注册传感器监听
     */
    public void start() {
        synchronized (lock) {
            // Nothing is registered while the platform restricts sensors or the aimeSetSensorClose
            // cloud switch is on. A start call made while only one stream is registered goes on to
            // retry the other.
            if (PlatformState.getInstance().isSensorRestricted() || CloudSwitch.getInstance().isEnabled("aimeSetSensorClose")) {
                return;
            }
            if (rotationRegistered && accelerateRegistered) {
                return;
            }
            if (handlerThread == null) {
                handlerThread = new HandlerThread("Thread-AimeAccMgr");
                handlerThread.start();
            }
            // A new Handler is built on the thread's looper on every call; a listener registered
            // earlier keeps its earlier handler, which serves the same thread.
            handler = new Handler(handlerThread.getLooper());

            registerSensors();

            // If neither sensor could be registered, the thread is quit and dropped so that no
            // idle looper is left running.
            if (!rotationRegistered && !accelerateRegistered) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    private void registerSensors() {
        Sensor accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // registerListener returns whether registration worked; passing handler makes the
        // callbacks arrive on the worker thread rather than on the caller's thread.
        if (accSensor != null && !accelerateRegistered) {
            // 表示是否注册成功
            accelerateRegistered = sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
        if (rotationSensor != null && !rotationRegistered) {
            rotationRegistered = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI, handler);
        }
        // The orientation sensor stands in for a missing or failed rotation-vector sensor and sets
        // the same flag, so either source counts as the orientation stream.
        if (!rotationRegistered) {
            Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (orientSensor != null) {
                rotationRegistered = sensorManager.registerListener(this, orientSensor, SensorManager.SENSOR_DELAY_UI, handler);
            }
        }
    }

    /**
     * 注销传感器监听并结束工作线程
     */
    public void stop() {
        synchronized (lock) {
            if (!rotationRegistered && !accelerateRegistered) {
                return;
            }
            // unregisterListener(this) removes every sensor this listener holds at once; clearing
            // the flags afterwards lets a later start register again.
            sensorManager.unregisterListener(this);
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            handler = null;
            rotationRegistered = false;
            accelerateRegistered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currTime = System.currentTimeMillis();
        if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            // Throttling example: after a reading is forwarded at 1000 ms, one at 1050 ms is
            // dropped (gap 50) and one at 1061 ms goes through (gap 61).
            if (currTime - lastAccelTime > SENSOR_INTERVAL_MS) {
                lastAccelTime = currTime;
                AimeReporter.addAccelerometerData(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            if (currTime - lastOrientTime > SENSOR_INTERVAL_MS) {
                lastOrientTime = currTime;
                AimeReporter.addOrientationData(event.values[0], event.values[1], event.values[2]);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {

            if (currTime - lastOrientTime > SENSOR_INTERVAL_MS) {
                lastOrientTime = currTime;
                float[] mOrientValues = new float[3];
                float[] mRotateMatrix = new float[9];
                // The rotation vector is turned into a 3x3 rotation matrix, from which
                // getOrientation derives the three angles.
                SensorMath.getRotationMatrixFromVector(mRotateMatrix, event.values);
                SensorManager.getOrientation(mRotateMatrix, mOrientValues);
                // getOrientation fills azimuth, pitch, roll in radians; they are passed on in
                // degrees and in that order, like the orientation sensor's values.
                AimeReporter.addOrientationData(Math.toDegrees(mOrientValues[0]),
                        Math.toDegrees(mOrientValues[1]), Math.toDegrees(mOrientValues[2]));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
