// Stand-in for the search client's suggestion/history entry (one row of a suggestion list).
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

public class SuggestionHistoryInfo {
    public int cityId;
    private String title;
    private String subtitle;
    private String fbid;
    private String bid;
    private String uid;
    private String addword;
    private Point point;
    private int type = Integer.MIN_VALUE;
    private int subNodeType;

    /** Takes every value of {@code other}; a null argument clears this entry. */
    public void copy(SuggestionHistoryInfo other) {
        SuggestionHistoryInfo src = other != null ? other : new SuggestionHistoryInfo();
        cityId = src.cityId;
        title = src.title;
        subtitle = src.subtitle;
        fbid = src.fbid;
        bid = src.bid;
        uid = src.uid;
        addword = src.addword;
        point = src.point;
        type = src.type;
        subNodeType = src.subNodeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddword() {
        return addword;
    }

    public void setAddword(String addword) {
        this.addword = addword;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /** Suggestion type; Integer.MIN_VALUE when not set. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubNodeType() {
        return subNodeType;
    }

    public void setSubNodeType(int subNodeType) {
        this.subNodeType = subNodeType;
    }
}
