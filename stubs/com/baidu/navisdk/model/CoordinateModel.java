// Stand-in for the navigation engine's coordinate-type setting: 1 WGS-84, 2 GCJ-02.
package com.baidu.navisdk.model;

public class CoordinateModel {
    private static final CoordinateModel INSTANCE = new CoordinateModel();

    private int coordinateType = 2;

    public static CoordinateModel getInstance() {
        return INSTANCE;
    }

    public int getCoordinateType() {
        return coordinateType;
    }
}
