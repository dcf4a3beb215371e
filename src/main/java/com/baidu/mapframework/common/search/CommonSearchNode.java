/*
 * Carries one request node's fields between components as a Parcelable and copies one node's
 * values into another. A Parcel has no field names, so writeToParcel and the Parcel constructor
 * must handle the same fields in the same order and with the same value types; adding a field
 * means adding it at the same place in both. The point travels as two doubles and the suggestion
 * info as four strings and an int.
 */
package com.baidu.mapframework.common.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

/**
 * One node (start, end or via point) of a route or search request. type 1 means the point is
 * set, 2 means only the keyword is known.
 */
public class CommonSearchNode implements Parcelable {
    public static final Parcelable.Creator<CommonSearchNode> CREATOR = new Parcelable.Creator<CommonSearchNode>() {
        @Override
        public CommonSearchNode createFromParcel(Parcel in) {
            return new CommonSearchNode(in);
        }

        @Override
        public CommonSearchNode[] newArray(int size) {
            return new CommonSearchNode[size];
        }
    };

    public String keyword = "";
    public int type;
    public String uid = "";
    public Point pt = new Point(0.0, 0.0);
    public int cityId;
    public String cityID = "";
    public String cityName = "";
    public String extra = "";
    public String floorId = "";
    public String buildingId = "";
    public String mFrom = "";
    public String rgcName = "";
    public int bWanda;
    public String treasureIconUrl = "";
    public int subNodeType;
    public SuggestionHistoryInfo sugInfo = new SuggestionHistoryInfo();

    public CommonSearchNode() {
    }

    protected CommonSearchNode(Parcel in) {
        keyword = in.readString();
        type = in.readInt();
        uid = in.readString();
        // Java evaluates arguments left to right, so the first double read is x and the second is
        // y, matching the order writeToParcel writes them.
        pt = new Point(in.readDouble(), in.readDouble());
        cityId = in.readInt();
        cityID = in.readString();
        cityName = in.readString();
        extra = in.readString();
        floorId = in.readString();
        buildingId = in.readString();
        mFrom = in.readString();
        rgcName = in.readString();
        bWanda = in.readInt();
        treasureIconUrl = in.readString();
        subNodeType = in.readInt();
        // Only title, subtitle, uid, fbid and cityId of the suggestion info travel; its other
        // fields keep the values of the instance made by the field initializer.
        sugInfo.setTitle(in.readString());
        sugInfo.setSubtitle(in.readString());
        sugInfo.setUid(in.readString());
        sugInfo.setFbid(in.readString());
        sugInfo.cityId = in.readInt();
    }

    public static CommonSearchNode newInstance() {
        return new CommonSearchNode();
    }

    /** A node at the current location, named "我的位置". */
    public static CommonSearchNode newInstanceUseMylocation() {
        // The fresh node goes to RouteHelper to be filled in, and whatever RouteHelper returns is
        // the result.
        return RouteHelper.fillMyLocationNode("我的位置", newInstance());
    }

    /** Takes every value of {@code node}; a null argument resets this node. */
    public void copy(CommonSearchNode node) {
        // A null source is replaced by a default node, so each field goes back to its initial
        // value instead of the call throwing.
        CommonSearchNode src = node != null ? node : new CommonSearchNode();
        keyword = src.keyword;
        type = src.type;
        uid = src.uid;
        // A new Point object is built, so the two nodes never share one Point instance; a null
        // point stays null here.
        pt = src.pt == null ? null : new Point(src.pt);
        cityId = src.cityId;
        cityID = src.cityID;
        cityName = src.cityName;
        extra = src.extra;
        floorId = src.floorId;
        buildingId = src.buildingId;
        mFrom = src.mFrom;
        rgcName = src.rgcName;
        bWanda = src.bWanda;
        treasureIconUrl = src.treasureIconUrl;
        subNodeType = src.subNodeType;
        // A fresh SuggestionHistoryInfo is filled from the source, so the two nodes never share
        // one info object.
        sugInfo = new SuggestionHistoryInfo();
        sugInfo.copy(src.sugInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeInt(type);
        dest.writeString(uid);
        // A null point is written as 0 for both x and y, so the receiving side gets a point at (0,
        // 0) rather than null.
        dest.writeDouble(pt == null ? 0 : pt.getDoubleX());
        dest.writeDouble(pt == null ? 0 : pt.getDoubleY());
        dest.writeInt(cityId);
        dest.writeString(cityID);
        dest.writeString(cityName);
        dest.writeString(extra);
        dest.writeString(floorId);
        dest.writeString(buildingId);
        dest.writeString(mFrom);
        dest.writeString(rgcName);
        dest.writeInt(bWanda);
        dest.writeString(treasureIconUrl);
        dest.writeInt(subNodeType);
        // A null sugInfo is written as the values of a default instance, so the number of values
        // written always matches what the constructor reads.
        SuggestionHistoryInfo info = sugInfo != null ? sugInfo : new SuggestionHistoryInfo();
        dest.writeString(info.getTitle());
        dest.writeString(info.getSubtitle());
        dest.writeString(info.getUid());
        dest.writeString(info.getFbid());
        dest.writeInt(info.cityId);
    }
}
