package com.baidu.mapframework.app.fpstack;

import android.text.TextUtils;

/**
 * One entry of the page history: the task (activity class) and the page class shown in it, plus
 * the optional signatures that tell apart several instances of the same task or page.
 */
public class HistoryRecord {

    public String taskName;
    public String pageName;
    public String taskSignature;
    public String pageSignature;

    public HistoryRecord(String taskName, String pageName) {
        this(taskName, pageName, null);
    }

    public HistoryRecord(String taskName, String pageName, String pageSignature) {
        this.taskName = taskName;
        this.pageName = pageName;
        this.pageSignature = pageSignature;
    }

    /**
     * A signature unique to this task instance.
     */
    public static String genSignature(Object task) {
        return task.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(task));
    }

    /**
     * Same task and page; the signatures are compared only when both records have one.
     */
    public boolean matches(HistoryRecord other) {
        if (other == null || !TextUtils.equals(taskName, other.taskName)
                || !TextUtils.equals(pageName, other.pageName)) {
            return false;
        }
        return pageSignature == null || other.pageSignature == null
                || pageSignature.equals(other.pageSignature);
    }

    @Override
    public String toString() {
        return "HistoryRecord{" + taskName + ", " + pageName + ", " + pageSignature + "}";
    }
}
