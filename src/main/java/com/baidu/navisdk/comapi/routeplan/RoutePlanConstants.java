/*
 * Gathers integer codes for route planning (modes, options, types and result codes) and small
 * holder classes with public mutable fields. Any class that implements this interface can use
 * these constants without qualifying them, along with the ones from BaseConstants.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.view.View;
import com.baidu.navisdk.comapi.base.BaseConstants;
import com.baidu.navisdk.ui.widget.common.NaviWidget;

public interface RoutePlanConstants extends BaseConstants {
    /**
     * Modes take 1 through 9 and overlap the type values, so a bare int such as 1 has no meaning
     * until the caller knows its group.
     */
    public static final int ROUTE_PLAN_MODE_1 = 1;
    public static final int ROUTE_PLAN_MODE_2 = 2;
    public static final int ROUTE_PLAN_MODE_3 = 3;
    public static final int ROUTE_PLAN_MODE_4 = 4;
    public static final int ROUTE_PLAN_MODE_5 = 5;
    public static final int ROUTE_PLAN_MODE_6 = 6;
    public static final int ROUTE_PLAN_MODE_7 = 7;
    public static final int ROUTE_PLAN_MODE_8 = 8;
    public static final int ROUTE_PLAN_MODE_9 = 9;
    /**
     * Options run 16 to 19 and then 21 to 23; this interface defines no option 20.
     */
    public static final int ROUTE_PLAN_OPTION_16 = 16;
    public static final int ROUTE_PLAN_OPTION_17 = 17;
    public static final int ROUTE_PLAN_OPTION_18 = 18;
    public static final int ROUTE_PLAN_OPTION_19 = 19;
    public static final int ROUTE_PLAN_OPTION_21 = 21;
    public static final int ROUTE_PLAN_OPTION_22 = 22;
    public static final int ROUTE_PLAN_OPTION_23 = 23;
    public static final int ROUTE_PLAN_TYPE_1 = 1;
    /**
     * Type 17 shares its value with option 17, while the other types run 1 to 7.
     */
    public static final int ROUTE_PLAN_TYPE_17 = 17;
    public static final int ROUTE_PLAN_TYPE_2 = 2;
    public static final int ROUTE_PLAN_TYPE_3 = 3;
    public static final int ROUTE_PLAN_TYPE_4 = 4;
    public static final int ROUTE_PLAN_TYPE_5 = 5;
    public static final int ROUTE_PLAN_TYPE_6 = 6;
    public static final int ROUTE_PLAN_TYPE_7 = 7;

    /**
     * Nested classes of an interface are implicitly public and static, so these holders need no
     * enclosing instance.
     */
    public static class ClickHolder {
        /**
         * Stays null until a caller assigns it.
         */
        public View.OnClickListener clickListener;
    }

    public static class NameHolder {
        public String name;
    }

    public static class ResultCode {
        /**
         * Result codes lie between 5000 and 5201 and are compile-time constants, so they can serve
         * as switch case labels.
         */
        public static final int CODE_5000 = 5000;
        public static final int CODE_5001 = 5001;
        public static final int CODE_5002 = 5002;
        public static final int CODE_5030 = 5030;
        public static final int CODE_5031 = 5031;
        public static final int CODE_5050 = 5050;
        public static final int CODE_5051 = 5051;
        public static final int CODE_5052 = 5052;
        public static final int CODE_5053 = 5053;
        public static final int CODE_5054 = 5054;
        public static final int CODE_5055 = 5055;
        public static final int CODE_5059 = 5059;
        public static final int CODE_5060 = 5060;
        public static final int CODE_5090 = 5090;
        public static final int CODE_5091 = 5091;
        public static final int CODE_5092 = 5092;
        public static final int CODE_5100 = 5100;
        public static final int CODE_5200 = 5200;
        public static final int CODE_5201 = 5201;
    }

    public static class RouteItem {
        public NaviWidget widget;
        public String title;
    }

    public static class LabelEntry {
        /**
         * Defaults to 0 when not set.
         */
        public int index;
        public String label;
    }
}
