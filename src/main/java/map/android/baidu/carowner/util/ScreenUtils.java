/*
 * Converts dp to pixels with the system display density, rounded half up.
 */
package map.android.baidu.carowner.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
