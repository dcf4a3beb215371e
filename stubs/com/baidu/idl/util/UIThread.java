// Stand-in for the vision SDK's thread helper: tells whether the caller is on the UI thread.
package com.baidu.idl.util;

import android.os.Looper;

public class UIThread {

    private UIThread() {
    }

    public static boolean isUITread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
