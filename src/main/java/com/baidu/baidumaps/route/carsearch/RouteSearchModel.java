/*
 * Receives route-planning messages by their what code and turns them into Observable notifications
 * through one shared instance. For response codes 1002, 1004, 1010 and 1020, a background task
 * parses the protobuf list under "pb_data". It stores the chosen message in SearchResolver and the
 * route caches and notifies observers with a result-type key. When nothing parses, 1002 and 1020
 * report an error instead. Error paths record a code and notify with 0. Codes 3010 to 3060 either
 * forward the Message itself or, for 3020, store a refreshed Cars result.
 */
package com.baidu.baidumaps.route.carsearch;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.statistics.UserdataLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comapi.util.ThreadHelper;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.List;
import java.util.Observable;

public class RouteSearchModel extends Observable {
    private static RouteSearchModel sInstance = null;

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static RouteSearchModel getInstance() {
        if (sInstance == null)
            sInstance = new RouteSearchModel();
        return sInstance;
    }

    /**
     * The last code reported to observers with argument 0. updateErrorCode stores it after
     * conversion; setErrorCode stores it as given.
     */
    public int lastErrorCode = 0;

    public void clearObservers() {
        // Removes every observer, so later notifications reach no one until observers are added
        // again.
        this.deleteObservers();
    }

