// Stand-in for the search client's route address-list result: candidate cities and points per route node.
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.ArrayList;
import java.util.List;

public class AddrListResult extends ResultBase {
    public static class Citys {
        public String name;
        public int code;
        public int num;
    }

    public static class Points {
        public String name;
        public String addr;
        public String describe;
        public String uid;
        public String buidingId;
        public String floor;
        public String ext;
        public Point pt;
        public boolean hasDist;
        public int dist;
        public boolean hasDirect;
        public int direction;
        public int cityCode;
        public String cityName;
    }

    public static class SuggestQuery {
        private final String query;

        public SuggestQuery(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    public List<SuggestQuery> suggestQuery = new ArrayList<SuggestQuery>();
    /** Node whose keyword the suggestions replace: 1 start, 2 end, 3 through. */
    public int suggestQueryFlag;

    public boolean mHaveStPrio;
    public boolean mHaveStCitylist;
    public String mStKeyword;
    public int mStCityCode;
    public String mStCityname;
    public List<Citys> mStartCitys = new ArrayList<Citys>();
    public List<Points> mStartPoints = new ArrayList<Points>();

    public boolean mHaveEnPrio;
    public boolean mHaveEnCityList;
    public String mEnKeyWord;
    public int mEnCityCode;
    public List<Citys> mEndCitys = new ArrayList<Citys>();
    public List<Points> mEndPoints = new ArrayList<Points>();

    public boolean mHaveThroughPrio;
    public boolean mHaveThroughCityList;
    public String mThroughKeyword;
    public int throughPrioIndex;
    public List<Citys> mThroughCitys = new ArrayList<Citys>();
    public List<Points> mThroughPoints = new ArrayList<Points>();

    public ByteStringMicro mImgExt;
    public MapBound mResBound;
}
