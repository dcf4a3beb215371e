package com.baidu.mapframework.common.beans;

/**
 * Posted with the direction of the route at the car; Integer.MIN_VALUE means no direction.
 */
public class RouteAngleEvent {
    private final int angle;

    public RouteAngleEvent(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
