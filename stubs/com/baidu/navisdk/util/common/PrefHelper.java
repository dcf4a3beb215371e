// Stand-in for the navigation engine's preference file.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences("navi_pref", Context.MODE_PRIVATE);
    }
}
