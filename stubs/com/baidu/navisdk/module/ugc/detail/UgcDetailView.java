// Stand-in for the navigation engine's traffic-event detail view: the detail comes from a server that cannot be reached, so the view shows the failure and the status listener hears it.
package com.baidu.navisdk.module.ugc.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.ugc.UgcStatusListener;

public class UgcDetailView {
    /** Host callbacks. */
    public interface Callback {
        void onFinish();

        boolean guideLogin(int type);

        String getConfigString(String defaultString);
    }

    private Callback callback;
    private UgcStatusListener statusListener;

    public UgcDetailView(Callback callback) {
        this.callback = callback;
    }

    public void setStatusListener(UgcStatusListener listener) {
        statusListener = listener;
    }

    public View createView(Activity activity, String eventId, String bduss, Bundle args) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText("事件详情加载失败，请检查网络后重试");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        if (statusListener != null) {
            statusListener.onLoadFailed(eventId);
        }
        return view;
    }

    public void onBackPressed() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        callback = null;
        statusListener = null;
    }
}
