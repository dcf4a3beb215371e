// Stand-in for the location engine's listener of dead-reckoning fixes (no such fixes are produced here).
package com.baidu.mapframework.location;

public interface VdrLocationChangeListener {
    void onReceivedVdrLocation(LocationManager.LocData locData, double[] vdrData);
}
