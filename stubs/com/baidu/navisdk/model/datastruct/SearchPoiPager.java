// Stand-in for the navigation engine's page of search results.
package com.baidu.navisdk.model.datastruct;

import java.util.ArrayList;

public class SearchPoiPager {
    private final int type;
    private final String keyword;
    private final String brand;
    private int result;
    private int status;
    private int enType;
    private final ArrayList<SearchPoi> poiList = new ArrayList<>();

    public SearchPoiPager(int type, String keyword, String brand) {
        this.type = type;
        this.keyword = keyword;
        this.brand = brand;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getBrand() {
        return brand;
    }

    public void setResult(int result, int status) {
        this.result = result;
        this.status = status;
    }

    /** 0 success, other values no result. */
    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    /** 1 when the results are for another keyword. */
    public int getEnType() {
        return enType;
    }

    public ArrayList<SearchPoi> getPoiList() {
        return poiList;
    }
}
