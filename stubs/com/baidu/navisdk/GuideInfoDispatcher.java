// Stand-in for the navigation engine's guidance-info dispatcher, which would pass the guidance panel's texts and icons on to other screens; there are none.
package com.baidu.navisdk;

import android.graphics.drawable.Drawable;

public class GuideInfoDispatcher {
    private static final GuideInfoDispatcher INSTANCE = new GuideInfoDispatcher();

    public static GuideInfoDispatcher getInstance() {
        return INSTANCE;
    }

    public void setRoadName(String name) {
    }

    public void setNextRoadName(String name) {
    }

    public void setRemainDistance(int metres) {
    }

    public void setTurnIconName(String name) {
    }

    public void setTurnIcon(Drawable icon) {
    }

    public void setRemainInfo(CharSequence info) {
    }

    public void setTotalRemainDistance(String distance, Drawable icon) {
    }

    public void setTotalRemainTime(String time, Drawable icon) {
    }

    public void setArrivalTime(String time) {
    }
}
