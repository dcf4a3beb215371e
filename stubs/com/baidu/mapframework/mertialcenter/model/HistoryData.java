// Stand-in for the material centre's message-history page.
package com.baidu.mapframework.mertialcenter.model;

import java.util.List;

public class HistoryData {

    public List<HistoryItem> list;
    public int dbMaxId;
    public int totalCount;
    public int pageCur;
    public int pageCount;
}
