// Stand-in for the navigation engine's route-sort (preference) data: the choices the panel lists, their icons and the
// current preference as text. Bits as the app reads them: 1 recommended, 2 highway first, 4 no highway, 8 less toll,
// 16 avoid jams, 0x20 avoid the plate's restrictions.
package com.baidu.navisdk.module.routesort;

import com.baidu.navisdk.R;

import java.util.ArrayList;

public class RouteSortManager {
    private static final int[] BITS = {1, 16, 2, 4, 8, 0x20};
    private static final String[] TEXTS = {"智能推荐", "躲避拥堵", "高速优先", "不走高速", "少收费", "避开限行"};
    private static final RouteSortManager INSTANCE = new RouteSortManager();

    /** Whether the route-sort button is offered. */
    public boolean enabled = true;

    private final ArrayList<RouteSortItem> routeSortList = new ArrayList<RouteSortItem>();

    public static RouteSortManager getInstance() {
        return INSTANCE;
    }

    private RouteSortManager() {
        // The plate restriction is no choice of its own: it stays with whichever preference is picked.
        for (int i = 0; i < BITS.length - 1; i++) {
            routeSortList.add(new RouteSortItem(TEXTS[i], BITS[i]));
        }
    }

    public ArrayList<RouteSortItem> getRouteSortList() {
        return routeSortList;
    }

    public int getIconResId(int prefer, boolean selected) {
        return selected ? R.drawable.nsdk_navi_route_sort_blue : R.drawable.nsdk_navi_route_sort;
    }

    /** The current preference as text, e.g. "躲避拥堵、不走高速". */
    public String getPreferText() {
        int prefer = PreferManager.getInstance().getPreferValue();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < BITS.length; i++) {
            if ((prefer & BITS[i]) != 0) {
                if (sb.length() > 0) {
                    sb.append('、');
                }
                sb.append(TEXTS[i]);
            }
        }
        return sb.length() == 0 ? TEXTS[0] : sb.toString();
    }
}
