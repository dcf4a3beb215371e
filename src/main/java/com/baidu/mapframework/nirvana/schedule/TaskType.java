package com.baidu.mapframework.nirvana.schedule;

/**
 * What kind of work a task does: data work, setup work at start-up, or work for one UI page.
 */
public class TaskType {
    public static final int DATA = 0;
    public static final int SETUP_DATA = 1;
    public static final int UPDATE_DATA = 2;
    public static final int UI_PAGE = 3;

    private final int kind;
    private final String page;

    protected TaskType(int kind, String page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public String toString() {
        return page == null ? "type" + kind : "page:" + page;
    }
}
