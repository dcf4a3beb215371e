// Stand-in for the material centre's material record (what the server would deliver; kept local).
package com.baidu.mapframework.mertialcenter.model;

public class MaterialModel {

    public String materialId;
    public String content;
    public String packageId;
    public String containerId;
    public int priority;
    public long startTime;
    public long endTIme;
    public double geoCenterLng;
    public double geoCenterLat;
    public int geoRadius;
    public int action;
    public String rule;
    public String ext;
    public long curTime;
    public String contentType;
    public String contentRule;
    public String materialStat;
    public int shield;
}
