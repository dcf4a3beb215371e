// Stand-in for the user-data (home/company) change observer.
package com.baidu.mapframework.mertialcenter.model;

public abstract class UdcObserver {

    public abstract void onUdcModelChanged(UdcModel udcModel);
}
