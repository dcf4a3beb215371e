/*
 * Times how long a page takes to appear inside the replace_container child. A hierarchy listener
 * on that container starts a PageTimer when a child is added or removed while the timer is idle,
 * and the measure and layout overrides stamp each pass. The next draw closes the measurement: it
 * reads the page tag from the last added child, logs the phase breakdown, reports start and end to
 * PerformanceMonitor, shows the text on a DebugUI activity and returns the timer to idle. Size
 * changes also publish the new height to ScreenUtils and post a LayoutSizeChangedEvent.
 */
package com.baidu.baidumaps.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.event.LayoutSizeChangedEvent;
import com.baidu.baidumaps.common.event.SettingsChangedEvent;
import com.baidu.mapframework.app.fpstack.DebugUI;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

public class BaseRelativeLayout extends RelativeLayout {

    /**
     * Installed on replace_container in onAttachedToWindow; only the first change seen while the
     * timer is idle starts a measurement, and later adds or removals before the next draw do not
     * move its start.
     */
    private class HierarchyListener implements OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // The add time is stamped before the idle check, so a measurement begun here starts
            // exactly at addViewTime and its add-view phase is 0 ms.
            pageTimer.markChildAdded();
            lastAddedChild = child;
            if (pageTimer.isIdle()) {
                pageTimer.startTime = pageTimer.addViewTime;
                pageTimer.idle = false;
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (pageTimer.isIdle()) {
                // A removal starts the clock at the removal itself, so the following add falls in
                // the add-view phase; for example, removed at 990 and added at 1000 gives H:10ms.
                pageTimer.start();
            }
        }
    }

    private ViewGroup replaceContainer;
    private HierarchyListener hierarchyListener;
    private final String logTag = "BaseFrameLayout";

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stamped on every pass, idle or not; only the last pass before the closing draw counts in
        // the durations.
        pageTimer.markMeasured();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pageTimer.markLaidOut();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ScreenUtils.setViewScreenHeight(h);
        // Posted to the view's queue, so subscribers receive the event after the size-change
        // callback has returned rather than from within it.
        post(new Runnable() {
            @Override
            public void run() {
                BMEventBus.getInstance().post(new LayoutSizeChangedEvent());
            }
        });
    }

    /**
     * Static, so only the first draw of any instance in the process posts the
     * SettingsChangedEvent.
     */
    private static boolean firstDraw = true;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            BMEventBus.getInstance().postDelay(new SettingsChangedEvent(), 0);
        }
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            // 绘制异常直接忽略
        }
        // The child is cleared once its tag is read, so each add sets the tag at most once; a
        // child without a tag leaves the previous pageTag in place.
        if (lastAddedChild != null) {
            Object tag = lastAddedChild.getTag();
            if (tag != null) {
                pageTimer.setPageTag(tag.toString());
            }
            lastAddedChild = null;
        }

        if (!pageTimer.isIdle()) { // 仅在打开页面或页面跳转时会有页面计时
            pageTimer.markDrawn();
            LogUtil2.debug(logTag, "" + pageTimer);
            if (!TextUtils.isEmpty(pageTimer.pageTag)) {
                // Nothing reaches PerformanceMonitor until some added child has carried a tag.
                PerformanceMonitor.getInstance().addStartTime(pageTimer.pageTag, pageTimer.startTime);
                PerformanceMonitor.getInstance().addEndTime(pageTimer.pageTag, pageTimer.drawTime);
            }
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null && activity instanceof DebugUI) {
                ((DebugUI) activity).updatePageVelocity(pageTimer.toString());
            }
            // Returning to idle lets the next add or removal start a fresh measurement; the
            // timestamps and pageTag stay as they are until overwritten.
            pageTimer.reset();
        }
    }

    /**
     * Set by the hierarchy listener and consumed by the next dispatchDraw.
     */
    private View lastAddedChild;
    private BaseRelativeLayout.PageTimer pageTimer = new BaseRelativeLayout.PageTimer();

    /**
     * Holds uptime timestamps for one page display, and each phase is the gap to the previous
     * stamp: start 1000, add 1000, measure 1012, layout 1020, draw 1035 prints T:35ms H:0ms M:12ms
     * L:8ms D:15ms.
     */
    private static class PageTimer {

        private long startTime;
        private long addViewTime;
        private long measureTime;
        private long layoutTime;
        private long drawTime;

        private boolean idle = true;

        private String pageTag;

        public PageTimer() {
        }

        public long getTotalTime() {
            return drawTime - startTime;
        }

        public long getAddViewDuration() {
            return addViewTime - startTime;
        }

        public long getMeasureDuration() {
            return measureTime - addViewTime;
        }

        public long getLayoutDuration() {
            return layoutTime - measureTime;
        }

        public long getDrawDuration() {
            return drawTime - layoutTime;
        }

        public void reset() {
            idle = true;
        }

        public boolean isIdle() {
            return idle;
        }

        public void start() {
            idle = false;
            startTime = SystemClock.uptimeMillis();
        }

        public void markChildAdded() {
            addViewTime = SystemClock.uptimeMillis();
        }

        public void markMeasured() {
            measureTime = SystemClock.uptimeMillis();
        }

        public void markLaidOut() {
            layoutTime = SystemClock.uptimeMillis();
        }

        public void markDrawn() {
            drawTime = SystemClock.uptimeMillis();
        }

        public void setPageTag(String pageTag) {
            this.pageTag = pageTag;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (pageTag != null) {
                builder.append(pageTag).append(" ");
            }
            builder.append("T:").append(getTotalTime()).append("ms ");
            builder.append("H:").append(getAddViewDuration()).append("ms ");
            builder.append("M:").append(getMeasureDuration()).append("ms ");
            builder.append("L:").append(getLayoutDuration()).append("ms ");
            builder.append("D:").append(getDrawDuration()).append("ms");
            return builder.toString();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The container lookup and the listener are created on the first attach and reused; the
        // listener is set again on every attach because detaching clears it.
        if (replaceContainer == null) {
            replaceContainer = (FrameLayout) findViewById(R.id.replace_container);
        }
        if (hierarchyListener == null) {
            hierarchyListener = new HierarchyListener();
        }
        if (replaceContainer != null) {
            replaceContainer.setOnHierarchyChangeListener(hierarchyListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (replaceContainer != null) {
            replaceContainer.setOnHierarchyChangeListener(null);
        }
        // Resetting on detach keeps an unfinished measurement from spanning the time the layout is
        // off the window.
        pageTimer.reset();
    }
}
