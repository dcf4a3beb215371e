package com.baidu.mapframework.common.util;

import android.hardware.SensorManager;

/**
 * Sensor maths that tolerates the rotation vectors some devices deliver with extra values.
 */
public class SensorMath {

    private SensorMath() {
    }

    /**
     * Like SensorManager.getRotationMatrixFromVector, using only the first four vector values.
     */
    public static void getRotationMatrixFromVector(float[] matrix, float[] rotationVector) {
        if (rotationVector.length > 4) {
            float[] v = new float[4];
            System.arraycopy(rotationVector, 0, v, 0, 4);
            rotationVector = v;
        }
        SensorManager.getRotationMatrixFromVector(matrix, rotationVector);
    }
}
