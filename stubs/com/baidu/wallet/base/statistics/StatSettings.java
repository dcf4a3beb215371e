// Stand-in for the wallet SDK's statistics settings.
package com.baidu.wallet.base.statistics;

import android.content.Context;

public class StatSettings {

    private static StatSettings instance;

    public static synchronized StatSettings getInstance(Context context) {
        if (instance == null) {
            instance = new StatSettings();
        }
        return instance;
    }

    public void setReleaseVesionFlag(boolean release) {
    }
}
