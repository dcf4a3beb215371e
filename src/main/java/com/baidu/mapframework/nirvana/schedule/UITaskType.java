/*
 * Task type for the work of one UI page; toString yields "page:" followed by the page name.
 */
package com.baidu.mapframework.nirvana.schedule;

public class UITaskType extends TaskType {

    private UITaskType(String page) {
        super(UI_PAGE, page);
    }

    public static UITaskType forPage(String page) {
        return new UITaskType(page);
    }
}
