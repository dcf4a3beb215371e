// Stand-in for the navigation engine's road-condition segment: one stretch of the route with its traffic state.
package com.baidu.navisdk.model.datastruct;

import android.graphics.Color;

public class RoadConditionSegment {
    /** Cumulative end of this stretch along the route. */
    public int endIndex;
    /** 0 unknown, 1 clear, 2 slow, 3 jammed, 4 heavily jammed. */
    public int condition;

    public RoadConditionSegment(int endIndex, int condition) {
        this.endIndex = endIndex;
        this.condition = condition;
    }

    public static int getConditionColor(int condition) {
        switch (condition) {
            case 1:
                return Color.parseColor("#FF3AB65E");
            case 2:
                return Color.parseColor("#FFF5C330");
            case 3:
                return Color.parseColor("#FFE53935");
            case 4:
                return Color.parseColor("#FF8E1F1F");
            default:
                return Color.parseColor("#FF8FA8D8");
        }
    }
}
