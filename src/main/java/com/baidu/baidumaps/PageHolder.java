package com.baidu.baidumaps;

import com.baidu.mapframework.app.fpstack.Page;

/**
 * Holds the page an activity last showed, so it can be dropped when the activity goes.
 */
public class PageHolder {
    private Page page;

    public Page get() {
        return page;
    }

    public void set(Page page) {
        this.page = page;
    }
}
