/*
 * Fetches, stores and prepares last-week travel-time (ETA) data for up to three planned routes so
 * a chart view can draw it. pullHistoryEta sends a signed request whose args field is a Base64
 * protobuf message. The reply reaches etaHandler on the main looper, and parseEtaResponse decodes
 * it layer by layer into per-route cost arrays and day labels. It then hands off to a success,
 * failure, bad-data or no-data handler; each one records pullState and tells EtaViewNotifier what
 * to show. On success, computeTimeItems takes the same half-hour slot from seven days and turns
 * each value into a bar height. The shared needRefresh flag decides whether getStep reads the
 * clock again, and onRoutePlanArrive resets the per-route state.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.entity.pb.CostList;
import com.baidu.entity.pb.LastWeekEtaRequestMessage;
import com.baidu.entity.pb.LastWeekEtaResponseMessage;
import com.baidu.entity.pb.PackData;
import com.baidu.entity.pb.RouteLastWeekCost;
import com.baidu.mapframework.commonlib.asynchttp.Base64;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.logic.CommandCenter;
import com.baidu.navisdk.logic.RequestData;
import com.baidu.navisdk.logic.ResponseData;
import com.baidu.navisdk.logic.commandparser.CmdGeneralHttpRequestFunc;
import com.baidu.navisdk.module.common.UrlParamSorter;
import com.baidu.navisdk.module.routeresult.logic.eta.protocol.EtaProtoParser;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.DimensionUtils;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.http.UrlConfig;
import com.baidu.navisdk.util.resources.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.google.protobuf.micro.ByteStringMicro;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Built only through getInstance, which creates the object on first use and again after release
 * has dropped the shared reference, so all callers share one set of arrays and flags.
 */
public class LastWeekEtaManager {

    public static final String TAG = LastWeekEtaManager.class.getSimpleName();
    /**
     * Used both as the RequestData message code and as the check in etaHandler, so the two must
     * stay equal or replies are ignored.
     */
    private static final int MSG_PULL_ETA = 39321;
    private static LastWeekEtaManager instance = null;
    private boolean cityEtaEnabled = false;
    // 是否需要重新计算当前时段
    private boolean needRefresh = true;
    // 图标顶部的Y坐标
    private double topHeight = 0;
    // 图标底部的Y坐标
    private double bottomHeight = 0;
    // 最小耗时对应的刻度值
    private double minScale = 0;
    // 点线图的最大数值
    private double maxScale;
    /**
     * standDistance is read and written only through its accessors in this class.
     */
    private int standDistance = 5000;
    /**
     * The constructor replaces this value through updateLayout, so callers never read the
     * initializer.
     */
    private int timeStep = 129;
    private int blankSpace = 0;
    private long midData = 0;
    /**
     * Starts at -1 and is read and written only through its accessors here.
     */
    private int currentMidStep = -1;
    /**
     * The half-hour slot within a day (0 to 47) that computeTimeItems uses as its starting offset
     * into a cost array; getStep returns it while needRefresh is false.
     */
    private int currentTimeIndex;
    /**
     * Holds the route whose pull failed most recently, written by handleEtaFailure.
     */
    private int retryIndex = 0;
    /**
     * One entry per route index 0 to 2. The values set in this class are -1 by onRoutePlanArrive,
     * 0 by handleEtaSuccess, 2 by handleEtaFailure, 3 by handleBadData, 4 by handleDisFailure and
     * 5 by handleNoEtaData; before any reset, every entry is 0.
     */
    private int[] pullState = new int[3];
    // 缓存所有ETA时间
    private long[] route0Costs = new long[366];
    /**
     * As with route0Costs, entry i holds the first value of the response's CostList i, and days
     * lie 48 entries apart.
     */
    private long[] route1Costs = new long[366];
    private long[] route2Costs = new long[366];
    // 每半小时一个的时段标题
    private String[] timeTitles = new String[48];
    /**
     * Indexed by route; pullHistoryEta passes the route's entry to addRouteId, so it must be
     * filled through setRouteMd5s before a pull.
     */
    private String[] routeMd5s = new String[3];
    // 周几列表
    private String[] dataTitles = EtaDefaults.DAY_LABELS.clone();
    // 计算过的最终数据列表
    private EtaTimeItem[] timeItems = new EtaTimeItem[7];
    /**
     * Replaced by the response's model type label whenever retNo is 0.
     */
    private String headTitle = "过去一周耗时";
    // 判断是否已经上报过过去1周数据已展示
    private boolean hasReportFirstShowEta;

