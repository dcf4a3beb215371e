// Stand-in for the navigation engine's route-sort (preference) panel state and its label text.
package com.baidu.navisdk.module.routesort;

public class RouteSortManager {
    private static final RouteSortManager INSTANCE = new RouteSortManager();
    private static final int[] BITS = {1, 4, 8, 16, 512, 0x20};
    private static final String[] TEXTS = {"智能推荐", "少收费", "躲避拥堵", "不走高速", "高速优先", "避开限行"};

    /** Whether the route-sort button is offered. */
    public boolean enabled = true;

    public static RouteSortManager getInstance() {
        return INSTANCE;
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
