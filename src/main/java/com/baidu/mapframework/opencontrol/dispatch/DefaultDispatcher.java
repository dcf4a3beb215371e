/*
 * Turns a JSON request string into a single call on the shared ControlFacade. dispatch parses the
 * string into a method name and a params object, then matches the name against a fixed chain of
 * string comparisons. It reads any typed parameters and passes them on, together with a result
 * wrapper holding the method name and the caller's DispatchCallback. Unknown names are answered at
 * once with a PAGE_UNSUPPORTED response, and parse or runtime failures leave dispatch as a
 * DispatchException. RoutePara is the flat holder built from a route-planning request's params and
 * handed to the facade.
 */
package com.baidu.mapframework.opencontrol.dispatch;

import android.text.TextUtils;

import com.baidu.mapframework.opencontrol.ControlFacade;
import com.baidu.mapframework.opencontrol.ControlManager;
import com.baidu.mapframework.opencontrol.dispatcher.DispatchException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认实现不支持动态扩充方法
 *
 */
public class DefaultDispatcher {
    private static final String TAG = DefaultDispatcher.class.getName();

    /**
     * Each call stands alone: the request is parsed afresh and the facade is fetched every time,
     * so nothing is kept between calls. For known methods the callback is not invoked here but
     * wrapped and handed to the facade. Only the fallback branch calls it directly.
     */
    @SuppressWarnings("all")
    public void dispatch(String json, DispatchCallback callback) throws DispatchException {
        try {
            // A malformed string raises JSONException here, which the first catch below turns into
            // the parse DispatchException.
            ControlBridge.Request request = ControlBridge.Request.parse(json);

            // Looked up per call rather than cached in a field, so whichever facade ControlManager
            // holds at this moment receives the request.
            ControlFacade functions = ControlManager.getInstance().getFacade();

            // TextUtils.equals tolerates null, so a null method name matches no branch and falls
            // through to the PAGE_UNSUPPORTED reply instead of throwing.
            String method = request.getMethod();
            // Branches that read parameters assume this object is non-null; if it were null, the
            // first get call would throw NullPointerException, which the generic catch wraps as an
            // unknown exception.
            JSONObject param = request.getParams();

            // Request names map to facade methods with different names, e.g. enterApp calls
            // startLocating and zoomIn calls startAux, so keep each pairing intact when editing,
            // since callers only know the request names. Which wrapper a branch builds
            // (ActionResult, ValueResult or BoolResult) is tied to the parameter type of the
            // facade method it calls.
            if(TextUtils.equals(method, "enterApp")){                                    //进入地图app
                functions.startLocating(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "exitApp")){                               //退出地图app
                functions.stopLocating(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "enterNav")){                              //进入导航
                functions.startDisplay(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "navToLoc")){                              //进行导航
                // getDouble and getString throw JSONException when a key is missing, so longitude,
                // latitude and destName are required; a request without latitude ends in a
                // DispatchException carrying the parse message.
                double longitude = param.getDouble("longitude");
                double latitude = param.getDouble("latitude");
                String destName = param.getString("destName");
                // optInt returns 0 when prefer is absent, so it is optional here, unlike
                // switchPreferInNav below, which uses getInt and requires it.
                int prefer = param.optInt("prefer");
                functions.setLocation(longitude, latitude, destName, prefer, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchLightNightMode")){                  //切日夜模式
                // getBoolean throws JSONException when the key is missing, so every boolean switch
                // below needs its key present.
                boolean isLightModel = param.getBoolean("isLightModel");
                functions.setLocationEnabled(isLightModel, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchTraffic")){                         //切实时路况
                boolean isON = param.getBoolean("isON");
                functions.setAuxEnabled(isON, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchTo2D")){                            //切2d 3d
                boolean is2d = param.getBoolean("is2d");
                functions.setAllEnabled(is2d, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "zoomIn")){                                //放大
                functions.startAux(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "zoomOut")){                               //缩小
                functions.stopAux(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "exitNav")){                               //退出导航
                functions.exitNav(new ControlBridge.ActionResult(method,callback));
            }else if (TextUtils.equals(method, "selectNav")){                            //导航时路线选择
                // selectNav and switchRoute read the same index key but call different facade
                // methods; no range check is done here, so any int reaches the facade.
                int index = param.getInt("index");
                functions.setIndex(index, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchRoute")){                           //多条路线选择
                int index = param.getInt("index");
                functions.setDisplayIndex(index, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "navView")){
                boolean b = param.getBoolean("b");
                functions.setFollow(b, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "showFullRoute")){                         //显示全览
                functions.clearDisplay(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchPreferInNav")){                     //切换路线偏好
                int prefer = param.getInt("prefer");
                functions.setPreference(prefer, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "resumeNavi")){                            //重新导航
                functions.resumeNavi(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "aheadRoadName")){                         //前方路名
                // These query branches take no parameters; the answer comes back only through the
                // wrapped callback, not as a return value of dispatch.
                functions.getDisplayText(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "remainLeftTime")){                        //剩余时间
                functions.getDisplayInfo(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "remainLeftDistance")){                    //剩余距离
                functions.getStatusText(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "getCurrentPosition")){                   //获取当前位置
                // onForceLocation is required for the position query; without it the request fails
                // as a parse exception.
                boolean onForceLocation = param.getBoolean("onForceLocation");
                functions.queryInfo(onForceLocation, new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "openSetHome")){                           //设置家
                functions.resetView(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "openSetCompany")){                        //设置公司
                functions.clearOverlay(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "obtainCompany")){                         //获取公司地址
                functions.isVisible(new ControlBridge.BoolResult(method, callback));
            }else if(TextUtils.equals(method, "obtainHome")){                            //获取家地址
                functions.isEnabled(new ControlBridge.BoolResult(method, callback));
            }else if(TextUtils.equals(method, "enterBackgroundMode")){                   //进入后台
                functions.zoomOut(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "enterFavorite")){                         //进入收藏
                functions.refreshMap(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "isNavigating")){                          //是否在导航
                functions.isLayerShown(new ControlBridge.BoolResult(method, callback));
            }else if(TextUtils.equals(method, "getNaviDesName")){                        //获取名字
                functions.getDisplayName(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "getNaviDesCoordinate")){                  //获取坐标
                functions.getLabel(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "getDistrictInfo")){                        //获取当前省市名
                functions.requestLocation(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "naviToLocByKeyWorld")){
                String keyword = param.getString("searchKey");
                functions.setSearchType(keyword, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "naviSearchAlongWay")){
                int searchType = param.getInt("searchType");
                functions.setSearchMode(searchType, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "navToHomeCompany")){                        //算路至家或者公司
                // The home_company_type integer goes to setZoomLevel unchanged; no validation
                // happens here.
                int type = param.getInt("home_company_type");
                functions.setZoomLevel(type, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "mapRoutePlanning")){
                // RoutePara is an inner non-static class, so this construction uses the current
                // dispatcher as its enclosing instance; all its fields are optional, so route
                // requests never fail on missing keys.
                RoutePara routePara = new RoutePara(param);
                functions.startRoute(routePara, new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "nextTurnDistance")){                       //下一路口距离
                functions.nextTurnDistance(new ControlBridge.ValueResult(method, callback));
            }else if(TextUtils.equals(method, "autoLightNightMode")){
                functions.zoomIn(new ControlBridge.ActionResult(method, callback));
            }else if(TextUtils.equals(method, "switchMuteStatus")){
                // The key onForceMute differs from the method name, while the next two branches
                // use their method name as the parameter key.
                boolean flag = param.getBoolean("onForceMute");
                functions.setMute(flag, new ControlBridge.ActionResult(method, callback));
            } else if (TextUtils.equals(method, "switchCruiserStatus")) {
                boolean flag = param.getBoolean("switchCruiserStatus");
                functions.setEnabledFlag(flag, new ControlBridge.ActionResult(method, callback));
            } else if (TextUtils.equals(method, "switchVoiceModeStatus")) {
                // Read as an int, so a boolean sent under this key throws JSONException.
                int voiceMode = param.getInt("switchVoiceModeStatus");
                functions.setDisplayMode(voiceMode, new ControlBridge.ActionResult(method, callback));
            } else if(TextUtils.equals(method,"isForeground")){//地图是否处于前台
                functions.isReady(new ControlBridge.BoolResult(method, callback));
            } else{
                // Fallback for any unrecognised name: a Response with PAGE_UNSUPPORTED and an
                // empty JSON body is serialised and delivered synchronously, and dispatch then
                // returns normally.
                callback.onResult(new ControlBridge.Response(method, ControlBridge.ErrorCode.PAGE_UNSUPPORTED, new JSONObject()).toJson());
            }
        } catch (JSONException e) {
            // JSONException must be caught before Exception, because Java rejects a catch for a
            // subclass placed after one for its superclass.
            throw new DispatchException("DefaultDispatcher parse exception", e);
        } catch (Exception ee){
            // Everything else, including exceptions thrown synchronously by facade calls or by the
            // callback in the fallback branch, is wrapped so callers see one checked exception
            // type.
            throw new DispatchException("DefaultDispatcher unknown exception", ee);
        }
    }

    /**
     * Flat, mutable route holder: a start, an end and three further points keyed vin_one, vin_two
     * and vin_three, each a name plus x and y coordinates. Being an inner class, code outside
     * DefaultDispatcher needs an enclosing dispatcher instance to create one.
     */
    public class RoutePara {
        private static final String START_NAME_KEY = "start_name";
        private static final String START_X_KEY = "start_x";
        private static final String START_Y_KEY = "start_y";
        private static final String END_NAME_KEY = "end_name";
        private static final String END_X_KEY = "end_x";
        private static final String END_Y_KEY = "end_y";
        private static final String VIN_ONE_NAME_KEY = "vin_one_name";
        private static final String VIN_ONE_X_KEY = "vin_one_x";
        private static final String VIN_ONE_Y_KEY = "vin_one_y";
        private static final String VIN_TWO_NAME_KEY = "vin_two_name";
        private static final String VIN_TWO_X_KEY = "vin_two_x";
        private static final String VIN_TWO_Y_KEY = "vin_two_y";
        private static final String VIN_THREE_NAME_KEY = "vin_three_name";
        private static final String VIN_THREE_X_KEY = "vin_three_x";
        private static final String VIN_THREE_Y_KEY = "vin_three_y";
        /**
         * Every key is read with opt methods, so absent names become empty strings and absent
         * coordinates 0. Example: {"end_name":"Park","end_x":116.3,"end_y":39.9} gives endName
         * Park, endX 116.3, endY 39.9, startX 0 and empty start and vin names, so a 0 coordinate
         * cannot be told apart from an unset one.
         */
        public RoutePara (JSONObject params) {
            startName = params.optString(START_NAME_KEY);
            startX = params.optDouble(START_X_KEY, 0);
            startY = params.optDouble(START_Y_KEY, 0);
            endName = params.optString(END_NAME_KEY);
            endX = params.optDouble(END_X_KEY, 0);
            endY = params.optDouble(END_Y_KEY, 0);
            vinOneName = params.optString(VIN_ONE_NAME_KEY);
            vinOneX = params.optDouble(VIN_ONE_X_KEY, 0);
            vinOneY = params.optDouble(VIN_ONE_Y_KEY, 0);
            vinTwoName = params.optString(VIN_TWO_NAME_KEY);
            vinTwoX = params.optDouble(VIN_TWO_X_KEY, 0);
            vinTwoY = params.optDouble(VIN_TWO_Y_KEY, 0);
            vinThreeName = params.optString(VIN_THREE_NAME_KEY);
            vinThreeX = params.optDouble(VIN_THREE_X_KEY, 0);
            vinThreeY = params.optDouble(VIN_THREE_Y_KEY, 0);
        }

        /**
         * Public and non-final, so any holder of the object can change these values after
         * construction.
         */
        public String startName;
        public double startX;
        public double startY;
        public String endName;
        public double endX;
        public double endY;
        public String vinOneName;
        public double vinOneX;
        public double vinOneY;
        public String vinTwoName;
        public double vinTwoX;
        public double vinTwoY;
        public String vinThreeName;
        public double vinThreeX;
        public double vinThreeY;
    }
}
