/*
 * Holds the inputs of a route search: the start, end and via-point nodes, the current city, a
 * suggestion type, and the map bound and zoom level. reInit fills fresh defaults from the last
 * located city and the current map view. copy makes a deep copy from another instance, and get
 * builds one with it. The Parcel constructor and writeToParcel must keep the same field order,
 * because each reads or writes a fixed layout.
 */
package com.baidu.mapframework.common.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class CommonSearchParam implements Parcelable {
    /**
     * Rebuilds instances through the private Parcel constructor, so the read order there decides
     * correctness.
     */
    public static final Parcelable.Creator<CommonSearchParam> CREATOR = new Parcelable.Creator<CommonSearchParam>() {
        @Override
        public CommonSearchParam createFromParcel(Parcel in) {
            return new CommonSearchParam(in);
        }

        @Override
        public CommonSearchParam[] newArray(int size) {
            return new CommonSearchParam[size];
        }
    };
    public CommonSearchNode mStartNode = null;
    public CommonSearchNode mEndNode = null;
    public ArrayList<CommonSearchNode> mThroughNodes = null;
    public int mCurrentCityId = 0;
    public String mCurrentCityName = null;
    public int mSuggestionType = 0;
    public MapBound mMapBound = null;
    /**
     * The 16 is overwritten straight away, because every constructor calls reInit, which takes the
     * live map level instead.
     */
    public int mMapLevel = 16;

    public CommonSearchParam() {
        reInit();
    }

    /**
     * reInit runs first so that mMapBound and its corner points already exist; the four ints read
     * below are written into those corners instead of a new bound.
     */
    private CommonSearchParam(Parcel in) {
        reInit();
        this.mStartNode = (CommonSearchNode) in.readValue(CommonSearchNode.class.getClassLoader());
        this.mThroughNodes = new ArrayList<>();
        // Via nodes sit between the start and end values, matching the write order in
        // writeToParcel.
        in.readTypedList(this.mThroughNodes, CommonSearchNode.CREATOR);
        this.mEndNode = (CommonSearchNode) in.readValue(CommonSearchNode.class.getClassLoader());
        this.mCurrentCityId = in.readInt();
        this.mCurrentCityName = in.readString();
        this.mSuggestionType = in.readInt();
        this.mMapBound.leftBottomPt.setIntX(in.readInt());
        this.mMapBound.leftBottomPt.setIntY(in.readInt());
        this.mMapBound.rightTopPt.setIntX(in.readInt());
        this.mMapBound.rightTopPt.setIntY(in.readInt());
        this.mMapLevel = in.readInt();
    }

    /**
     * Returns an independent snapshot: a new instance set to defaults by reInit and then
     * overwritten by copy.
     */
    public CommonSearchParam get() {
        CommonSearchParam routeSearchParam = new CommonSearchParam();
        routeSearchParam.copy(this);
        return routeSearchParam;
    }

    /**
     * A null source resets this instance to defaults instead of leaving stale values.
     */
    public void copy(CommonSearchParam param) {
        if (param == null) {
            reInit();
            return;
        }
        SuggestionHistoryInfo info;
        if (param.mStartNode != null) {
            this.mStartNode.copy(param.mStartNode);
            // This checks the freshly copied start node's suggestion info. If its title, fbid and
            // uid are all empty, a fallback is built from keyword, extra, uid and cityId. It is
            // stored on the source param, so the source is changed as a side effect.
            if ((TextUtils.isEmpty(this.mStartNode.sugInfo.getTitle()) && TextUtils.isEmpty(this.mStartNode.sugInfo.getFbid())) && TextUtils.isEmpty(this.mStartNode.sugInfo.getUid())) {
                info = new SuggestionHistoryInfo();
                info.setTitle(param.mStartNode.keyword);
                info.setSubtitle(param.mStartNode.extra);
                info.setFbid(param.mStartNode.uid);
                info.cityId = param.mStartNode.cityId;
                param.mStartNode.sugInfo = info;
            }
        }
        if (param.mStartNode != null) {
            // Copies the suggestion info again after the fallback step, so that a fallback built
            // just above reaches this node.
            this.mStartNode.sugInfo.copy(param.mStartNode.sugInfo);
        }
        // With a null or empty source list, the existing list object is emptied rather than
        // replaced.
        if (param.mThroughNodes == null || param.mThroughNodes.size() <= 0) {
            this.mThroughNodes.clear();
        } else {
            this.mThroughNodes = new ArrayList<>();
            Iterator<CommonSearchNode> it = param.mThroughNodes.iterator();
            while (it.hasNext()) {
                CommonSearchNode throughNode = it.next();
                // Null entries are kept as nulls, so positions line up with the source; each
                // non-null node is copied into a new object.
                if (throughNode != null) {
                    CommonSearchNode node = new CommonSearchNode();
                    node.copy(throughNode);
                    this.mThroughNodes.add(node);
                } else {
                    this.mThroughNodes.add(null);
                }
            }
        }
        if (param.mEndNode != null) {
            this.mEndNode.copy(param.mEndNode);
            if ((TextUtils.isEmpty(this.mEndNode.sugInfo.getTitle()) && TextUtils.isEmpty(this.mEndNode.sugInfo.getFbid())) && TextUtils.isEmpty(this.mEndNode.sugInfo.getUid())) {
                info = new SuggestionHistoryInfo();
                info.setTitle(param.mEndNode.keyword);
                info.setSubtitle(param.mEndNode.extra);
                info.setFbid(param.mEndNode.uid);
                info.cityId = param.mEndNode.cityId;
                param.mEndNode.sugInfo = info;
            }
        }
        if (param.mEndNode != null) {
            this.mEndNode.sugInfo.copy(param.mEndNode.sugInfo);
        }
        this.mCurrentCityId = param.mCurrentCityId;
        this.mCurrentCityName = param.mCurrentCityName;
        this.mSuggestionType = param.mSuggestionType;
        // If the source has no bound, this instance keeps its own bound. A corner that is null in
        // the source stays unset on the new bound.
        if (param.mMapBound != null) {
            this.mMapBound = new MapBound();
            if (param.mMapBound.leftBottomPt != null) {
                this.mMapBound.leftBottomPt = new Point();
                this.mMapBound.leftBottomPt.setIntX(param.mMapBound.leftBottomPt.getIntX());
                this.mMapBound.leftBottomPt.setIntY(param.mMapBound.leftBottomPt.getIntY());
            }
            if (param.mMapBound.rightTopPt != null) {
                this.mMapBound.rightTopPt = new Point();
                this.mMapBound.rightTopPt.setIntX(param.mMapBound.rightTopPt.getIntX());
                this.mMapBound.rightTopPt.setIntY(param.mMapBound.rightTopPt.getIntY());
            }
        }
        this.mMapLevel = param.mMapLevel;
    }

    /**
     * Start and end become new nodes, and the via list becomes a new empty list. The city comes
     * from the last located city code in GlobalConfig, and the bound and level come from the
     * current map.
     */
    public void reInit() {
        this.mStartNode = CommonSearchNode.newInstance();
        this.mThroughNodes = new ArrayList<>();
        this.mEndNode = CommonSearchNode.newInstance();
        this.mCurrentCityId = GlobalConfig.getInstance().getLastLocationCityCode();
        this.mCurrentCityName = null;
        this.mSuggestionType = 0;
        this.mMapBound = getMapBound();
        this.mMapLevel = getMapLevel();
    }

    private MapBound getMapBound() {
        MapInfo mapInfoProvider = MapInfoProvider.getMapInfo();
        return mapInfoProvider.getMapBound();
    }

    private int getMapLevel() {
        MapInfo mapInfoProvider = MapInfoProvider.getMapInfo();
        // The map level is truncated toward zero, for example 15.7 becomes 15.
        return (int) mapInfoProvider.getMapLevel();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Null nodes, a null bound and null corners are replaced with empty ones before writing. This
     * keeps the layout complete, because the Parcel constructor always reads every field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (this.mStartNode == null) {
            this.mStartNode = new CommonSearchNode();
        }
        if (this.mEndNode == null) {
            this.mEndNode = new CommonSearchNode();
        }
        // Same order as the Parcel constructor reads: start, through nodes, end
        dest.writeValue(this.mStartNode);
        dest.writeTypedList(this.mThroughNodes);
        dest.writeValue(this.mEndNode);
        dest.writeInt(this.mCurrentCityId);
        dest.writeString(this.mCurrentCityName);
        dest.writeInt(this.mSuggestionType);
        if (this.mMapBound == null) {
            this.mMapBound = new MapBound();
        }
        if (this.mMapBound.leftBottomPt == null) {
            this.mMapBound.leftBottomPt = new Point(0.0, 0.0);
        }
        dest.writeInt(this.mMapBound.leftBottomPt.getIntX());
        dest.writeInt(this.mMapBound.leftBottomPt.getIntY());
        if (this.mMapBound.rightTopPt == null) {
            this.mMapBound.rightTopPt = new Point(0.0, 0.0);
        }
        dest.writeInt(this.mMapBound.rightTopPt.getIntX());
        dest.writeInt(this.mMapBound.rightTopPt.getIntY());
        dest.writeInt(this.mMapLevel);
    }

    /**
     * With isFirstOnly set and at least one via node, this returns a new one-element list.
     * Otherwise it returns the live list itself, so changes the caller makes reach this object.
     */
    public ArrayList<CommonSearchNode> getThroughNodes(boolean isFirstOnly) {
        if (isFirstOnly && this.mThroughNodes.size() > 0) {
            return new ArrayList<>(this.mThroughNodes.subList(0, 1));
        }
        return this.mThroughNodes;
    }

    /**
     * The index is clamped so it never goes past the end. For a size of 2, index 5 becomes 2 and
     * appends, while index 0 replaces the first node. Passing a null node at an existing index
     * only removes that entry. The method always returns true.
     */
    public boolean setThroughNode(CommonSearchNode node, int index) {
        if (index > this.mThroughNodes.size()) {
            index = this.mThroughNodes.size();
        } else if (index < this.mThroughNodes.size()) {
            this.mThroughNodes.remove(index);
        }
        if (node != null) {
            this.mThroughNodes.add(index, node);
        }
        return true;
    }
}
