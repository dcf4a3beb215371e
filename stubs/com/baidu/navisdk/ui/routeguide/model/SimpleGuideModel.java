// Stand-in for the navigation engine's simple guidance model: turn icons by name and the "in N metres" texts.
package com.baidu.navisdk.ui.routeguide.model;

import com.baidu.navisdk.util.common.NaviStringUtils;

import java.util.HashMap;
import java.util.Map;

public class SimpleGuideModel {
    private static final SimpleGuideModel INSTANCE = new SimpleGuideModel();
    private static final String AFTER = "后";

    /** Turn icon drawable ids by the engine's icon name; filled as guidance reports icons. */
    public final Map<String, Integer> turnIconMap = new HashMap<>();

    public static SimpleGuideModel getInstance() {
        return INSTANCE;
    }

    /** "500米后" for 500. */
    public String getFrontInfo(int remainDist) {
        StringBuffer sb = new StringBuffer();
        NaviStringUtils.formatDistance(remainDist, NaviStringUtils.UnitLangEnum.ZH, sb);
        return sb.append(AFTER).toString();
    }

    /** The part up to and including "后". */
    public String getInfoStart(String frontInfo) {
        if (frontInfo == null) {
            return null;
        }
        int i = frontInfo.indexOf(AFTER);
        return i < 0 ? frontInfo : frontInfo.substring(0, i + 1);
    }

    /** The part after "后". */
    public String getInfoEnd(String frontInfo) {
        if (frontInfo == null) {
            return null;
        }
        int i = frontInfo.indexOf(AFTER);
        return i < 0 ? "" : frontInfo.substring(i + 1);
    }

    public String getNextRoadInfo(String nextRoadName) {
        return nextRoadName == null ? "" : nextRoadName;
    }
}
