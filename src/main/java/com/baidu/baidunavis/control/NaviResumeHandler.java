package com.baidu.baidunavis.control;

import com.baidu.navisdk.ui.routeguide.mapmode.MapModeViewController;

/**
 * Brings navigation state up to date when the route page resumes.
 */
public class NaviResumeHandler {
    public static final NaviResumeHandler INSTANCE = new NaviResumeHandler();

    public void onResume() {
        MapModeViewController.getInstance().refreshTrafficState();
    }
}
