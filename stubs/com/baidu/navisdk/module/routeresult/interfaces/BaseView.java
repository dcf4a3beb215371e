// Stand-in for the navigation engine's route-result view contract: the click callback its views report through.
package com.baidu.navisdk.module.routeresult.interfaces;

public interface BaseView {
    interface OnViewClickListener {
        void onViewClick(BaseView baseView, int what, Object... outParams);
    }
}
