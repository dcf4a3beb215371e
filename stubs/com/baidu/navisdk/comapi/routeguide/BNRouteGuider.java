// Stand-in for the navigation engine's route guider: the car position and heading come from the last GPS fix it was given.
package com.baidu.navisdk.comapi.routeguide;

import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    /** Last fix: longitude and latitude times 1e5, and heading in degrees. */
    private int lastX;
    private int lastY;
    private float lastDirection;
    private boolean hasFix;

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public void SetCruiseSetting(Bundle bundle) {
    }

    public void setLocateMode(int mode) {
    }

    public boolean startRouteCruise() {
        return true;
    }

    public void stopRouteCruise() {
    }

    public void setBrowseStatus(boolean browse) {
    }

    public void setVoiceMode(int mode) {
    }

    public void SetOtherCameraSpeak(boolean speak) {
    }

    public void SetOverspeedSpeak(boolean speak) {
    }

    public void SetStraightSpeak(boolean speak) {
    }

    public void triggerGPSDataChange(int x, int y, float speed, float direction, float accuracy,
                                     float altitude, int satellites, int locType, long locTime) {
        lastX = x;
        lastY = y;
        lastDirection = direction;
        hasFix = true;
    }

    /** The car position (degrees times 1e6) and heading from the last fix; false without a fix. */
    public boolean getCarInfoForAnim(GeoPoint out, int[] rotate) {
        if (!hasFix) {
            return false;
        }
        if (out != null) {
            out.setLongitudeE6(lastX * 10);
            out.setLatitudeE6(lastY * 10);
        }
        if (rotate != null && rotate.length > 0) {
            rotate[0] = (int) lastDirection;
        }
        return true;
    }

    public float GetCarRotateAngle() {
        return lastDirection;
    }
}
