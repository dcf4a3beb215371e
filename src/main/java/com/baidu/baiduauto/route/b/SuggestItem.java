/*
 * Holds the data for one suggestion or history row as PoiSearchAdapter reads it. The type picks
 * the row layout, and the title, address, distance, tag and sub-point fields fill its views. Most
 * fields use plain getters and setters, while the public fields are read directly. Unset strings
 * and lists stay null, and the adapter treats null the same as empty.
 */
package com.baidu.baiduauto.route.b;

import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.List;

public class SuggestItem {
    private Point point;
    /**
     * Matched against PoiSearchAdapter's TYPE_ constants. It is zero by default, which is the
     * history type.
     */
    private int type;
    /**
     * Starts at Integer.MIN_VALUE rather than zero until setSutType runs.
     */
    private int sutTypeValue = Integer.MIN_VALUE;
    private String title;
    private String address;
    private String uid;
    private String bid;
    private String addWord;
    private String buildingId;
    private String floorId;
    /**
     * When true, the adapter hides the right arrow on history rows.
     */
    private boolean same;
    private int subtype;
    private String tagShowName;
    /**
     * Zero or below keeps the layout's tag size; a positive value is shown one unit larger.
     */
    private int tagFontSize;
    private String tagColor;
    private String tagBgColor;
    /**
     * When non-empty, this must be an ArrayList, because the adapter casts it to one.
     */
    private List<SusvrResponse.PoiElement.SubPoi> subPois;
    /**
     * HTML text that, when non-empty, appears on the right of a suggestion row in place of the
     * arrow.
     */
    private String distance;
    /**
     * When non-empty, shown instead of the title on suggestion rows.
     */
    public String altTitle;

    public SusvrResponse.PoiElement.Jump jump;
    /**
     * Copied from jump: the page a suggestion opens and how it is opened.
     */
    public String jumpUrl;
    public int jumpType;
    public String extraH;
    public String extraI;
    public String extraK;
    public int extraL;
    /**
     * Starts at -1 rather than zero until setNodeType runs.
     */
    private int nodeType = -1;

    public String l1c1Text;
    /**
     * When non-empty, the adapter keeps it in the info line instead of the address.
     */
    public String infoHtml;
    public String text13;
    public String rating;
    public String text22;
    public String text23;

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public int getSutType() {
        return sutTypeValue;
    }

    public void setSutType(final int sut) {
        this.sutTypeValue = sut;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(final String bid) {
        this.bid = bid;
    }

    public String getAddWord() {
        return addWord;
    }

    public void setAddWord(final String addWord) {
        this.addWord = addWord;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(final String buildingid) {
        this.buildingId = buildingid;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(final String floorid) {
        this.floorId = floorid;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(final boolean isSame) {
        this.same = isSame;
    }

    public List<SusvrResponse.PoiElement.SubPoi> getSubPois() {
        return subPois;
    }

    public void setSubPois(final List<SusvrResponse.PoiElement.SubPoi> subpois) {
        this.subPois = subpois;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(final int subtype) {
        this.subtype = subtype;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(final String distance) {
        this.distance = distance;
    }

    public String getTagShowName() {
        return tagShowName;
    }

    public void setTagShowName(final String tagShowName) {
        this.tagShowName = tagShowName;
    }

    public int getTagFontSize() {
        return tagFontSize;
    }

    public void setTagFontSize(final int tagFontSize) {
        this.tagFontSize = tagFontSize;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(final String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagBgColor() {
        return tagBgColor;
    }

    public void setTagBgColor(final String tagBgColor) {
        this.tagBgColor = tagBgColor;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(final Point point) {
        this.point = point;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(final int nodeType) {
        this.nodeType = nodeType;
    }

}
