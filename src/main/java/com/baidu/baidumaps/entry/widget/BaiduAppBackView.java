/*
 * A floating bar with back and close buttons that the user can drag up and down.
 * dispatchTouchEvent moves the view by the finger's offset while keeping it between the status bar
 * and the bottom of the screen, and records the view's starting Y on each press. onClick compares
 * the current Y with that start to tell a drag from a tap. Both buttons hide the bar through
 * EntryManager; the back button also sends a VIEW intent for a fixed URI.
 */
package com.baidu.baidumaps.entry.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.entry.EntryManager;
import com.baidu.mapframework.common.util.ScreenUtils;

public class BaiduAppBackView extends RelativeLayout implements View.OnClickListener {
    /**
     * The view's Y at ACTION_DOWN, which onClick compares against to detect a drag.
     */
    private float startViewY;
    /**
     * The touch Y at ACTION_DOWN, in the view's own coordinates.
     */
    private float downY;
    public BaiduAppBackView(Context context) {
        this(context, null);
    }

    public BaiduAppBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduAppBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.baidu_app_back_view, this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = currentY;
                startViewY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // ev.getY is relative to the view, which moves with each setY, so dy is the
                // finger's offset from its grab point; for example, grabbed at 20 with the finger
                // now at 35, the view moves down 15.
                int dy = (int) (currentY - downY);
                // Moves toward the status bar are stopped once the top reaches it, and downward
                // moves stop once the bottom reaches the screen height; moving back away from
                // either edge is still allowed.
                if ((getY() <= ScreenUtils.getStatusBarHeightFullScreen(getContext()) && dy < 0)
                || (getY() >= ScreenUtils.getViewScreenHeight(getContext()) - getMeasuredHeight() && dy > 0)) {
                    break;
                }
                setY(getY() + dy);
                break;
        }

        // Events still reach the child views, so the buttons keep receiving their clicks after a
        // drag.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // 拖动后松手不视为点击
        if (Math.abs(getY() - startViewY) >= 3) {
            return;
        }
        if (view.getId() == R.id.ll_back) {
            EntryManager.getInstance().hideBackView();
            try {
                Uri uri = Uri.parse("baiduboxapp://donothing");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // The intent is started from the application context rather than an Activity,
                // which Android allows only with NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaiduMapApplication.getInstance().startActivity(intent);

            } catch (Exception e) {
                // A failed start, such as no app handling the URI, is caught here; the bar has
                // already been hidden before the attempt.
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_close) {
            EntryManager.getInstance().hideBackView();
        }

    }
}
