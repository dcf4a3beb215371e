/*
 * Singleton observer that, while registered with UdcCenter, responds to every model change by
 * asking MyMapControl to refresh its home and company display.
 */
package com.baidu.baidumaps.ugc.shortcut;

import com.baidu.baidumaps.mymap.MyMapControl;
import com.baidu.mapframework.mertialcenter.UdcCenter;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.mapframework.mertialcenter.model.UdcObserver;

public class UdcChangeListener extends UdcObserver {
    /**
     * The holder class defers creating the instance until getInstance is first called.
     */
    private static final class InstanceHolder {
        static final UdcChangeListener INSTANCE = new UdcChangeListener();
    }

    public static UdcChangeListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void registerListener() {
        UdcCenter.registerListener(new String[]{}, this);
    }

    public void unregisterListener() {
        UdcCenter.unregisterListener(this);
    }

    @Override
    public void onUdcModelChanged(UdcModel udcModel) {
        MyMapControl.getInstance().refreshHomeCompany();
    }
}
