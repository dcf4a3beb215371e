package com.baidu.baidunavis.model;

/**
 * The current navigation session: how it was entered and the nodes it was planned with.
 */
public class NaviSessionHolder {
    private static final NaviSessionHolder INSTANCE = new NaviSessionHolder();

    private int entryType;
    private int carType;
    private NaviNode startNode;
    private String sessionId = "";
    private String sessionKey = "";

    public static NaviSessionHolder getInstance() {
        return INSTANCE;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getCarType() {
        return carType;
    }

    public NaviNode getStartNode() {
        return startNode;
    }

    public void setStartNode(NaviNode startNode) {
        this.startNode = startNode;
    }

    /** Starts a new session; the id is the start time. */
    public void newSession() {
        sessionId = String.valueOf(System.currentTimeMillis());
        sessionKey = Integer.toHexString(sessionId.hashCode());
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionInfo() {
        return "id=" + sessionId + "&entry=" + entryType;
    }

    private int angle;
    private final float[] sensorData = new float[3];

    /** The device's heading during the session, in degrees. */
    public synchronized void updateAngle(int angleX) {
        angle = angleX;
    }

    /** The device's heading, pitch and roll during the session, in degrees. */
    public synchronized void updateSensorData(float angleX, float angleY, float angleZ) {
        sensorData[0] = angleX;
        sensorData[1] = angleY;
        sensorData[2] = angleZ;
    }
}
