package com.baidu.baidumaps.entry.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.entry.EntryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The floating back view: "back" hides it and opens the calling app, the close icon only hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BaiduAppBackViewTest {

    private BaiduAppBackView show(MapsActivity activity) {
        BaiduAppBackView view = new BaiduAppBackView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EntryManager.getInstance().setBackView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void backHidesTheViewAndOpensTheCallingApp() {
        MapsActivity activity = HomeScreenStarter.start();
        BaiduAppBackView view = show(activity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        HomeScreenStarter.tap(view.findViewById(R.id.ll_back));

        assertEquals(View.GONE, view.getVisibility());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("baiduboxapp", started.getData().getScheme());
    }

    @Test
    public void closeOnlyHidesTheView() {
        MapsActivity activity = HomeScreenStarter.start();
        BaiduAppBackView view = show(activity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        HomeScreenStarter.tap(view.findViewById(R.id.iv_close));

        assertEquals(View.GONE, view.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
