package com.baidu.mapframework.opencontrol;

/**
 * Map operations of the page that is on screen, registered in OpenControlManager.
 */
public interface OpenMapHandler {

    void setTraffic(boolean trafficOpen);

    void setFollowing(boolean isFollowing);

    void zoomIn();

    void zoomOut();
}
