/*
 * Forwards device orientation readings to the navigation session and to the route planner. Each
 * send method does nothing until the navigation engine reports it is initialized, so readings that
 * arrive earlier are dropped rather than queued. registerSensorListener connects the shared sensor
 * controller to these methods.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.model.NaviSessionHolder;
import com.baidu.mapframework.common.sensor.SensorController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;

public class SensorDataController {
    private SensorDataController() {
    }

    /**
     * The holder class is loaded only on the first call, so the single instance is created lazily,
     * and JVM class initialization builds it once without explicit locking.
     */
    public static SensorDataController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final SensorDataController INSTANCE = new SensorDataController();
    }

    public void sendAngle(int angleX) {
        if (NaviManager.engineInitialized) {
            NaviSessionHolder.getInstance().updateAngle(angleX);
        }
    }

    public void sendAngleToRoutePlan(int angleX) {
        if (NaviManager.engineInitialized) {
            BNRoutePlaner.getInstance().setSensorAngle(angleX, 1.0);
        }
    }

    public void sendSensorData(float angleX, float angleY, float angleZ) {
    	
    	if(NaviManager.engineInitialized)
    	{
    		NaviSessionHolder.getInstance().updateSensorData(angleX, angleY, angleZ);
    	}
    }
    
    public void sendSensorDataToRoutePlan(float angleX, float angleY,
            float angleZ) {
        if (NaviManager.engineInitialized) {
            BNRoutePlaner.getInstance().setSensorData(angleX, angleY, angleZ);
        }
    }

    public void registerSensorListener() {
        // Only onSensorDataChanged does any work; onSensorChanged is left empty. The session gets
        // the integer angle, then that angle plus elements 1 and 2 converted from radians to
        // degrees. The route planner gets the three raw elements unconverted, so originSensor must
        // hold at least three values.
        SensorController.getInstance().addListener(new SensorController.SensorListener() {
            @Override
            public void onSensorChanged(int angleX) {
            }

            @Override
            public void onSensorDataChanged(int angleX, float[] originSensor) {
                sendAngle(angleX);
                SensorDataController.this.sendSensorData(angleX, (float) Math.toDegrees(originSensor[1]),
                        (float) Math.toDegrees(originSensor[2]));
                sendSensorDataToRoutePlan(originSensor[0], originSensor[1], originSensor[2]);
            }
        });
    }
}
