package com.baidu.baiduauto.route.car.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Panel for a traffic (UGC) event tapped on the map. It attaches itself over the activity's
 * content while shown. The short names are what the map pages call:
 * a(uid, checked) shows an event, b() tells whether it is shown, c() whether its detail is still
 * loading, a() closes it and d() removes it at once.
 */
public class AutoRouteMapLayout extends FrameLayout {
    private final TextView detailView;
    private boolean showing = false;
    private boolean loading = false;
    private String eventUid;
    private boolean eventChecked;

    public AutoRouteMapLayout(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        detailView = new TextView(context);
        detailView.setPadding(pad, pad, pad, pad);
        detailView.setBackgroundColor(Color.WHITE);
        detailView.setTextColor(0xff333333);
        addView(detailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        detailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                a();
            }
        });
    }

    /**
     * Shows the event with this uid; checked marks an event the user reported or confirmed.
     */
    public void showUgcEvent(String uid, boolean checked) {
        eventUid = uid;
        eventChecked = checked;
        loading = true;
        detailView.setText(checked ? "\u5df2\u786e\u8ba4\u7684\u8def\u51b5\u4e8b\u4ef6" : "\u8def\u51b5\u4e8b\u4ef6");
        attach();
        showing = true;
        // The detail comes from the event server, which is not reachable: what is known is shown.
        loading = false;
    }

    public void a(String uid, boolean checked) {
        showUgcEvent(uid, checked);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean b() {
        return isShowing();
    }

    public boolean c() {
        return loading;
    }

    public void a() {
        dismiss();
    }

    public void d() {
        dismiss();
    }

    public void dismiss() {
        showing = false;
        loading = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Results of pages opened from the panel (e.g. sign-in to comment) come back here; the panel
     * shows the event again when it is still open.
     */
    public void a(int requestCode, int resultCode, Intent data) {
        if (showing && eventUid != null) {
            showUgcEvent(eventUid, eventChecked);
        }
    }

    private void attach() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        if (content != null) {
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