    /**
     * For 1002, 1004, 1010, 1020 and 3020, msg.obj must be a Bundle, because getPbListFromMessage
     * casts it without a check.
     */
    public void handleMessage(Message msg) {
        // The last plan result is logged for 1002, except when arg2 is 1, and for 1003 and 1021.
        // The logging runs as a separate task and does not hold up the dispatch below.
        if ((msg.what == 1002 && msg.arg2 != 1) ||
                msg.what == 1003 ||
                msg.what == 1021) {
            ConcurrentManager.executeTask(Module.NAV_MODULE,
                    new ConcurrentTask() {
                        @Override
                        public void run() {
                            new SearchStatLogger().logLastResult();
                        }
                    }, ScheduleConfig.forData());
        }

        switch (msg.what) {
            case 1002:
            case 1004:
            case 1010:
            // These four response codes share one path: record timing marks, then parse off the
            // calling thread.
            case 1020: {
                LogUtil2.log(RouteSearchModel.class.getSimpleName(),
                        msg.what + ",");
                PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_RouteSearchTime",
                        "ResponseBack", SystemClock.elapsedRealtime());
                PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:NET", System.currentTimeMillis());
                PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:PRASE", System.currentTimeMillis());
                // The background task gets a new Message carrying what, obj and arg1 instead of
                // msg itself. arg2 is not carried over.
                Message naviMsg = new Message();
                naviMsg.what = msg.what;
                naviMsg.obj = msg.obj;
                naviMsg.arg1 = msg.arg1;
                requestRouteData(naviMsg);
            }
            break;
            case 1003: {
                // 1003 clears routeSearchFlag before reporting the error, while 1021 only reports.
                CarRouteStateManager.getInstance().routeSearchFlag = false;
                updateErrorCode(msg.arg1);
            }
            break;
            case 1021: {
                updateErrorCode(msg.arg1);
            }
            break;
            case 1031: {
                // 1031 only dismisses the progress dialog and notifies no observers.
                MProgressDialog.dismiss();
            }
            break;
            // These codes pass the original Message to observers unchanged.
            case 3010:
                setChanged();
                notifyObservers(msg);
                break;
            case 3020:
                MLog.e("DrivingMode",
                                    "Route New Refresh!");
                // Unlike the response codes, 3020 parses on the calling thread.
                List<MessageMicro> messageMicroList = getPbListFromMessage(msg, "pb_data");
                // The refresh reason is passed on as the msgType of notifyCarResult, where 2
                // selects result type 30 and any other value selects 29.
                int refresh_reason = getRefreshReason(msg);
                // notifyCarResult runs when element 1, or failing that element 0, is non-null. A
                // null or empty list sends nothing.
                if (null != messageMicroList && messageMicroList.size() > 1 && messageMicroList.get(1) != null) {
                    notifyCarResult(messageMicroList, refresh_reason);
                } else if (null != messageMicroList && messageMicroList.size() > 0 && messageMicroList.get(0) != null) {

                    notifyCarResult(messageMicroList, refresh_reason);
                }
                break;

            case 3030:
                MLog.e("DrivingMode",
                                "Driving Mode CalcRoute Success !");
                setChanged();
                notifyObservers(msg);
                break;
            case 3040:
                MLog.e("DrivingMode",
                                "Driving Mode Exit !");
                setChanged();
                notifyObservers(msg);
                break;
            case 3050:
                setChanged();
                notifyObservers(msg);
                break;
            case 3060:
                setChanged();
                notifyObservers(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Parsing and storing run as a ROUTE_CAR_MODULE task. Any observer notification happens later,
     * from within that task.
     */
    private void requestRouteData(final Message msg){
        ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE,
                new ConcurrentTask() {
                    @Override
                    public void run() {
                        List<MessageMicro> naviMessageList = getPbListFromMessage(msg, "pb_data");
                        // Results are stored when element 1, or failing that element 0, of the
                        // parsed list is non-null.
                        if (null != naviMessageList && naviMessageList.size() > 1 && naviMessageList.get(1) != null) {
                            notifyRouteResult(naviMessageList, msg.what);
                        } else if (null != naviMessageList && naviMessageList.size() > 0 && naviMessageList.get(0) != null) {
                            notifyRouteResult(naviMessageList, msg.what);
                        } else if (msg.what != 1010 && msg.what != 1004) {
                            // With nothing usable parsed, 1002 and 1020 report msg.arg1 as an
                            // error on a navi task, while 1004 and 1010 end silently.
                            NaviTaskScheduler.getInstance().submitTask(new NamedTask(
                                    "parseCarRouteData-" + getClass().getSimpleName(), null) {
                                @Override
                                protected Object execute() {
                                    return doUpdateError();
                                }

                                protected String doUpdateError() {
                                    updateErrorCode(msg.arg1);
                                    return null;
                                }
                            }, new NaviTaskConfig(1, 0));
                        }
                    }
                }, ScheduleConfig.forData());
    }
    /**
     * Converts the raw code through NaviControlManager and stores it in both CarRouteManager and
     * lastErrorCode. Observers then receive 0, the same argument setErrorCode sends.
     */
    private void updateErrorCode(int errorCode) {
        int t = NaviControlManager.getInstance().convertErrorCode(errorCode);
        CarRouteManager.getInstance().mSearchResultError = t;
        lastErrorCode = t;
        setChanged();
        notifyObservers(0);
    }

    /**
     * Returns one of a fixed set of messages for the reduced code. Any code not listed gets the
     * default message.
     */
    public String getErrorMessage(int errorCode) {
        String message;

        // Only the low four digits count, so 10419 and 419 give the same message. A negative code
        // stays negative and falls to the default.
        errorCode = errorCode % 10000;
        switch (errorCode) {
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 5031:
                message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u5c1d\u8bd5\u8054\u7f51\u7ebf\u8def\u89c4\u5212\u5931\u8d25";
                break;
            case 419:
            case 5002:
                message = "\u8d77\u7ec8\u70b9\u8fc7\u8fd1\uff0c\u5efa\u8bae\u6b65\u884c\u524d\u5f80";
                break;
            case 450:
            case 606:
                message = "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u91cd\u8bd5";
                break;
            case 530:
                message = "\u8d77\u7ec8\u70b9\u9644\u8fd1\u9053\u8def\u65e0\u6cd5\u901a\u8f66\uff0c\u5efa\u8bae\u6b65\u884c\u524d\u5f80";
                break;
            case 531:
                message = "\u8d77\u70b9\u9644\u8fd1\u9053\u8def\u65e0\u6cd5\u901a\u8f66\uff0c\u8bf7\u5408\u7406\u5b89\u6392\u51fa\u884c\u65b9\u5f0f";
                break;
            case 5000:
                message = "\u8bf7\u8bbe\u7f6e\u5b8c\u6574\u7684\u8d77\u7ec8\u70b9";
                break;
            case 5001:
                message = "\u8282\u70b9\u8f93\u5165\u6709\u8bef";
                break;
            case 5030:
                message = "\u7f51\u7edc\u4e0d\u53ef\u7528";
                break;
            case 5050:
                message = "\u76ee\u524d\u672a\u641c\u7d22\u5230\u7ed3\u679c";
                break;
            case 5054:
                message = "\u4e0a\u6b21\u7b97\u8def\u53d6\u6d88\u4e86\uff0c\u9700\u8981\u7b49\u4e00\u4f1a";
                break;
            case 5055:
                message = "\u884c\u653f\u533a\u57df\u6570\u636e\u6ca1\u6709";
                break;
            case 5100:
                message = "\u68c0\u7d22\u5931\u8d25";
                break;
            case 5200:
                message = "\u83b7\u53d6\u5730\u7406\u4f4d\u7f6e\u5931\u8d25";
                break;
            case 5201:
                message = "\u5b9a\u4f4d\u670d\u52a1\u672a\u5f00\u542f";
                break;
            case 9000:
                message = "\u5f53\u524d\u57ce\u5e02\u6682\u4e0d\u652f\u6301\u516c\u4ea4\u670d\u52a1";
                break;
            default:
                message = "\u672a\u641c\u7d22\u5230\u7ed3\u679c";
                break;
        }

        return message;
    }

    /**
     * Returns null when the key is absent, the bytes are null or parsing throws IOException. A
     * null obj throws at containsKey, and a non-Bundle obj throws at the cast.
     */
    private List<MessageMicro> getPbListFromMessage(Message msg, String key) {
        Bundle bundle = (Bundle) msg.obj;
        List<MessageMicro> messageMicroList = null;
        if (bundle.containsKey(key)) {
            byte[] result = bundle.getByteArray(key);
            if (null != result) {
                try {
                    messageMicroList = ProtobufUtils.getMessageLiteList(result);
                } catch (IOException e) {
                }
            }
        }
        return messageMicroList;
    }

    /**
     * The loop stops at the first PoiResult, TrafficPois or Cars in the list, so each call handles
     * at most one of the three.
     */
    private void notifyRouteResult(List<MessageMicro> messageMicroList, int msgType) {
        PoiResult poiResult = null;
        TrafficPois trafficPois = null;
        Cars cars = null;
        for (MessageMicro messageMicro : messageMicroList) {
            if (messageMicro instanceof PoiResult) {
                poiResult = (PoiResult) messageMicro;
                break;
            } else if (messageMicro instanceof TrafficPois) {
                trafficPois = (TrafficPois) messageMicro;
                break;
            } else if (messageMicro instanceof Cars) {
                cars = (Cars) messageMicro;
                break;
            }
        }

        LogUtil2.log("setResultData",
                " MSG_NAVI_ROUTE_PLAN_RESULT" + "====cars:"
                        + " " + cars + "  poiResult:" + " " + poiResult);
        // The address list is stored under type 3: the class name in slot 0 and the message in
        // slot 1. It is cached, and then observers receive 3.
        if (null != trafficPois) {
            AddrListResult result = PoiPBConverter
                    .convertAddressListResult(trafficPois);
            SearchResolver.getInstance().insertSearchResultByType(
                    3,
                    trafficPois.getClass().getCanonicalName(), 0);
            SearchResolver.getInstance().insertSearchResultByType(
                    3,
                    trafficPois,
                    1);
            RouteHelper.cacheResultItem(trafficPois, result);
            // The changed flag is set now, but notifyObservers runs later in the posted runnable.
            // It sends only if the flag is still set at that point.
            setChanged();
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(3);
                }
            });
        }
        // The POI result is handed to CarRouteManager, and observers receive 1.
        if (null != poiResult) {
            CarRouteManager.getInstance().setPoiResult(poiResult);
            setChanged();
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers(1);
                }
            });
        }

        // The result type depends on msgType: 1010 gives 28, 1004 gives 34, and any other code
        // gives 18.
        if (null != cars) {
            int resulttype;
            // The new Cars takes its option and walk info from the cached type-18 Cars. If none is
            // cached or anything throws, the method returns without storing or notifying.
            if (msgType == 1010) {
                resulttype = 28;
                Cars tempCars = null;
                try {
                    tempCars = (Cars) SearchResolver.getInstance()
                            .queryMessageLiteResult(18);
                    if (tempCars == null) {
                        return;
                    }

                    cars.setOption(tempCars.getOption());
                    cars.getContent().setWalkinf(tempCars.getContent().getWalkinf());
                } catch (Exception e) {
                    return;
                }
            } else if (msgType == 1004) {
                // Same copy as for 1010, but only a null cached Cars returns early. The cached
                // type-18 Cars then takes the new long-distance entries and is cached again.
                resulttype = 34;
                Cars tempCars = (Cars) SearchResolver.getInstance()
                        .queryMessageLiteResult(18);
                if (tempCars == null) {
                    return;
                }

                cars.setOption(tempCars.getOption());
                cars.getContent().setWalkinf(tempCars.getContent().getWalkinf());
                if (cars.getContent() != null) {
                    // For example, if the new Cars has 3 long-distance entries, the cached list is
                    // cleared and refilled with the non-null ones among those 3. With 0 entries,
                    // the cached list is left as it is.
                    int size = cars.getContent().getLongDistanceInfoCount();
                    if (tempCars != null && tempCars.getContent() != null && size > 0) {
                        tempCars.getContent().clearLongDistanceInfo();
                        for (int i = 0; i < size; ++i) {
                            Cars.Content.LongDistanceInfo info = cars.getContent().getLongDistanceInfo(i);
                            if (info != null) {
                                tempCars.getContent().addLongDistanceInfo(info);
                            }
                        }

                    }
                }

                RouteHelper.cacheResultItem(tempCars, null);
            } else {
                // The plain result is cached directly, and the end node is set from it.
                resulttype = 18;
                RouteHelper.cacheResultItem(cars, null);
                CarRouteUtils.setEndNodeFromCars(cars);
            }
            // The class name goes in slot 0 and the message in slot 1, the same pattern used for
            // the other result types.
            SearchResolver.getInstance().insertSearchResultByType(
                    resulttype,
                    cars.getClass().getCanonicalName(), 0);
            SearchResolver.getInstance().insertSearchResultByType(
                    resulttype,
                    cars, 1);
            setChanged();
            // A final copy is needed so the anonymous task can read the result type, which
            // observers receive when the scheduled task runs.
            final int finalResulttype = resulttype;
            NaviTaskScheduler.getInstance().scheduleTask(new NamedTask("RSNSM-setResultData", null) {
                @Override
                protected Object execute() {
                    return doNotify();
                }

                protected String doNotify() {
                    notifyObservers(finalResulttype);
                    return null;
                }
            }, new NaviTaskConfig(100, 0));
        }
    }

    /**
     * Stores the first Cars in the list under type 30 or 29, caches it and notifies on the calling
     * thread. A list without Cars does nothing.
     */
    private void notifyCarResult(List<MessageMicro> messageMicroList, int msgType) {
        Cars cars = null;
        for (MessageMicro messageMicro : messageMicroList) {
            if (messageMicro instanceof Cars) {
                cars = (Cars) messageMicro;
                break;
            }
        }

        if (null != cars) {
            int resulttype;
            if (msgType == 2) {
                resulttype = 30;
            } else {
                resulttype = 29;
            }
            SearchResolver.getInstance().insertSearchResultByType(
                    resulttype,
                    cars.getClass().getCanonicalName(), 0);
            SearchResolver.getInstance().insertSearchResultByType(
                    resulttype,
                    cars, 1);
            RouteHelper.cacheResultItem(cars,null);
            setChanged();
            notifyObservers(resulttype);
        }

    }

    /**
     * Lets other code push a result key to observers directly, without storing anything.
     */
    public void notifyResult(int resultKey) {
        setChanged();
        notifyObservers(resultKey);
    }

    /**
     * Unlike updateErrorCode, the code is stored as given, without conversion.
     */
    public void setErrorCode(int errorCode) {
        CarRouteManager.getInstance().mSearchResultError = errorCode;
        lastErrorCode = errorCode;
        setChanged();
        notifyObservers(0);
    }

    /**
     * 获取刷新原因
     * @param msg 消息
     * @return refresh_reason
     */
    private int getRefreshReason(Message msg) {
        // refresh_reason default 是 2
        int refresh_reason = 2;
        // If obj is a Bundle, the stored reason is returned, and a Bundle without the key gives 0,
        // which selects type 29. If obj is null or not a Bundle, the reason stays 2, which selects
        // type 30.
        if ((null != msg.obj && msg.obj instanceof Bundle)) {
            refresh_reason = ((Bundle) msg.obj).getInt("route_refresh_reason");
        }
        return refresh_reason;
    }

    /**
     * 统计和发送引擎搜索流程的Log
     */
    public class SearchStatLogger {
        // Used by Log
        private static final String RECORD_KEY          = "prcS";
        private static final String STA_KEY             = "sta";
        private static final int STA_UNKNOWN = -1;
        private static final int STA_WIFI = 1;
        private static final int STA_MOBILE = 2;

        private static final int STA_TIMEOUT            = 3;
        private static final int STA_FAILED             = 4;
        private static final int STA_CANCELED           = 5;
        private static final int STA_ERROR              = 6;

        private static final String TIME_KEY            = "tm";
        private static final String OFFLINE_KEY         = "offline";
        private static final int OFFLINE_YES = 1;
        private static final int OFFLINE_NO = 0;
        private static final String ERR_KEY             = "err";

        public static final int STA_OFFLINE = -1;
        public static final int STA_ONLINE = 1;
        /**
         * Logs the last route plan result that NaviManager holds. A null result logs nothing.
         */
        private void logLastResult() {
            Bundle result = NaviManager.getInstance().getLastRoutePlanResult();
            logResult(result);
        }

        /**
         * Builds one record from four arguments. For a success, netmode 0 or 2 gives sta 4 and
         * netmode 1 or 3 gives sta 1, and both reset err to 0; any other netmode gives -1 and
         * keeps the failure type. For a failure, netmode 0 or 2 gives 5, netmode 1 or 3 gives 2,
         * and any other netmode gives -1.
         */
        public void logResult(Bundle result) {
            if (result != null) {
                boolean isSucc = result.getBoolean("result");
                int errorCode = result.getInt("failed_type");
                int netType = result.getInt("netmode");
                boolean hasOfflineData = result.getBoolean("has_offline_data");
                long time = result.getLong("time");
                if (isSucc) {
                    switch (netType) {
                        case 0:
                        case 2: {
                            UserdataLogStatistics.getInstance().addArg(STA_KEY, 4);
                            errorCode = 0;
                        } break;
                        case 1:
                        case 3: {
                            UserdataLogStatistics.getInstance().addArg(STA_KEY, 1);
                            errorCode = 0;
                        } break;
                        default: {
                            UserdataLogStatistics.getInstance().addArg(STA_KEY, -1);
                        }break;
                    }

                } else {
                    // A failure whose low four digits are 419, such as 10419, is logged with sta
                    // 1, whatever the netmode.
                    if (419 == errorCode % 10000) {
                        UserdataLogStatistics.getInstance().addArg(STA_KEY, 1);
                    } else {
                        switch (netType) {
                            case 0:
                            case 2: {
                                UserdataLogStatistics.getInstance().addArg(STA_KEY, 5);
                            } break;
                            case 1:
                            case 3: {
                                UserdataLogStatistics.getInstance().addArg(STA_KEY, 2);
                            } break;
                            default: {
                                UserdataLogStatistics.getInstance().addArg(STA_KEY, -1);
                            }break;
                        }
                    }
                }

                // The time is logged as a string, while err and offline are logged as ints.
                UserdataLogStatistics.getInstance().addArg(TIME_KEY, time+"");
                UserdataLogStatistics.getInstance().addArg(ERR_KEY, errorCode);
                UserdataLogStatistics.getInstance().addArg(OFFLINE_KEY, hasOfflineData ? OFFLINE_YES : OFFLINE_NO);
                // The record is added under RECORD_KEY only after all four arguments are set.
                UserdataLogStatistics.getInstance().addRecord(RECORD_KEY);
            }
        }
    }
}
