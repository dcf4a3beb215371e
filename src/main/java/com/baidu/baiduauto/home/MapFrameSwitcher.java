/*
 * Reports to UpdateManager whether the map frame page is showing; keeps no state itself.
 */
package com.baidu.baiduauto.home;

import com.baidu.baidumaps.common.update.UpdateManager;

public class MapFrameSwitcher {

    public MapFrameSwitcher() {
    }

    public void setMapFramePage(boolean isMapFramePage) {
        UpdateManager.getInstance().setInMapFrame(isMapFramePage);
    }

}
