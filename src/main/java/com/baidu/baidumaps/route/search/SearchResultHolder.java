/*
 * Caches the most recently parsed search result of each kind in public fields, filled from
 * SearchResolver when RouteSearchModel calls parseResult with a result type. Each field keeps its
 * value until the same type is parsed again or clearResults wipes them all, so readers still see
 * an older result after searches of other kinds. Most types read protobuf results from the
 * resolver, while city lists and address lists come from its result cache entries.
 */
package com.baidu.baidumaps.route.search;

import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.navisdk.util.log.SdkLogUtil;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;

public class SearchResultHolder {
    private static SearchResultHolder instance = null;

    //公交结果（类型10）
    public Bus busResult = null;
    //公交结果（类型19）
    public Bus busResultTransfer = null;
    //步行结果
    public WalkPlan walkResult = null;
    //步行 骑行混合结果
    public WalkPlan walkBikeResult = null;
    //地铁结果
    public Mrtl mrtlResult = null;
    //室内结果
    public IndoorNavi indoorNaviResult = null;
    /**
     * Filled by result type 13.
     */
    public SusvrResponse susvrResult = null;
    // poi关键字
    public PoiResult poiResult = null;
    // 城市列表
    public CityListResult cityListResult = null;
    /**
     * Shared by every car-like type (18, 28, 34, 29 and 30), all of which load resolver slot 18.
     */
    public com.baidu.entity.pb.Cars carsResult = null;
    // 地址查询
    public AddrListResult addrListResult = null;

    public static synchronized SearchResultHolder getInstance() {
        if (instance == null) {
            instance = new SearchResultHolder();
        }
        return instance;
    }

    /**
     * Resets all eleven result fields; parseResult refills them one type at a time.
     */
    public void clearResults() {
        busResult = null;
        busResultTransfer = null;
        walkResult = null;
        walkBikeResult = null;
        mrtlResult = null;
        indoorNaviResult = null;
        susvrResult = null;
        poiResult = null;
        cityListResult = null;
        carsResult = null;
        addrListResult = null;
    }

    public void parseResult(int type) {
        // Types not listed here, such as 0, 6, 7, 11 or 12, change nothing, so the fields keep
        // their previous results.
        switch (type) {
            case 1:
                parsePoiResult();
                break;
            case 2:
                parseCityListResult();
                break;
            case 3:
                parseAddrListResult();
                break;
            case 9:
                parseWalkResult();
                break;
            case 10:
                parseBusResult();
                break;
            case 13:
                parseSusvrResult();
                break;
            case 18:
            // These car types all land in carsResult, so a later one replaces an earlier one.
            case 28:
            case 34:
                parseCarsResult();
                break;
            case 19:
                parseBusTransferResult();
                break;
            case 20:
                parseMrtlResult();
                break;
            case 22:
                parseIndoorNaviResult();
                break;
            case 25:
                parseWalkBikeResult();
                break;
            case 29:
            case 30:
                parseCarsResult();
                break;
        }
    }

    private void parseBusTransferResult() {
        busResultTransfer = (Bus) SearchResolver.getInstance().queryMessageLiteResult(19);
    }

    private void parseBusResult() {
        busResult = (Bus) SearchResolver.getInstance().queryMessageLiteResult(10);
    }

    private void parseWalkResult() {
        walkResult = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    private void parseWalkBikeResult() {
        walkBikeResult = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(25);
    }

    private void parseSusvrResult() {
        susvrResult = (SusvrResponse) SearchResolver.getInstance().queryMessageLiteResult(13);
    }

    private void parseMrtlResult() {
        mrtlResult = (Mrtl) SearchResolver.getInstance().queryMessageLiteResult(20);
    }

    private void parseIndoorNaviResult() {
        indoorNaviResult = (IndoorNavi) SearchResolver.getInstance().queryMessageLiteResult(22);
    }

    private void parsePoiResult() {
        this.poiResult = (PoiResult) SearchResolver.getInstance().queryMessageLiteResult(1);
    }

    private void parseCityListResult() {
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(2);
        // The entry is used only if it really holds a CityListResult; otherwise the field is
        // cleared rather than left holding an older list.
        if (item != null && item.entity != null && item.entity instanceof CityListResult) {
            this.cityListResult = (CityListResult) item.entity;
        } else {
            this.cityListResult = null;
        }
    }

    // 地址查询
    private void parseAddrListResult() {
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(3);
        if (item == null) {
            addrListResult = null;
        } else {
            // Unlike the city list, the entity is cast without a type check, and an entry whose
            // entity is null stores null.
            addrListResult = (AddrListResult) item.entity;
        }
    }

    //汽车结果
    private void parseCarsResult() {
        // Reads slot 18 whichever car type triggered the parse.
        carsResult = (Cars) SearchResolver.getInstance().queryMessageLiteResult(18);
        SdkLogUtil.log("CarResultModel", "parseCarResult 1");
    }
}
