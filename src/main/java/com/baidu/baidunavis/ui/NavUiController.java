package com.baidu.baidunavis.ui;

import android.os.Bundle;

/**
 * The navigation UI's copy of the current route result.
 */
public class NavUiController {
    private static final NavUiController INSTANCE = new NavUiController();

    public static NavUiController getInstance() {
        return INSTANCE;
    }

    /** Replaces the shown result; null clears it. */
    public void update(Bundle result, boolean refresh) {
    }
}
