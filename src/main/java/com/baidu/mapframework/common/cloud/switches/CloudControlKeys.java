/*
 * Names the cloud-control keys this code uses. SWITCH is the key SwitchCloudController registers
 * for. The rest are entry names passed to lookups such as SwitchCloudController's getters, which
 * is how OPEN_HTTPS_1026 and NEW_CLIENT_HOST_DISABLE are read. The strings must match what the
 * server sends exactly, since JSON lookups are case-sensitive, and their casing varies from entry
 * to entry, for example PayForCCAir next to quicksearch.
 */
package com.baidu.mapframework.common.cloud.switches;

public class CloudControlKeys {
    public static final String SWITCH = "switch";
    public static final String VIOLATE = "violate";
    public static final String WALLET = "wallet";

    public static final String PAY_FOR_POI_ERROR = "PayforPoiError";

    public static final String QUICK_SEARCH = "quicksearch";
    public static final String QMSDK = "qmsdk";

    public static final String NS_POI_OFFLINE = "NSPoiOffline";
    public static final String TRAFFIC_RADIO = "traffic_radio";
    public static final String TRACK_EXPLORE = "trackExplore";

    public static final String SET_HTTPS_AS_HTTP = "setHttpsAsHttp";
    public static final String SET_HTTPS_AS_HTTP_V975 = "setHttpsAsHttpV975";
    public static final String OPEN_HTTPS_1026 = "openhttps1026";
    public static final String NEW_CLIENT_HOST_DISABLE = "newClientHostDisable";
    public static final String COM_UPDATE_SIGN = "comUpdateSign";
    public static final String TRAVEL_FEED_LOG = "travelFeedLog";
    public static final String IS_OPEN_NEWS_ASSISTANT_ORALLY = "isOpenNewsAssistantOrally";
    public static final String TRIP_INIT_REQUEST = "tripInitRequest";
    public static final String SKIP_HUA_MI_SUBSCRIBE = "skipHuaMiSubscribe";
    public static final String MAP_BOUND_SEARCH = "mapBoundSearch";
    public static final String VOICE_WAKE_UP = "voiceWakeUp";
    public static final String VOICE_HELP_BUTTON_SHOW = "voiceHelpButtonShow";
    public static final String PAY_FOR_CC_AIR = "PayForCCAir";
    public static final String PAY_FOR_CC_TRAIN = "PayForCCTrain";
    public static final String PAY_FOR_CC_COACH = "PayForCCCoach";
    public static final String TRACK_WORLD = "TrackWorld";
    public static final String TRIP_READ_SMS = "tripReadSms";
    public static final String INDOOR_FLOOR_CARD = "indoorFloorCard";

    public static final String PAY_FOR_NAVI_PROMPT = "PayForNaviPrompt";
    public static final String NO_HIGH_WAY = "NoHighWay";

    public static final String NAVI_SDK_SWITCH = "NaviSDKSwitch";

    public static final String PARTICLE = "Particle";
    public static final String NAVI_ENERGY_OPERATION = "NaviEnergyOperation";

    /**
     * A switch entry counts as on only when its value is exactly 1; 0, 2 or an absent entry all
     * compare unequal.
     */
    public static final int ENABLED_VALUE = 1;
}
