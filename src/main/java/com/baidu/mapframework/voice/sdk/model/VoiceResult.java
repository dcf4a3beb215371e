/*
 * Holds one parsed speech-recognition result in a single shared instance with public fields.
 * createFromJSON resets that instance. It copies top-level text fields and the first element of
 * the "results" array, mostly its nested "object", into the fields. It also builds lists from
 * call_book, call_public, call_poi, list, go_road and avoid_road. reset restores defaults before
 * each parse so values from an earlier result do not leak into the next. PoiItem and PublicItem
 * are the element types of the two POI-style lists. Because the instance is shared, each parse
 * overwrites what earlier callers received.
 */
package com.baidu.mapframework.voice.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音识别返回的result对象
 */
public class VoiceResult extends BaseResult implements Serializable {

    /**
     * The shared instance. getInstance creates it lazily and createFromJSON writes into it, so
     * every result handed out is this same object.
     */
    private static VoiceResult mVoiceResult;
    /**
     * 是否为多信息项 is_multiple
     */
    public int isMultiple=0;

    /**
     * 是否有定位 haslocation
     */
    public int haslocation=0;

    /**
     * Private, so code outside the class obtains instances through getInstance.
     */
    private VoiceResult() {

    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static VoiceResult getInstance() {
        if (mVoiceResult == null) {
            mVoiceResult = new VoiceResult();
        }
        return mVoiceResult;
    }

    /**
     * 从json数据解析识别结果
     *
     * @param results json数据
     *
     * @return VoiceResult
     */

    public VoiceResult createFromJSON(JSONObject results) {
        // A null input returns null before reset runs, so the shared instance keeps whatever the
        // previous parse left in it.
        if (results == null) {
            return null;
        }
        // reset() below clears the receiver while the prefixed assignments write to mVoiceResult.
        // For a receiver obtained from getInstance these are the same object. Unprefixed
        // assignments (the lists, corner coordinates, trafficDataset, goRoads, avoidRoads) also go
        // to the receiver.
        mVoiceResult = VoiceResult.getInstance();
        reset();

        // Any exception ends parsing early and is swallowed. Fields set before it keep their new
        // values, later ones keep their reset defaults, and the instance is still returned.
        try {
            mVoiceResult.rawText = results.optString("raw_text");
            mVoiceResult.parsedText = results.optString("parsed_text");
            mVoiceResult.speechid = results.optString("speechid");
            mVoiceResult.entrySource = results.optString("entry_source");
            // Only the first element of results is read and later elements are ignored. A missing
            // or empty array leaves every field assigned below at its reset default.
            JSONArray datas = results.optJSONArray("results");
            if (datas != null) {
                JSONObject data = datas.optJSONObject(0);
                if (data != null) {
                    // optString yields "" for an absent key, so a result without domain replaces
                    // the "lbs_none" default with an empty string.
                    mVoiceResult.domain = data.optString("domain");
                    mVoiceResult.isMultiple = data.optInt("is_multiple");
                    mVoiceResult.intent = data.optString("intent");
                    mVoiceResult.pgName = data.optString("pgname");
                    mVoiceResult.pgID = data.optInt("pgid");
                    mVoiceResult.pgType = data.optString("pgtype");
                    mVoiceResult.searchResult = data.optString("search_result");
                    // Every field from here on requires "object" to be present. Without it,
                    // parsing stops at the next line and the catch returns the instance with only
                    // the fields above set.
                    JSONObject object = data.optJSONObject("object");
                    mVoiceResult.tips = object.optString("tips");
                    mVoiceResult.answer = object.optString("answer");
                    mVoiceResult.ttsTips = object.optString("tts_tips");
                    mVoiceResult.particleIcon=object.optString("partial_icon");
                    mVoiceResult.ttsHtmlTips = object.optString("tts_html_tips");
                    mVoiceResult.confirmTag = object.optString("confirm_tag");
                    mVoiceResult.number = object.optInt("number");
                    mVoiceResult.needConfirm = object.optInt("need_confirm");
                    // content, reason and num pass explicit defaults ("", "", 0) that match the
                    // values reset gives these fields.
                    mVoiceResult.content = object.optString("content","");
                    mVoiceResult.tripMultiReason = object.optString("reason","");
                    mVoiceResult.tripNum = object.optInt("num",0);

                    mVoiceResult.origin = object.optString("origin");
                    mVoiceResult.originCands = object.optString("origin_cands");
                    mVoiceResult.destination = object.optString("destination");
                    mVoiceResult.destinationCands = object.optString("destination_cands");
                    mVoiceResult.mode = object.optString("mode");
                    // haslocation is an int flag; optInt gives 0 when the key is absent, which is
                    // the same as its reset value.
                    mVoiceResult.haslocation = object.optInt("haslocation");
                    mVoiceResult.lng = object.optString("lng");
                    mVoiceResult.lat = object.optString("lat");
                    mVoiceResult.title = object.optString("title");
                    mVoiceResult.focus = object.optString("focus");
                    mVoiceResult.centre=object.optString("centre");
                    mVoiceResult.centreCands=object.optString("centre_cands");
                    mVoiceResult.keywords=object.optString("keywords");
                    mVoiceResult.order=object.optString("order");
                    mVoiceResult.server=object.optString("server");
                    mVoiceResult.info=object.optString("info");

                    // tpl_data is kept as a string; if the value is a nested JSON structure,
                    // optString stores its JSON text.
                    mVoiceResult.tplData = object.optString("tpl_data");

                    mVoiceResult.subway=object.optString("subway");
                    mVoiceResult.busline = object.optString("busline");

                    mVoiceResult.tactics = object.optString("tactics");
                    mVoiceResult.action = object.optString("action");

                    mVoiceResult.volPercentage=object.optInt("volpercentage");
                    // index defaults to -1 both here and in reset, so a missing index reads as -1
                    // and stays distinct from a real position 0.
                    mVoiceResult.index = object.optInt("index", -1);


                    mVoiceResult.searchType=object.optString("search_type");
                    mVoiceResult.uid=object.optString("uid");
                    mVoiceResult.poiName=object.optString("poi_name");
                    mVoiceResult.filter=object.optString("filter");
                    mVoiceResult.poiType=object.optString("poi_type");

                    mVoiceResult.voiceTag = object.optString("voice_tag");

                    // Each list below is built only when its JSON array is present and non-empty.
                    // Otherwise the field stays null from reset, so callers see null rather than
                    // an empty list.
                    JSONObject jsonObjectBook = object.optJSONObject("call_book");
                    if (jsonObjectBook != null) {
                        JSONArray nameList = jsonObjectBook.optJSONArray("name");
                        if (nameList != null && nameList.length() > 0) {
                            // The strings go into the nameList field, not into the local JSONArray
                            // of the same name.
                            this.nameList = new ArrayList<String>();
                            for (int i = 0; i < nameList.length(); i++) {
                                this.nameList.add(nameList.getString(i));
                            }
                        }
                        JSONArray pinyinList = jsonObjectBook.optJSONArray("pinyin_list");
                        if (pinyinList != null && pinyinList.length() > 0) {
                            this.pinyinsList = new ArrayList<String>();
                            for (int i = 0; i < pinyinList.length(); i++) {
                                this.pinyinsList.add(pinyinList.getString(i));
                            }
                        }
                    }
                    JSONObject jsonObjectPublic = object.optJSONObject("call_public");
                    if (jsonObjectPublic != null) {
                        JSONArray publicList = jsonObjectPublic.optJSONArray("list");
                        if (publicList != null && publicList.length() > 0) {
                            // Each entry keeps only number and name. As a PublicItem, its
                            // inherited uid and tels are never set and stay null.
                            this.publicList = new ArrayList<PublicItem>();
                            for (int i = 0; i < publicList.length(); i++) {
                                // PublicItem is a non-static inner class, so each item created
                                // here keeps a reference to this enclosing VoiceResult.
                                VoiceResult.PublicItem hotName = new PublicItem();
                                JSONObject publicJsonObject =  publicList.getJSONObject(i);
                                hotName.setNumber(publicJsonObject.optString("number"));
                                hotName.setName(publicJsonObject.optString("name"));
                                this.publicList.add(hotName);
                            }
                        }
                    }
                    JSONObject jsonObjectPoi = object.optJSONObject("call_poi");
                    if (jsonObjectPoi != null) {
                        JSONObject poiResult =  jsonObjectPoi.optJSONObject("poi_result");
                        // A call_poi without poi_result yields no contents.
                        JSONArray poiResultList = poiResult == null ? null : poiResult.optJSONArray("contents");
                        if (poiResultList != null && poiResultList.length() > 0) {
                           this.poiResultList = new ArrayList<PoiItem>();
                            for (int i = 0; i < poiResultList.length(); i++) {
                                // Each contents entry becomes one PoiItem carrying its tel list,
                                // name and uid.
                                PoiItem contents = new PoiItem();
                                JSONObject poiJsonObject = poiResultList.getJSONObject(i);
                                JSONArray telList = poiJsonObject.optJSONArray("tel");
                                List<String> telArrayList = new ArrayList<String>();
                                // A contents entry without "tel" gets an empty tels list.
                                for (int j = 0;telList != null && j<telList.length();j++){
                                    telArrayList.add(telList.getString(j));
                                }
                                contents.setTels(telArrayList);
                                contents.setName(poiJsonObject.optString("name"));
                                contents.setUid(poiJsonObject.optString("uid"));
                                this.poiResultList.add(contents);
                            }
                        }
                    }
                    // Reads the "list" key directly on object, separate from the "list" nested
                    // under call_public above.
                    JSONArray jsonArrayList = object.optJSONArray("list");
                    if (jsonArrayList != null && jsonArrayList.length() > 0) {
                        this.list = new ArrayList<String>();
                        for (int i = 0; i < jsonArrayList.length(); i++) {
                            this.list.add(jsonArrayList.getString(i));
                        }
                    }
                    // The corner coordinates stay strings exactly as received; no numeric
                    // conversion is done.
                    leftBottomX=object.optString("left_bottom_x");
                    leftBottomY=object.optString("left_bottom_y");
                    rightTopX=object.optString("right_top_x");
                    rightTopY=object.optString("right_top_y");

                    trafficDataset=object.optString("traffic_dataset");

                    //go_road
                    JSONArray jsonArrayGoRoad = object.optJSONArray("go_road");
                    if (jsonArrayGoRoad != null && jsonArrayGoRoad.length() > 0) {
                        goRoads = new ArrayList<String>();
                        for (int i = 0; i < jsonArrayGoRoad.length(); i++) {
                            // optString turns each element into its string form, so non-string
                            // elements are kept as text.
                            goRoads.add(jsonArrayGoRoad.optString(i));
                        }
                    }
                    //avoid_road
                    JSONArray jsonArrayAvoid = object.optJSONArray("avoid_road");
                    if (jsonArrayAvoid != null && jsonArrayAvoid.length() > 0) {
                        avoidRoads = new ArrayList<String>();
                        for (int i = 0; i < jsonArrayAvoid.length(); i++) {
                            avoidRoads.add(jsonArrayAvoid.optString(i));
                        }
                    }

                    // map_context, open_url
                    mVoiceResult.mapContext = object.optString("map_context");
                    mVoiceResult.openUrl = object.optString("open_url");

                    // map_context is read twice. The optString above keeps the whole value as JSON
                    // text in mapContext, and this object form feeds the four fields below. For a
                    // non-object value, only the text is kept.
                    JSONObject mapContext = object.optJSONObject("map_context");
                    JSONObject baseParam = object.optJSONObject("andr_base_param");
                    if (baseParam != null) {
                        mVoiceResult.category = baseParam.optString("category");
                        mVoiceResult.target = baseParam.optString("target");
                        mVoiceResult.baseParams = baseParam.optString("base_params");
                    }
                    if (mapContext != null) {
                        mVoiceResult.selectLastIntent = mapContext.optString("last_intent");
                        mVoiceResult.startList = mapContext.optString("start");
                        mVoiceResult.endList = mapContext.optString("end");
                        mVoiceResult.routeSelect = mapContext.optString("route_select");
                    }

                }

            }
        } catch (Exception e) {
        }

        // Returns the shared instance rather than a new object, so a caller holding an earlier
        // result sees its contents replaced.
        return mVoiceResult;
    }

    /**
     * 重置所有字段
     *
     */
    public void reset() {
        // Leaves entrySource untouched. createFromJSON sets it before anything else is parsed.
        rawText = "";
        parsedText = "";
        speechid = "";
        // domain is the only string with a non-empty default. It survives a parse only when
        // results is missing or empty, or when parsing stops before domain is read.
        domain = "lbs_none";
        isMultiple=0;
        haslocation = 0;
        intent = "";
        lng = "";
        lat = "";
        title = "";
        tips = "";
        answer = "";
        ttsTips = "";
        ttsHtmlTips = "";
        content = "";
        tripNum = 0;
        tripMultiReason = "";
        // tag, region, passPoi, resultsJson, error, subError and errorDesc are cleared here, but
        // createFromJSON never sets them, so after a parse they keep these values.
        tag = "";
        centre = "";
        centreCands = "";
        keywords = "";
        mode = "";
        origin = "";
        originCands = "";
        destination = "";
        destinationCands = "";
        focus = "";
        tactics = "";
        region = "";
        subway = "";
        busline = "";
        passPoi = "";
        order = "";
        server = "";
        info = "";
        tplData = "";
        resultsJson = "";
        error = 0;
        subError = 0;
        errorDesc = "";
        mapContext = "";
        selectLastIntent = "";
        startList = "";
        endList = "";
        routeSelect = "";
        confirmTag = "";
        number = 0;
        action = "";
        volPercentage = 0;
        // -1, matching the field initialiser and the optInt default used in createFromJSON.
        index = -1;
        pgName = "";
        pgType = "";
        pgID = 0;
        openUrl = "";
        category = "";
        target = "";
        baseParams = "";
        list = null;
        uid = "";
        searchType = "";
        leftBottomX = "";
        leftBottomY = "";
        rightTopX = "";
        rightTopY = "";
        poiName="";
        searchResult = "";
        needConfirm = 0;
        trafficDataset = "";
        filter = "";
        poiType = "";
        particleIcon = "";
        voiceTag = "";

        // Lists are set to null rather than cleared, so a list handed out by an earlier parse
        // keeps its contents while the field later receives a fresh list.
        goRoads = null;
        avoidRoads = null;
        nameList = null;
        pinyinsList = null;
        publicList = null;
        poiResultList = null;
    }

    @Override
    public String toString() {
        // The output includes most fields but leaves out entrySource, needConfirm, trafficDataset,
        // filter, poiType, goRoads, avoidRoads, particleIcon and voiceTag.
        return "VoiceResult{" +
                "rawText='" + rawText + '\'' +
                ", parsedText='" + parsedText + '\'' +
                ", speechid='" + speechid + '\'' +
                ", domain='" + domain + '\'' +
                ", isMultiple=" + isMultiple +
                ", haslocation=" + haslocation +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", title='" + title + '\'' +
                ", intent='" + intent + '\'' +
                ", tips='" + tips + '\'' +
                ", ttsTips='" + ttsTips + '\'' +
                ", ttsHtmlTips='" + ttsHtmlTips + '\'' +
                ", content='" + content + '\'' +
                ", tripNum='" + tripNum + '\'' +
                ", tripMultiReason='" + tripMultiReason + '\'' +
                ", tag='" + tag + '\'' +
                ", centre='" + centre + '\'' +
                ", centreCands='" + centreCands + '\'' +
                ", keywords='" + keywords + '\'' +
                ", mode='" + mode + '\'' +
                ", origin='" + origin + '\'' +
                ", originCands='" + originCands + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationCands='" + destinationCands + '\'' +
                ", focus='" + focus + '\'' +
                ", tactics='" + tactics + '\'' +
                ", region='" + region + '\'' +
                ", subway='" + subway + '\'' +
                ", busline='" + busline + '\'' +
                ", passPoi='" + passPoi + '\'' +
                ", order='" + order + '\'' +
                ", server='" + server + '\'' +
                ", info='" + info + '\'' +
                ", tplDate='" + tplData + '\'' +
                ", answer='" + answer + '\'' +
                ", resultsJson='" + resultsJson + '\'' +
                ", error='" + error + '\'' +
                ", subError='" + subError + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", mapContext='" + mapContext + '\'' +
                ", selectLastIntent='" + selectLastIntent + '\'' +
                ", startList='" + startList + '\'' +
                ", endList='" + endList + '\'' +
                ", routeSelect='" + routeSelect + '\'' +
                ", confirmTag='" + confirmTag + '\'' +
                ", number='" + number + '\'' +
                ", action='" + action + '\'' +
                ", volPercentage='" + volPercentage + '\'' +
                ", index='" + index + '\'' +
                ", pgName='" + pgName + '\'' +
                ", searchResult='" + searchResult + '\'' +
                ", pgID='" + pgID + '\'' +
                ", pgType='" + pgType + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", category='" + category + '\'' +
               ", target=" + target + '\'' +
               ", baseParams=" + baseParams + '\'' +
                ", uid='" + uid + '\'' +
                ", poiName='" + poiName + '\'' +
                ", searchType='" + searchType + '\'' +
                ", list='" + list + '\'' +
                ", leftBottomX='" + leftBottomX + '\'' +
                ", leftBottomY='" + leftBottomY + '\'' +
                ", rightTopX='" + rightTopX + '\'' +
                ", rightTopY='" + rightTopY + '\'' +
                ", nameList='" + nameList + '\'' +
                ", pinyinsList='" + pinyinsList + '\'' +
                ", publicList='" + publicList + '\'' +
                ", poiResultList='" + poiResultList + '\'' +
                '}';
    }

    /**
     * 语音模块标识符
     */
    public String tag;

    /**
     * lng 经度
     * lat 纬度
     */
    public String lng;
    public String lat;

    /**
     *  界面title字符串
     */
    public String title;

    /**
     * 用户输入语音识别原始字符串
     */
    public String rawText;

    /**
     * 经过原始字符串处理的字符串
     */
    public String parsedText;

    public String speechid;

    /**
     * 语音识别返回的领域
     */
    public String domain;

    /**
     * 语音识别的intent类型
     */
    public String intent;

    /**
     * 语音识别出来的文字信息
     */
    public String tips;

    /**
     * tts_tips
     */
    public String ttsTips;

    /**
     * tts_html_tips
     */
    public String ttsHtmlTips;

    /**
     * content
     */
    public String content;

    /**
     * num
     */
    public int tripNum;

    /**
     * reason
     */
    public String tripMultiReason;

    /**
     *
     * centre 中心位置
     * centre_cands 中心点的备选
     * keywords 关键词信息
     * mode 方式信息
     * origin 起点信息
     * origin_cands 起点信息的备选
     * destination 目标信息
     * destination_cands 目标信息的备选
     * focus 关注信息
     */
    public String centre, centreCands, keywords, mode, origin, originCands, destination, destinationCands, focus;

    /**
     * tactics 策略
     */
    public String tactics;

    /**
     * region 区划
     */
    public String region;

    /**
     * 地铁详情
     */
    public String subway;
    /**
     * 公交详情
     */
    public String busline;

    /**
     * pass_poi 途经点
     */
    public String passPoi;

    /**
     * order
     */
    public String order;

    /**
     * server, info, tpl_data
     */
    public String server, info, tplData;

    /**
     * answer
     */
    public String answer;

    /**
     * Cleared by reset and printed by toString; createFromJSON does not fill it.
     */
    public String resultsJson;

    /**
     * 错误返回码
     */
    public int error;

    /**
     * 拒识返回码
     */
    public  int subError;

    /**
     * 错误描述
     */
    public  String errorDesc;

    /**
     * 业务主状态码    map_context
     */
    public String mapContext;
    /**
     *最新主状态码   last_intent
     */
    public String selectLastIntent;

    /**
     * 路径规划中指定起点和终点，start end
     */
    public String startList, endList;

    /**
     * 路线选择  route_select
     */
    public String routeSelect;
    /**
     * 语音识别状态标识    confirm_tag
     */
    public String confirmTag;
    /**
     * number
     */
    public int number;

    /**
     * 触发的行为类型    action
     */
    public String action;

    /**
     * 识别结果中的音量百分比
     */
    public  int volPercentage;

    /**
     * 描述索引  index
     */
    public  int index = -1;

    /**
     * PG名称   pgname
     */
    public  String pgName;

    /*
     *搜索pg结果  search_result
     */
    public String searchResult;

    /**
     * PG id
     */
    public  long pgID;

    /**
     *  PGtype
     */
    public String pgType;

    public String openUrl;

    /**
     * category, target and baseParams come from object.andr_base_param and stay "" when that
     * object is absent.
     */
    public String category;
    public String target;
    public String baseParams;
    /**
     * Null unless object.list is a non-empty array.
     */
    public ArrayList<String> list;

    public String uid;
    public String poiName;

    public String searchType;

    /**
     * The corner fields hold left_bottom_x/_y and right_top_x/_y as received strings.
     */
    public String leftBottomX;
    public String leftBottomY;
    public String rightTopX;
    public String rightTopY;

    /**
     * traffic_dataset
     */
    public String trafficDataset;

    /**
     * filter
     */
    public String filter;
    /**
     *  是否需要确认 need_confirm
     */
    public int needConfirm;

    /**
     * poi_type
     */
    public String poiType;

    /**
     * go_road
     */
    public List<String> goRoads = null;

    /**
     * avoid_road
     */
    public List<String> avoidRoads = null;

    /**
     * 入口来源 entry_source
     */
    public String entrySource;

    /**
     * Filled from call_book.name; null when that array is absent or empty.
     */
    public List<String> nameList = null;

    /**
     * Filled from call_book.pinyin_list independently of nameList, so the two can differ in
     * length, or one can be null while the other is not.
     */
    public List<String> pinyinsList = null;

    /**
     * Filled from call_public.list; the elements are PublicItem.
     */
    public List<PublicItem> publicList = null;

    /**
     * Filled from call_poi.poi_result.contents; null when any of these levels is missing or the
     * array is empty.
     */
    public List<PoiItem> poiResultList = null;

    /**
     * partial_icon
     */
    public String particleIcon;

    /**
     * voice_tag
     */
    public String voiceTag;
    /**
     * Shadows PoiItem's name with its own field and overrides getName and setName to use it, so
     * the inherited name field of a PublicItem stays null. As a non-static inner class, it can
     * only be created with an enclosing VoiceResult.
     */
    public class PublicItem extends PoiItem {

        private String number;
        private String name;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A non-static inner class, so serializing an item also serializes its enclosing VoiceResult,
     * which is itself Serializable.
     */
    public class PoiItem implements Serializable {

        private String name;
        private String uid;
        private List<String> tels;



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<String> getTels() {
            return tels;
        }

        /**
         * Keeps the given list reference rather than a copy.
         */
        public void setTels(List<String> telList) {
            this.tels = telList;
        }

    }

}
