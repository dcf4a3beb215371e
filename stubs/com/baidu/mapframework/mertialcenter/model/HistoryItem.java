// Stand-in for the material centre's message-history entry.
package com.baidu.mapframework.mertialcenter.model;

public class HistoryItem {

    public String materialId;
    public String template;
    public String identifyId;
    public long showTime;
    public long endTime;
    public int readState;
}
