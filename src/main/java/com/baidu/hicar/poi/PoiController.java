package com.baidu.hicar.poi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.PoiModel;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * The HiCar POI card's actions: those of the car POI card, with the route input and the route
 * result on HiCar's own pages.
 */
public class PoiController extends com.baidu.baiduauto.poi.PoiController {
    private final PoiModel model;

    public PoiController(PoiModel model) {
        super(model);
        this.model = model;
    }

    /** The search button of the card opens HiCar's route input. */
    @Override
    public void openRouteSearch(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", 1);
        TaskManagerFactory.getTaskManager().navigateTo(context, HicarRouteSearchPage.class.getName(), bundle);
    }

    public void goToRoute(Context context) {
        routeToPoi(context, HiCarRouteResultPage.class.getName());
    }

    /** Offers the POI's name and address to the apps that take shared text. */
    public void share(Activity activity) {
        String text = model.name.get();
        if (!TextUtils.isEmpty(model.subtitle.get())) {
            text = text + " " + model.subtitle.get();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** Forgets the shown POI, so the next load of any uid fills the card again. */
    public void clear() {
        model.uid.set(null);
        model.poiDetail.set(null);
        model.poiInfo.set(null);
        model.loading.set(false);
    }
}
