/*
 * Requests a route from the current location to each named destination in the given map and
 * gathers the parsed Mrtl results into one map for the callback. loadAll starts one concurrent
 * task per entry. Each task initialises the navigation engine if needed, then fetchRoute asks
 * NaviManager for the route and parseMrtl turns the returned protobuf bytes into an Mrtl. The
 * result is posted as a looper task to onRouteLoaded, which stores it under the entry's key and
 * calls the callback once every key has a value.
 */
package com.baidu.baidumaps.route.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.callback.TrafficRouteCallback;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.util.GuideCallback;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.baidunavis.model.NaviPoint;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.MultiNavi;
import com.baidu.entity.pb.NaviContent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MrtlRouteLoader {

    /**
     * This is the caller's map itself, so clear empties it for the caller as well.
     */
    private final Map<String, NaviNode> routeParams;
    private Map<String, Mrtl> mrtlResults;
    /**
     * Set once the callback has fired for the current run, so a late duplicate result cannot
     * deliver the map twice.
     */
    private boolean finished;
    private TrafficRouteCallback callback;

    public MrtlRouteLoader(Map<String, NaviNode> params, TrafficRouteCallback mrtlLoaderCallback){
        routeParams = params;
        mrtlResults = new HashMap<String, Mrtl>();
        callback = mrtlLoaderCallback;
    }

    public void loadAll(){
        // With an empty routeParams no task runs and the callback is never called. Results from an
        // earlier run are dropped here.
        finished = false;
        mrtlResults = new HashMap<String, Mrtl>();
        Set<Map.Entry<String, NaviNode>> entries = routeParams.entrySet();
        for(final Map.Entry<String, NaviNode> entry :entries){
            ConcurrentManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    final int fromType = getFromType(entry.getKey());
                    // The start node is read inside the task, so each destination uses the
                    // location at the moment its task runs, and it is null when no location is
                    // known.
                    final NaviNode startNode = getCurrentLocationNode();
                    final NaviNode endNode = entry.getValue();
                    // Initialize the navigation engine first if needed
                    if (!NaviManager.engineInitialized) {
                        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                        NaviManager.getInstance().initEngine(activity, new GuideCallback() {
                            @Override
                            public void onInitStart() {

                            }

                            @Override
                            public void onInitSuccess() {
                                // Route fetching waits for engine initialisation to succeed before
                                // it runs.
                                fetchRoute(fromType, startNode, endNode, entry);
                            }

                            @Override
                            public void onInitFail() {

                            }
                        });
                    } else {
                        fetchRoute(fromType, startNode, endNode, entry);
                    }
                }
            }, ScheduleConfig.forData());

        }
    }

    private void fetchRoute(int fromType, NaviNode startNode, final NaviNode endNode, final Map.Entry<String, NaviNode> entry) {
        // The call blocks on the worker thread, and only the delivery of its result is moved to
        // the looper.
        Bundle bundle = NaviManager.getInstance().requestRoute(startNode, endNode, fromType, 1, "");
        Mrtl mrtl = null;
        if (bundle != null && bundle.containsKey("pb_data")) {
            byte[] pbDatas = bundle.getByteArray("pb_data");
            mrtl = parseMrtl(pbDatas, entry.getKey());
        }
        // A missing bundle or "pb_data" key still yields a delivered result with a null Mrtl, so
        // the entry counts toward completion.
        final Mrtl finalMrtl = mrtl;
        LooperManager.executeTask(Module.TRAVEL_ASSISTANT_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        onRouteLoaded(finalMrtl, entry);
                    }
                }
        ,ScheduleConfig.forData());
    }


    /**
     * Walks every message in the response; each NaviContent whose nested MultiNavi stream parses
     * replaces the previous result, so the last successful parse wins, and parse errors are logged
     * and skipped.
     */
    private Mrtl parseMrtl(byte[] pbDatas, String label) {
        Mrtl mrtl = null;
        List<MessageMicro> messageLiteList = null;
        try {
            messageLiteList = ProtobufUtils.getMessageLiteList(pbDatas);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if(messageLiteList != null) {
            for(MessageMicro messageLite : messageLiteList){
                if(messageLite instanceof NaviContent) {
                    NaviContent naviContent = (NaviContent) messageLite;
                    if(naviContent.hasOut()) {
                        MultiNavi multinavi = null;
                        try {
                            multinavi = MultiNavi.parseFrom(naviContent.getOut().toByteArray());
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                        if (multinavi != null && multinavi.hasMultianviStream()) {
                            try {
                                mrtl = Mrtl.parseFrom(multinavi.getMultianviStream().toByteArray());
                                if (mrtl != null && !mrtl.getContentList().isEmpty()) {
                                    // The first content item is labelled with the map key, such as
                                    // "home", tying the route to its destination.
                                    mrtl.getContent(0).setLabel(label);
                                }
                            } catch (InvalidProtocolBufferMicroException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
        return mrtl;
    }

    /**
     * Runs as a looper task, so every write to mrtlResults goes through the looper rather than the
     * worker threads.
     */
    private void onRouteLoaded(Mrtl mrtl, Map.Entry<String, NaviNode> entry){
        if(mrtlResults != null){
            mrtlResults.put(entry.getKey(), mrtl);
            // With destinations "home" and "company", the first result leaves the size at 1 of 2
            // and the second reaches 2, which fires the callback once; null results count because
            // put still adds the key.
            if(!finished && mrtlResults.size() == routeParams.size() && callback != null){
                finished = true;
                callback.onResult(mrtlResults);
            }
        }
    }

    /**
     * "home" maps to 0 and "company" to 1; any other key, including null or empty, maps to 2, and
     * the value is passed to requestRoute as the from-type.
     */
    private int getFromType(String key){
        if(!TextUtils.isEmpty(key)){
            if(TextUtils.equals(key, "home")){
                return 0;
            }else if(TextUtils.equals(key, "company")){
                return 1;
            }
        }
        return 2;
    }

    /**
     * A result that arrives after this call is still stored, but with the callback cleared nothing
     * is delivered.
     */
    public void clear() {
        routeParams.clear();
        mrtlResults.clear();
        callback = null;
    }

    private NaviPoint buildPointNode(Point point) {
        NaviPoint pointNode = NaviAppManager.getInstance().toNaviPoint(point, false);
        return pointNode;
    }

    /**
     * Returns null when no BD09 location is available, which requestRoute then receives as the
     * start node.
     */
    private NaviNode getCurrentLocationNode(){
        NaviNode mLocNode = null;
        LocationManager.LocData curLocData = LocationManager.getInstance()
                .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);

        if (curLocData != null) {
            mLocNode = NaviAppManager.getInstance().createNode(
                    buildPointNode(new Point(curLocData.longitude, curLocData.latitude)), "我的位置", "");
            mLocNode.sourceType = 3;
            mLocNode.accuracy = curLocData.accuracy;
            mLocNode.speed = curLocData.speed;
            mLocNode.locType = curLocData.type;
            mLocNode.direction = curLocData.direction;
            mLocNode.networkLocType = curLocData.networkLocType;
            mLocNode.altitude = curLocData.altitude;

            // An empty city code leaves cityId unset, and a non-numeric one falls back to
            // RouteHelper's current city id.
            if (!TextUtils.isEmpty(curLocData.cityCode)) {
                try {
                    mLocNode.cityId = Integer.valueOf(curLocData.cityCode.trim());
                } catch (NumberFormatException e) {
                    mLocNode.cityId = RouteHelper.getCurrentCityId();
                }
            }
        }
        return mLocNode;
    }
}