    /**
     * initTimeTitles must run first because it also creates the seven EtaTimeItem objects that
     * computeTimeItems later fills.
     */
    private LastWeekEtaManager() {
        initTimeTitles();
        updateLayout();

    }

    /**
     * Derives layout sizes from the screen. For example, if dip2px multiplies by a density of 3 on
     * a 1080 px wide screen, with an 8dp padding of 24 px, then timeStep is 129 and blankSpace is
     * 540 - 24 - 64 - 78 = 374, because 129 / 2 is truncated to 64.
     */
    public void updateLayout() {
        timeStep = DimensionUtils.getInstance().dip2px(43);
        int scrollViewLeftMarginPx = DimensionUtils.getInstance().dip2px(26);
        int parentViewLeftPaddingPx = NavResources.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_8dp);

        blankSpace = DimensionUtils.getInstance().getWidthPixels()/2 - parentViewLeftPaddingPx - DimensionUtils.getInstance().dip2px(43) / 2 - scrollViewLeftMarginPx;
    }

    /**
     * Returns the live array, not a copy, so parseEtaResponse writes into it directly; any index
     * outside 0 to 2 gives null.
     */
    public long[] getRouteCosts(int routeIndex) {
        if (routeIndex == 0) {
            return route0Costs;
        } else if (routeIndex == 1) {
            return route1Costs;
        } else if (routeIndex == 2) {
            return route2Costs;
        }
        return null;
    }

    /**
     * Decodes the reply in layers: JSON, then the Base64 out string, then PackData, then the raw
     * bytes, then LastWeekEtaResponseMessage. A missing layer at any level ends in
     * handleEtaFailure with a stat record, and so does an exception thrown anywhere inside. Only
     * retNo 0 with at least one route and at least one day label counts as success. Only routes(0)
     * is read, because the request carries a single route id.
     */
    private void parseEtaResponse(JSONObject outObj, int routeIndex) {
        try {
            JSONObject resultObj = outObj.optJSONObject("result");
            JSONObject contentObj = outObj.optJSONObject("navi_content");
            // The result object is only logged and does not change which handler runs.
            if (resultObj != null) {
                String type = resultObj.optString("type");
                String error = resultObj.optString("error");
                LogUtil2.debug(TAG, "resultObj " + type + ", " + error);
            }

            if (contentObj != null) {
                String data = contentObj.optString("out");
                // Decoded with the same flag value, 2, that getRequestParams uses when encoding.
                byte[] byteData = Base64.decode(data, 2);
                PackData packData = EtaProtoParser
                        .parsePackData(byteData);
                // If packData or its raw data is null, the pull is treated as a failure.
                if (packData != null && packData.getRawData() != null) {
                    ByteStringMicro rawData = packData.getRawData();

                    if (rawData != null) {
                        LastWeekEtaResponseMessage responseMessage = EtaProtoParser
                                .parseLastWeekEtaResponse(rawData.toByteArray());
                        if (responseMessage != null) {
                            int retNo = responseMessage.getErrorNo();
                            LogUtil2.debug(TAG, "handle eta data retNo " + retNo + ","
                                    + responseMessage.getErrorMsg());
                            // retNo 0 leads to parsing, 104 to handleBadData, 105 to
                            // handleNoEtaData, and any other value to handleEtaFailure; of these,
                            // only the 105 branch records no stat.
                            if(retNo == 0){
                                String lable = responseMessage.getModelTypeLabel()
                                        .toStringUtf8();
                                // Set before the route checks, so the new label stays even when a
                                // later branch below fails.
                                headTitle = lable;
                                LogUtil2.debug(TAG, "label " + lable + ", "
                                        + responseMessage.getRoutesCount());
                                if (responseMessage.getRoutesCount() > 0) {
                                    RouteLastWeekCost lastWeekCost = responseMessage.getRoutes(0);
                                    if (lastWeekCost != null
                                            && lastWeekCost.getDayLabelCount() > 0) {
                                        // Writes at most seven labels. If fewer arrive, the
                                        // remaining entries keep whatever an earlier response or
                                        // the defaults left there.
                                        int i = 0;
                                        for (i = 0; i < lastWeekCost.getDayLabelCount()
                                                && i < 7; i++) {
                                            String despText = lastWeekCost.getDayLabel(i)
                                                    .toStringUtf8();

                                            // dataTitles starts out as a copy of
                                            // EtaDefaults.DAY_LABELS, so these writes leave the
                                            // defaults untouched.
                                            dataTitles[i] = despText;
                                            LogUtil2.debug(TAG, "handle eta data despText " + despText
                                                    + ","
                                                    + lastWeekCost.getDayLabelCount());
                                        }

                                        // Copies up to 366 entries and never clears the array
                                        // first. For example, a reply with 336 cost lists fills
                                        // entries 0 to 335, while entries 336 to 365, and any
                                        // entry whose list is empty, keep their earlier values.
                                        long[] dataArray = getRouteCosts(routeIndex);
                                        for (i = 0; i < lastWeekCost.getCostListCount()
                                                && i < 366; i++) {
                                            CostList costList = lastWeekCost.getCostList(i);
                                            if (costList != null && costList.getCostListCount() > 0) {
                                                dataArray[i] = costList.getCostList(0);
                                            }
                                        }

                                        // Called only after the arrays are filled, because it
                                        // calls computeTimeItems, which reads them straight away.
                                        handleEtaSuccess(routeIndex);

                                        NaviStatManager.getInstance().addStat("2.3.7", "2",
                                                String.valueOf(routeIndex + 1), null);

                                        LogUtil2.debug(TAG, "handle eta data getCostListCount "
                                                + lastWeekCost.getCostListCount());
                                    } else {
                                        NaviStatManager.getInstance().addStat("2.3.7", "3",
                                                String.valueOf(routeIndex + 1), null);
                                        LogUtil2.debug(TAG, "lastWeekCost is illeagl");
                                        handleEtaFailure(routeIndex);
                                    }
                                } else {
                                    LogUtil2.debug(TAG, "route count is 0");
                                    NaviStatManager.getInstance().addStat("2.3.7", "3",
                                            String.valueOf(routeIndex + 1), null);
                                    handleEtaFailure(routeIndex);
                                }
                            }else if(retNo == 104){
                                NaviStatManager.getInstance().addStat("2.3.7", "3",
                                        String.valueOf(routeIndex + 1), null);
                                LogUtil2.debug(TAG, "retNo bad data " + retNo);
                                // Passes the server's error message on, so the view can show the
                                // server's text rather than a fixed string.
                                handleBadData(routeIndex,responseMessage.getErrorMsg());
                            }else if(retNo == 105){
                                LogUtil2.debug(TAG, "retNo NO ETA data " + retNo);
                                handleNoEtaData(routeIndex,responseMessage.getErrorMsg());
                            }else{
                                NaviStatManager.getInstance().addStat("2.3.7", "4",
                                        String.valueOf(routeIndex + 1), null);
                                LogUtil2.debug(TAG, "retNo fail " + retNo);
                                handleEtaFailure(routeIndex);
                            }
                        } else {
                            NaviStatManager.getInstance().addStat("2.3.7", "4",
                                    String.valueOf(routeIndex + 1), null);
                            LogUtil2.debug(TAG, "responcemsg is null");
                            handleEtaFailure(routeIndex);
                        }
                    } else {
                        NaviStatManager.getInstance().addStat("2.3.7", "4", String.valueOf(routeIndex + 1), null);
                        LogUtil2.debug(TAG, "rawdata error");
                        handleEtaFailure(routeIndex);
                    }
                } else {
                    NaviStatManager.getInstance().addStat("2.3.7", "4", String.valueOf(routeIndex + 1), null);
                    LogUtil2.debug(TAG, "packData error");
                    handleEtaFailure(routeIndex);
                }
            } else {
                NaviStatManager.getInstance().addStat("2.3.7", "4", String.valueOf(routeIndex + 1), null);
                LogUtil2.debug(TAG, "contentObj is null");
                handleEtaFailure(routeIndex);
            }
        } catch (Exception e) {
            handleEtaFailure(routeIndex);
            LogUtil2.debug(TAG, "eta parse exception " + e.toString());
        }
    }

    /**
     * Like the other state handlers, this sets needRefresh so the next getStep reads the clock
     * again instead of reusing currentTimeIndex.
     */
    private void handleBadData(int routeIndex,String errorMsg){
        LogUtil2.debug(TAG, "handleEtaDataBad " + routeIndex + "," + errorMsg);
        pullState[routeIndex] = 3;
        needRefresh = true;
        EtaViewNotifier.getInstance().showStateMessage(5,errorMsg);
    }

    private void handleNoEtaData(int routeIndex,String errorMsg){
        LogUtil2.debug(TAG, "handleEtaSevenNo " + routeIndex + "," + errorMsg);
        pullState[routeIndex] = 5;
        needRefresh = true;
        EtaViewNotifier.getInstance().showStateMessage(6,errorMsg);
    }

    /**
     * Public, unlike the other state handlers, so code outside this class can report this state
     * for a route.
     */
    public void handleDisFailure(int routeIndex,String errorMsg){
        LogUtil2.debug(TAG, "handleEtaDisNo " + routeIndex + "," + errorMsg);
        pullState[routeIndex] = 4;
        needRefresh = true;
        EtaViewNotifier.getInstance().showStateMessage(7,errorMsg);
    }

    /**
     * After a new route plan, every route counts as not yet pulled. needRefresh is set so the next
     * success reads the slot from the clock. The index is written on whatever getInstance returns,
     * which is this object unless release has cleared the shared reference.
     */
    public void onRoutePlanArrive() {
        LogUtil2.debug(TAG, "onRoutePlanArrive");
        // 重置所有路线的拉取状态
        for (int i = 0; i < 3; i++) {
            pullState[i] = -1;
        }

        needRefresh = true;
        getInstance().currentTimeIndex = 0;
    }

    /**
     * Records the route in retryIndex so code that retries can find it through getRetryIndex.
     */
    private void handleEtaFailure(int routeIndex) {
        pullState[routeIndex] = 2;
        // 记录需要重试的路线
        retryIndex = routeIndex;
        needRefresh = true;
        EtaViewNotifier.getInstance().showState(1);
    }

    /**
     * Order matters here. getStep runs while needRefresh is still true, so it returns the
     * clock-based slot; that slot is stored in currentTimeIndex before computeTimeItems reads it;
     * and needRefresh is cleared last. The submitted task calls getStep again: if it runs after
     * the flag is cleared it gets currentTimeIndex, and if it runs earlier it reads the clock.
     */
    private void handleEtaSuccess(int routeIndex) {
        LogUtil2.debug(TAG, "handleEtaSuccess " + routeIndex);
        pullState[routeIndex] = 0;

        EtaViewNotifier.getInstance().showState(2);

        //step需要放在computeTimeItems之前计算
        int step = getStep();
        currentTimeIndex = step;
        LogUtil2.debug(TAG, "handleEtaSuccess step is " + step);
        computeTimeItems(routeIndex);

        NaviTaskScheduler.getInstance().submitTask(
                new NamedTask("handleEtaSuccess-" + getClass().getSimpleName(), null) {
                    @Override
                    protected Object execute() {
                        runEta();
                        return null;
                    }

                    protected String runEta() {
                        EtaViewNotifier.getInstance().prepareEtaView();
                        EtaViewNotifier.getInstance().showEta(routeIndex, getStep());
                        EtaViewNotifier.getInstance().selectStep(currentTimeIndex);

                        return null;
                    }
                }, new NaviTaskConfig(101, 0));
        needRefresh = false;
    }

    /*
     * 返回当前时刻对应的时段编号
     */
    public int getStep() {
        int step;
        //需要刷新时重新计算当前的时间点
        if (needRefresh) {
            step = EtaTimeCalculator.getCurrentStep();
        } else {
            step = currentTimeIndex;
        }
        return step;
    }

    /**
     * Fills the 48 titles, two per hour, at index hour * 2 + k. For example, hour 9 with k = 1
     * gives index 19, titled "09:30", and the last title is "23:30" at index 47.
     */
    private void initTimeTitles() {
        int i;
        int index = 0;
        for (i = 0; i < (24); ) {
            StringBuffer buf = new StringBuffer();
            buf.append(String.format("%02d", i));
            buf.append(":");


            for (int k = 0; k < (60 / 30); k++) {
                StringBuffer temBuf = new StringBuffer(buf.toString());


                if (k == 0) {
                    temBuf.append("00");
                } else {
                    temBuf.append("30");
                }


                timeTitles[index] = temBuf.toString();
                index++;
            }

            i++;
        }

        for (i = 0; i < 7; i++) {
            timeItems[i] = new EtaTimeItem();
        }
        System.out.print("dbtime is " + timeTitles.toString());
    }

    /**
     * Creates the shared instance on the first call, and again after release has set the reference
     * to null.
     */
    public static LastWeekEtaManager getInstance() {
        if (instance == null) {
            instance = new LastWeekEtaManager();
        }
        return instance;
    }

    /**
     * Only drops the shared reference. The next getInstance builds a new object with empty cost
     * arrays and fresh default state.
     */
    public void release() {
        instance = null;
    }

    /**
     * Reads the same slot for seven days, 48 entries apart. For example, currentTimeIndex 17 reads
     * entries 17, 65, 113, 161, 209, 257 and 305. The highest entry read is currentTimeIndex +
     * 288, which stays within the 366 entries while currentTimeIndex is at most 77. Each item also
     * takes dataTitles[i], so the label for day i matches day i's value.
     */
    public void computeTimeItems(int routeIndex) {
        long min = Long.MAX_VALUE;
        long max = Long.MIN_VALUE;

        int index = currentTimeIndex;
        // 七天同一时段的数据，间隔48个时段
        long[] timeArray = getRouteCosts(routeIndex);
        for (int i = 0, tempIndex = index; i < 7; i++, tempIndex = tempIndex + 48) {
            // 入参是s，按整分钟取整，避免出现不足一分钟的零头
            long time = timeArray[tempIndex] / 60 * 60;
            timeItems[i].time = time;
            // Zero entries are left out of the minimum, so days without data do not pull the lower
            // end of the scale down to zero.
            if (timeItems[i].time < min && timeItems[i].time != 0) {
                min = timeItems[i].time;
            }

            if (timeItems[i].time > max) {
                max = timeItems[i].time;
            }

            timeItems[i].data = dataTitles[i];
        }

        // Happens only when all seven times are zero; the minimum then becomes 0 instead of
        // Long.MAX_VALUE.
        if (min == Long.MAX_VALUE) {
            LogUtil2.debug(TAG, "createEtaItemData enter");
            min = 0;
        }

        maxScale = EtaTimeCalculator.toScale(max);
        minScale = EtaTimeCalculator.toScale(min);

        topHeight = EtaTimeCalculator.getTopHeight();
        bottomHeight = EtaTimeCalculator.getBottomHeight();

        // A zero scale gives a fixed height of 10. When every nonzero time is equal, the height is
        // half of 106dp. Otherwise the height is a straight line between bottomHeight and
        // topHeight. For example, with bottom 200, top 20, minScale 10, maxScale 30 and current
        // 20, the height is 200 + (-180 / 20) * 10 = 110.
        for (int i = 0; i < 7; i++) {
            double current = EtaTimeCalculator.toScale(timeItems[i].time);
            if (current == 0) {
                timeItems[i].height = 10;
            } else if (max == min && max != 0) {
                timeItems[i].height = DimensionUtils.getInstance().dip2px(106) / 2;
            } else {
                timeItems[i].height = (bottomHeight + (topHeight - bottomHeight) / (maxScale - minScale)
                        * (current - minScale));
            }
            LogUtil2.debug(TAG, "createTestData" + timeItems[i].height);
        }

        // Called only after all seven heights are set.
        EtaTimeCalculator.onItemsComputed();
    }

    /**
     * Reads the items from the most recent computeTimeItems, so index must be in 0 to 6 and the
     * result reflects the last computed slot.
     */
    public boolean isEtaAvailable(int index) {
        return timeItems[index].time == 0 ? false : true;
    }

    /**
     * maxScale is set only by computeTimeItems, so this is true before the first computation, when
     * the field still has its default of 0.
     */
    public boolean isScaleZero() {
        return maxScale == 0;
    }

    /**
     * Unlike getStep, this selects EtaTimeCalculator's step count rather than the current slot,
     * then clears needRefresh so it runs at most once until a handler sets the flag again.
     */
    public void refreshIfNeeded(){
        if(needRefresh){
            int stepCount = EtaTimeCalculator.getStepCount();
            onStepChanged(stepCount);
            EtaViewNotifier.getInstance().selectStep(stepCount);
            needRefresh = false;
        }
    }

    public void onStepChanged(int step) {
    }

    public void resetDisplay() {
        EtaTimeCalculator.getStepCount();
        EtaViewNotifier.getInstance().resetView();
    }


    /**
     * Delegates directly to pullHistoryEta.
     */
    public void onPullEtaAction(int routeIndex) {
        LogUtil2.debug(TAG, "handlePullEtaAction " + routeIndex);
        pullHistoryEta(routeIndex);
    }

    /**
     * Replies for all routes arrive on the one etaHandler, so the route index travels in the
     * request's user data and etaHandler reads it back. The callback must be registered with
     * CmdGeneralHttpRequestFunc before sendRequest, which is why addRequest comes first; the
     * timeout argument passed is 30 * 1000.
     */
    public void pullHistoryEta(final int routeIndex) {
        NaviStatManager.getInstance().addStat("2.3.7", "1", String.valueOf(routeIndex + 1), null);
        LogUtil2.debug(TAG, "pullHisEtaData " + routeIndex);
        RequestData reqData = new RequestData(
                "cmd.general.httprequest.func",
                7, etaHandler, MSG_PULL_ETA, 30 * 1000);

        RouteIndexHolder item = new RouteIndexHolder();
        item.routeIndex = routeIndex;
        reqData.setUserData(item);

        CmdGeneralHttpRequestFunc.addRequest(reqData, new CmdGeneralHttpRequestFunc.RequestCallback() {

            @Override
            public void onReceiveBytes(byte[] bytes) {

            }

            @Override
            public boolean handleResponse(JSONObject jsonObject) {
                return false;
            }

            @Override
            public String getUrl() {
                return UrlConfig.getInstance().getUrl("eta");
            }

            @Override
            public int getRequestType() {
                return 1;
            }

            // The protobuf carries the cuid, the departure time in epoch seconds, one route id and
            // a delta of 1800 seconds, the same thirty-minute width as the slots in timeTitles. sb
            // builds the same query string but is only logged. The sign is computed from the
            // sorted list before the sign entry is added, so the sign is not part of its own
            // input. Any exception returns null instead of a partial list.
            @Override
            public List<NameValuePair> getRequestParams() {
                List<NameValuePair> list;
                try {
                    list = new ArrayList<NameValuePair>();
                    LastWeekEtaRequestMessage requestMessage = new LastWeekEtaRequestMessage();
                    StringBuffer sb = new StringBuffer();
                    requestMessage.setCuid(AppInfoUtils.getCuid());
                    requestMessage.setDepartTime(System.currentTimeMillis() / 1000);
                    requestMessage.addRouteId(routeMd5s[routeIndex]);
                    requestMessage.setDeltaSecond(1800);
                    requestMessage.setSessionId(BNRoutePlaner.getInstance()
                            .getSessionId("", ""));
                    requestMessage.setClientVersion(AppInfoUtils.getVersionName());
                    LogUtil2.debug(TAG, "requestMessage:" + requestMessage.toString());
                    byte[] arsgContent = requestMessage.toByteArray();
                    String base64 = Base64.encodeToString(arsgContent, 2);
                    // Switches to the URL-safe alphabet before the value goes into args.
                    base64 = toUrlSafe(base64);
                    list.add(new BasicNameValuePair("args", base64));
                    sb.append("args=");
                    sb.append(URLEncoder.encode(base64, "utf-8"));

                    list.add(new BasicNameValuePair("cuid", AppInfoUtils.getCuid()));
                    sb.append("&cuid=");
                    sb.append(URLEncoder.encode(AppInfoUtils.getCuid(), "utf-8"));

                    list.add(new BasicNameValuePair("mb", AppInfoUtils.phoneModel));
                    sb.append("&mb=");
                    sb.append(URLEncoder.encode(AppInfoUtils.phoneModel, "utf-8"));

                    list.add(new BasicNameValuePair("os", "2"));
                    sb.append("&os=");
                    sb.append(URLEncoder.encode("2", "utf-8"));

                    list.add(new BasicNameValuePair("osv", AppInfoUtils.osVersion));
                    sb.append("&osv=");
                    sb.append(URLEncoder.encode(AppInfoUtils.osVersion, "utf-8"));

                    list.add(new BasicNameValuePair("pcn", AppInfoUtils.getPackageName()));
                    sb.append("&pcn=");
                    sb.append(URLEncoder.encode(AppInfoUtils.getPackageName(), "utf-8"));

                    list.add(new BasicNameValuePair("qt", "uniac"));
                    sb.append("&qt=");
                    sb.append(URLEncoder.encode("uniac", "utf-8"));

                    list.add(new BasicNameValuePair("resid", "01"));
                    sb.append("&resid=");
                    sb.append(URLEncoder.encode("01", "utf-8"));

                    list.add(new BasicNameValuePair("subqt", "hiseta"));
                    sb.append("&subqt=");
                    sb.append(URLEncoder.encode("hiseta", "utf-8"));

                    list.add(new BasicNameValuePair("sv", AppInfoUtils.getVersionName()));
                    sb.append("&sv=");
                    sb.append(URLEncoder.encode(AppInfoUtils.getVersionName(), "utf-8"));

                    String ascendParm2 = UrlParamSorter
                            .buildAscendParams(list);

                    String temps = JNITrajectoryControl.sInstance.getUrlParamsSignRp(ascendParm2);
                    // A null or empty signature is sent as an empty sign value, so the parameter
                    // is always present.
                    if (TextUtils.isEmpty(temps)) {
                        temps = "";
                    }
                    list.add(new BasicNameValuePair("sign", temps));

                    LogUtil2.debug(TAG, "parms sb is " + sb.toString());
                    LogUtil2.debug(TAG, "getRequestParams " + arsgContent.length
                            + ", " + base64.length());
                } catch (Exception e1) {
                    list = null;
                }
                return list;
            }
        });

        CommandCenter.getInstance()
                .sendRequest(reqData);
    }

    /**
     * Bound to the main looper, so parsing and every state handler run on the UI thread. A null
     * ResponseData is dropped without changing pullState, whereas a null JSON body counts as a
     * failure.
     */
    private Handler etaHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            LogUtil2.debug(TAG, "handleMessage " + msg.what);
            if (msg.what == MSG_PULL_ETA) {
                ResponseData rspData = (ResponseData) msg.obj;
                if (LogUtil2.LOGGABLE) {
                    LogUtil2.debug(TAG, "start parse data rspData is null:" + (rspData == null));
                }
                if (rspData != null) {
                    LogUtil2.debug(TAG, "start parse data");
                    RouteIndexHolder item = (RouteIndexHolder) rspData.request.userData;
                    int routeIndex = item.routeIndex;
                    JSONObject outObj = (JSONObject) rspData.data;
                    if (outObj != null) {
                        parseEtaResponse(outObj, routeIndex);
                    } else {
                        NaviStatManager.getInstance().addStat("2.3.7", "4",
                                String.valueOf(routeIndex + 1), null);
                        handleEtaFailure(routeIndex);
                    }
                }
            }
        }

    };

    /**
     * Carries the route index through RequestData's user data from pullHistoryEta to etaHandler.
     */
    private static class RouteIndexHolder {
        public int routeIndex = 0;
    }

    /**
     * Swaps only the two characters, leaving "=" padding alone. For example, "a+b/c=" becomes
     * "a-b_c=", and fromUrlSafe reverses the swap.
     */
    public String toUrlSafe(String input) {
        return new String(input).replace("+", "-").replace("/", "_");
    }

    public String fromUrlSafe(String input) {
        return new String(input).replace("-", "+").replace("_", "/");
    }

    /**
     * Returns the live array that the handlers write into. A replacement given to setPullState
     * needs at least three entries, since route indexes 0 to 2 are written directly.
     */
    public int[] getPullState() {
        return pullState;
    }

    public void setPullState(int[] mPullState) {
        this.pullState = mPullState;
    }

    public int getCurrentMidStep() {
        return currentMidStep;
    }

    public void setCurrentMidStep(int mCurrentMidStep) {
        this.currentMidStep = mCurrentMidStep;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public void setRetryIndex(int mRetryIndex) {
        this.retryIndex = mRetryIndex;
    }

    public boolean isCityEtaEnabled() {
        return cityEtaEnabled;
    }

    public void setCityEtaEnabled(boolean mIsCityEtaEnbale) {
        this.cityEtaEnabled = mIsCityEtaEnbale;
    }

    public int getStandDistance() {
        return standDistance;
    }

    public void setStandDistance(int mStandeDistance) {
        this.standDistance = mStandeDistance;
    }

    public int getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(int mTimeStep) {
        this.timeStep = mTimeStep;
    }

    public int getBlankSpace() {
        return blankSpace;
    }

    public void setBlankSpace(int mBlankSpace) {
        this.blankSpace = mBlankSpace;
    }

    public String[] getRouteMd5s() {
        return routeMd5s;
    }

    /**
     * Indexed by route 0 to 2 when the request is built, so the array needs an entry for each
     * route that is pulled.
     */
    public void setRouteMd5s(String[] routeMd5) {
        this.routeMd5s = routeMd5;
    }

    public String[] getTimeTitles() {
        return timeTitles;
    }

    public void setTimeTitles(String[] mTimeTitle) {
        this.timeTitles = mTimeTitle;
    }

    /**
     * Holds one day's values: the rounded seconds, the bar height from computeTimeItems, and the
     * day label.
     */
    public static class EtaTimeItem implements Comparable<Object> {
        public long time;
        public double height;
        public String data;

        public EtaTimeItem() {
            super();
        }

        public String toString() {
            return String.format("time=%d,height=%f,data=%s", time, height, data);
        }

        @Override
        public int compareTo(Object another) {
            if (another != null) {
                EtaTimeItem item = ((EtaTimeItem) another);
                if (this.height > item.height) {
                    return -1;
                } else if (this.height < item.height) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Returns the live array that computeTimeItems mutates in place. A replacement must hold seven
     * items that are not null, because entries 0 to 6 are written without any checks.
     */
    public EtaTimeItem[] getTimeItems() {
        return timeItems;
    }

    public void setTimeItems(EtaTimeItem[] mCurrentTimeItem) {
        this.timeItems = mCurrentTimeItem;
    }

    /**
     * Read and written only through these accessors in this class.
     */
    public long getMidData() {
        return midData;
    }

    public void setMidData(long mMidData) {
        this.midData = mMidData;
    }

    public int getCurrentTimeIndex() {
        return currentTimeIndex;
    }

    public void setCurrentTimeIndex(int mCurrentTimeIndex) {
        this.currentTimeIndex = mCurrentTimeIndex;
    }

    public boolean hasReportedFirstShowEta() {
        return hasReportFirstShowEta;
    }

    public void setHasReportedFirstShowEta(boolean mHasReportFirstShowETA) {
        this.hasReportFirstShowEta = mHasReportFirstShowETA;
    }

    // 周几列表
    public String[] getDataTitles() {
        return dataTitles;
    }

    /**
     * parseEtaResponse writes up to seven entries and computeTimeItems reads seven, so a
     * replacement array needs at least seven slots.
     */
    public void setDataTitles(String[] mDataTitle) {
        dataTitles = mDataTitle;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String mHeadTitle) {
        headTitle = mHeadTitle;
    }
}
