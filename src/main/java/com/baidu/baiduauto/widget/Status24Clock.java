/*
 * Shows the current time as text in the "k:mm" pattern and refreshes it every second while the
 * view is attached to a window. The constructors create the Calendar and set the format.
 * onAttachedToWindow creates the Handler and a Runnable that formats the time and reposts itself
 * at the next whole second of uptime. onDetachedFromWindow sets the stop flag and removes pending
 * posts, so it relies on mHandler and mTicker having been set by an earlier attach.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/**
 * 数字时钟
 */
public class Status24Clock extends DigitalClock {

	private static final String DEFAULT_FORMAT = "k:mm";
	
	private Runnable mTicker;
    private Handler mHandler;

    /**
     * Checked at the start of each tick, so a run that was already queued does nothing after
     * detach.
     */
    private boolean mTickerStopped = false;

    String mFormat = DEFAULT_FORMAT;
    Calendar mCalendar;

    public Status24Clock(Context context) {
        super(context);
        initClock(context);
    }

    public Status24Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        context.getResources();

        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        resetFormat();
        
    }

    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) return;
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));

                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of 1000 ms of uptime: now = 12345 gives 12345 +
                // 655 = 13000, and at an exact boundary such as 13000 it gives 14000, so the next
                // tick is never the same instant.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // Runs the first tick at once, so the text is set on attach rather than up to a second
        // later.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
    }

    private void resetFormat() {
    	mFormat = DEFAULT_FORMAT;
    }
    
}
