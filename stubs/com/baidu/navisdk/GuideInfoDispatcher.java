// Stand-in for the navigation engine's guidance-info dispatcher: keeps the last guidance texts and icons the guidance panel hands on.
package com.baidu.navisdk;

import android.graphics.drawable.Drawable;

public class GuideInfoDispatcher {
    private static final GuideInfoDispatcher INSTANCE = new GuideInfoDispatcher();

    public String roadName;
    public String nextRoadName;
    public int remainDistance;
    public String turnIconName;
    public Drawable turnIcon;
    public CharSequence remainInfo;
    public String totalRemainDistance;
    public String totalRemainTime;
    public String arrivalTime;

    public static GuideInfoDispatcher getInstance() {
        return INSTANCE;
    }

    public void setRoadName(String name) {
        roadName = name;
    }

    public void setNextRoadName(String name) {
        nextRoadName = name;
    }

    public void setRemainDistance(int metres) {
        remainDistance = metres;
    }

    public void setTurnIconName(String name) {
        turnIconName = name;
    }

    public void setTurnIcon(Drawable icon) {
        turnIcon = icon;
    }

    public void setRemainInfo(CharSequence info) {
        remainInfo = info;
    }

    public void setTotalRemainDistance(String distance, Drawable icon) {
        totalRemainDistance = distance;
    }

    public void setTotalRemainTime(String time, Drawable icon) {
        totalRemainTime = time;
    }

    public void setArrivalTime(String time) {
        arrivalTime = time;
    }
}
