// Stand-in for the navigation engine's trip-result module: its view is a plain panel with the
// share of the route covered and a button that leaves; the engine's result data is not rebuilt.
package com.baidu.navisdk.naviresult;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NaviResultManager {
    /** What the result page asks of the app. */
    public interface Callback {
        void onNaviFinish();

        void openTrackList();

        void openWithOpenAPI(String url);

        void openWithOpenAPINoTitleBar(String url);

        void startForResult(boolean needsBack);

        void prepareBundle();

        void startWalkNavi();

        void onExit();

        void shareLink(String linkUrl, String imgUrl, String title, String desc);

        boolean isShareEnabled();

        void openCurrentActivity();

        void refreshResult();
    }

    /** 1 while a result page is showing, 0 after it is left. */
    public static int resultState;

    private static final NaviResultManager INSTANCE = new NaviResultManager();

    private Callback callback;

    public static NaviResultManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public View createView(Activity activity, Bundle args, boolean back) {
        if (activity == null) {
            return null;
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFF1E232B);
        TextView text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(24);
        text.setText("导航结束，完成 " + Math.round(NaviResultStats.getInstance().getNaviCompletePercentage() * 100) + "%");
        panel.addView(text);
        Button exit = new Button(activity);
        exit.setText("退出");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
        panel.addView(exit);
        return panel;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        callback = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** This panel keeps no inner state to step back through. */
    public boolean onBackPressed() {
        return false;
    }

    public void exitResultPage() {
        resultState = 0;
    }

    public void handleActivityResult(boolean ok) {
    }
}
