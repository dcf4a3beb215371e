package com.baidu.baidunavis.modules.locallimit.model;

/**
 * One restriction rule: plateType 1 for local plates, 0 for non-local; limitStatus -1 unknown,
 * 0 not restricted now, 1 restricted now.
 */
public class LimitDetail {
    public int plateType;
    public int limitStatus = -1;
    public LimitInfo limitInfo = new LimitInfo();

    public LimitDetail() {
    }

    /** A row that only shows a title, such as "no restriction". */
    public LimitDetail(String title) {
        limitInfo.title = title;
    }

    public static class LimitInfo {
        public String title = "";
        public String date;
        public String rule;
        public String area;
        /** The restricted area's outline for the map overlay; empty when there is none. */
        public String geometry;
    }
}
