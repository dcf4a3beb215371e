/*
 * Inflates the settings layout and registers itself as the click listener of the back button and
 * the three rows. onClick either goes back or pushes the matching settings page onto the app's
 * page stack through the task manager.
 */
package com.baidu.baidunavis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * Navigation settings, opened from the settings row and the route result's tool box: a row for
 * each settings page (voice, during navigation, add-on functions).
 */
public class BNSettingPage extends BaseMiddlePage implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageContent is inherited from BaseMiddlePage; it is set here and cleared again in
        // onDestroyView.
        pageContent = inflater.inflate(R.layout.nav_settings_main, container, false);
        pageContent.findViewById(R.id.nav_settings_back).setOnClickListener(this);
        pageContent.findViewById(R.id.nav_setting_voice_layout).setOnClickListener(this);
        pageContent.findViewById(R.id.nav_setting_during_layout).setOnClickListener(this);
        pageContent.findViewById(R.id.nav_setting_addition_layout).setOnClickListener(this);
        return pageContent;
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four views falls through and does nothing.
        int id = v.getId();
        if (id == R.id.nav_settings_back) {
            goBack();
        } else if (id == R.id.nav_setting_voice_layout) {
            open(BNSettingVoicePage.class);
        } else if (id == R.id.nav_setting_during_layout) {
            open(BNSettingDuringPage.class);
        } else if (id == R.id.nav_setting_addition_layout) {
            open(BNSettingAdditionPage.class);
        }
    }

    /**
     * The page class name is the key navigateTo uses, and each opened page gets a new, empty
     * Bundle as its arguments.
     */
    private void open(Class<?> page) {
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), page.getName(), new Bundle());
    }

    @Override
    public void onDestroyView() {
        // Drops the page's reference to the view tree before the base class tears the view down,
        // so the destroyed views are not held past this point.
        pageContent = null;
        super.onDestroyView();
    }

    @Override
    public boolean supportFullScreen() {
        // Whether the page runs full screen is left to SystemAdaptorImpl.
        return SystemAdaptorImpl.isFullScreenSupported();
    }
}
