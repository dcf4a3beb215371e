package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.helper.CarCardHelper;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.route.car.carroute.CarRouteManager;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.car.widget.CarRouteLayout;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RoutePassOverlayUtil;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.NavFragmentManager;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.config.RouteSortPrefs;
import com.baidu.navisdk.module.routesort.PreferManager;
import com.baidu.navisdk.module.routesort.RouteSortController;
import com.baidu.navisdk.module.routesort.RouteSortListener;
import com.baidu.navisdk.module.routesort.RouteSortManager;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerListener;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerModel;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerModuleManager;
import com.baidu.navisdk.ui.style.DayNightUtils;
import com.baidu.navisdk.util.stat.userop.NaviStatManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import java.util.HashMap;
import java.util.Observer;

/**
 * Implements both BMEventBus.OnEvent and java.util.Observer, so this card can be notified through
 * the event bus and by any Observable it is added to; each path is registered separately.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements BMEventBus.OnEvent, Observer {

    /**
     * Package-private rather than private, so other classes in this package can reach the route
     * result held here.
     */
    TaskVar<SearchModelResponse> routeResultVar           = new TaskVar<>();

    private static final int     INITIAL_STATE            = 1;
    private static final int     DEFAULT_PAGE_SIZE        = 10;
    private static final int     ROUTE_EVENT_ID           = 2008;
    /**
     * Starts at 0, the Java default for an int field.
     */
    private int                  pageIndex;
    private int                    bottomOffsetPx;
    /**
     * Explicit null here matches the default for object fields, so these references must be
     * checked before use.
     */
    private CardEventListener      cardEventListener         = null;
    private CarRouteLayout         carRouteHelper            = null;
    /**
     * Starts at -1L, below any non-negative timestamp, so it can be told apart from a time that
     * has actually been recorded.
     */
    private long                   lastTimestamp             = -1L;
    private Context  context = null;
    private CarRouteManager routeController = null;
    private CarCardHelper carCardHelper;
    /**
     * Both flags start false by Java default and are separate fields despite sharing one
     * declaration.
     */
    private boolean                hasPendingBottomRefresh,
            hasPendingTabRefresh;

    private View                   contentView2 ;                                    //long_dist_route_refresh_dialog
    private TextView               bottomTitleView;

    private static final String ROUTE_REPORT_PROMPT_SHOWN_KEY = "key_pref_has_route_report_prompt_shown";

    private RouteDefaultMapLayoutHolder mapLayoutHolderUnused;
}
