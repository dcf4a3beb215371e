// Stand-in for the navigation engine's guidance display helper: orientation of the guidance screen and its panels.
package com.baidu.navisdk.ui.routeguide.helper;

import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.util.resource.NavResources;

public class RouteGuideDisplayHelper {
    private static final RouteGuideDisplayHelper INSTANCE = new RouteGuideDisplayHelper();
    private boolean guidePanelInited;
    private View landscapeLeftPanel;

    public static RouteGuideDisplayHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPortrait() {
        return NavResources.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The panel left of the map in landscape, set by the guidance page. */
    public View getLandscapeLeftPanel() {
        return landscapeLeftPanel;
    }

    public boolean isGuidePanelInited() {
        return guidePanelInited;
    }

    public void initGuidePanel() {
        guidePanelInited = true;
    }
}
