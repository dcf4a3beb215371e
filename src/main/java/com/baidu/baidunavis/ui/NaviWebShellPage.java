/*
 * Opens a URL in the app's web page through two static entry points that differ only in the
 * no_title_bar flag; onViewCreated reads that flag back from the page arguments.
 */
package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.ugc.AutoWebPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * The app's web page opened from navigation pages for a URL, with or without its title bar.
 */
public class NaviWebShellPage extends AutoWebPage {
    private static final String NO_TITLE_BAR = "no_title_bar";

    public static void open(String url, Activity activity) {
        open(url, activity, false);
    }

    public static void openNoTitleBar(String url, Activity activity) {
        open(url, activity, true);
    }

    /**
     * Packs the URL under webview_url and the flag under no_title_bar, then pushes this class by
     * name from the given activity.
     */
    private static void open(String url, Activity activity, boolean noTitleBar) {
        Bundle args = new Bundle();
        args.putString("webview_url", url);
        args.putBoolean(NO_TITLE_BAR, noTitleBar);
        TaskManagerFactory.getTaskManager().navigateTo(activity, NaviWebShellPage.class.getName(), args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getPageArguments();
        // Arguments may be null and a missing flag reads as false, so the bar stays unless
        // openNoTitleBar was used. The parent of R.id.title is hidden, which removes the whole bar
        // and not only its text.
        if (args != null && args.getBoolean(NO_TITLE_BAR)) {
            ((View) view.findViewById(R.id.title).getParent()).setVisibility(View.GONE);
        }
    }
}
