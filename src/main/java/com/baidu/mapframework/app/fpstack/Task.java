package com.baidu.mapframework.app.fpstack;

import android.os.Bundle;

import java.util.Stack;

/**
 * Something that shows pages: it opens a page by class name and goes back to the previous one.
 */
public interface Task {

    void navigateTo(String pageName, String pageSignature, Bundle args);

    TaskManager getTaskManager();

    Stack<Page> getPageStack();

    /**
     * Shows the page of the latest record after going back; false when there is none.
     */
    boolean handleBack(Bundle args);

    boolean goBack(Bundle args);

    boolean goBack();
}
