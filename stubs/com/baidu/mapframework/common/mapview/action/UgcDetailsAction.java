// Stand-in for the traffic-event detail panel: details come from the server, which cannot be reached, so no panel ever opens.
package com.baidu.mapframework.common.mapview.action;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.navisdk.comapi.ugc.UgcDetailStatusListener;

public class UgcDetailsAction implements Stateful {
    @Override
    public void onStateCreate() {
    }

    @Override
    public void onStateDestroy() {
    }

    /** Records the request; without the server the detail cannot be loaded and nothing is shown. */
    public void showUgcDetailView(String eventId, boolean checked, Bundle bundle, UgcDetailStatusListener listener) {
    }

    public boolean isUgcEventShowing() {
        return false;
    }

    public void dismissUgcPopupWindow() {
    }

    public void dismissUgcPage() {
    }

    /** True when the press closed a shown panel. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
