package com.baidu.mapframework.common.beans.map;

/**
 * Asks the traffic button to refresh. By default the traffic setting is left unchanged.
 */
public class TrafficBtnRefreshEvent {
    public boolean showButDoNotChangeConfig = true;
    public boolean showPredictChange;

    public TrafficBtnRefreshEvent() {
    }

    public TrafficBtnRefreshEvent(boolean showButDoNotChangeConfig, boolean showPredictChange) {
        this.showButDoNotChangeConfig = showButDoNotChangeConfig;
        this.showPredictChange = showPredictChange;
    }
}
