package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;

/**
 * A page of the page stack, identified by its class name and an optional tag (its signature).
 */
public interface Page {

    /**
     * Status bar look a page asks for.
     */
    enum PageStyle {
        WHITE,
        BLACK
    }

    String getPageTag();

    /**
     * Return true when the page handled the back key itself.
     */
    boolean onBackPressed();

    /**
     * Called when the page is shown again because the page above it went back, with the bundle
     * that page passed to goBack.
     */
    void onBackFromOtherPage(Bundle args);
}
