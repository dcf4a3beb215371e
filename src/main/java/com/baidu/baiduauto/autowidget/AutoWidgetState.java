/*
 * Holds the latest guidance texts and turn icon for the widget in one shared instance, plus three
 * static flags that sit outside that instance. The instance is built through the nested holder
 * class on the first getInstance call, and the JVM's class initialization makes that happen once.
 * Every string field starts empty, so its getter returns "" rather than null until a setter stores
 * another value.
 */
package com.baidu.baiduauto.autowidget;

public class AutoWidgetState {

    /** Whether a widget of the app is placed on the home screen. */
    public static boolean widgetEnabled;

    /** Set while the map activity is destroyed, so the widget opens it again on a click. */
    public static boolean activityDestroyed;

    /** Whether the map view is destroyed with the activity (else the widget keeps drawing it). */
    public static boolean destroyMapOnExit = true;

    /**
     * Private, so getInstance is the only way to reach an instance.
     */
    private AutoWidgetState(){
    }

    public static AutoWidgetState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A per-instance flag, separate from the static widgetEnabled; nothing here ties the two
     * together.
     */
    private boolean enabled;

    /**
     * Starts at 0 until a setter stores a value.
     */
    private int turnIcon;
    private String meterInfo = "";
    private String labelInfo = "";
    private String linkToInfo = "";
    private String nextRoadName = "";
    private String totalRemainDist = "";
    private String totalRemainTime = "";
    private String arrivalTime = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTurnIcon() {
        return turnIcon;
    }

    public void setTurnIcon(int mTurnIconNameS) {
        this.turnIcon = mTurnIconNameS;
    }

    public String getMeterInfo() {
        return meterInfo;
    }

    public void setMeterInfo(String mAfterMeterInfoS) {
        this.meterInfo = mAfterMeterInfoS;
    }

    public String getLabelInfo() {
        return labelInfo;
    }

    public void setLabelInfo(String mAfterLabelInfoS) {
        this.labelInfo = mAfterLabelInfoS;
    }

    public String getLinkToInfo() {
        return linkToInfo;
    }

    public void setLinkToInfo(String mLinkToInfoS) {
        this.linkToInfo = mLinkToInfoS;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String mNextRoadNameS) {
        this.nextRoadName = mNextRoadNameS;
    }

    public String getTotalRemainDist() {
        return totalRemainDist;
    }

    public void setTotalRemainDist(String mTotalRemainDistS) {
        this.totalRemainDist = mTotalRemainDistS;
    }

    public String getTotalRemainTime() {
        return totalRemainTime;
    }

    public void setTotalRemainTime(String mTotalRemainTimeS) {
        this.totalRemainTime = mTotalRemainTimeS;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String mArrivalTimeS) {
        this.arrivalTime = mArrivalTimeS;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, so the instance is created lazily.
     */
    public static class InstanceHolder {
        private static final AutoWidgetState INSTANCE = new AutoWidgetState();
    }
}
