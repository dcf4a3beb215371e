package com.baidu.navisdk.module.lightnav.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.controller.NearbySearchController;

/** What the light-navigation map panel's buttons do on the panel itself. */
public class LightNaviButtonHandler {
    private final View rootView;
    private LightNaviToolBoxSpreadView toolBox;

    public LightNaviButtonHandler(View rootView) {
        this.rootView = rootView;
    }

    /** Clears the along-route results and hides the clear button. */
    public void handleSearchClear() {
        NearbySearchController.getInstance().clearResult();
        rootView.findViewById(R.id.nearby_search_clear).setVisibility(View.GONE);
    }

    /** The replan button keeps its place but hides until the new route is shown. */
    public void handleReplan() {
        rootView.findViewById(R.id.bnav_rg_cp_replan).setVisibility(View.INVISIBLE);
    }

    /** The report button stays marked while reporting. */
    public void handleUgcReport() {
        toggleSelected(rootView.findViewById(R.id.ugc_report_layout));
    }

    /** The sort button stays marked while the route sort is open. */
    public void handlePreferClick() {
        toggleSelected(rootView.findViewById(R.id.bnav_prefer_container));
    }

    /** Opens the tool box over the panel. */
    public void handleToolbox() {
        if (toolBox == null) {
            toolBox = new LightNaviToolBoxSpreadView(rootView.getContext(), (ViewGroup) rootView);
        }
        toolBox.show();
    }

    public View getLocationButton() {
        return rootView.findViewById(R.id.location_btn);
    }

    public View getRouteSortButton() {
        return rootView.findViewById(R.id.bnav_prefer_container);
    }

    private static void toggleSelected(View button) {
        button.setSelected(!button.isSelected());
    }
}
