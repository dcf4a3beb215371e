/*
 * Drives one load card through the start, failure and end states in that order. After each state
 * it checks which of the two panels is visible and whether the start panel has a click listener.
 */
package com.baidu.hicar.route.util.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.BaiduMap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The route loading card: planning shows the spinner panel and holds map taps, a failure shows the
 * error panel, the end hides the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class HiCarRouteCarLoadViewTest {

    @Test
    public void switchesPanelsWithTheLoadState() {
        // The card is built from the application context alone; its two panels are looked up once
        // and reused across all three states.
        HiCarRouteCarLoadView view = new HiCarRouteCarLoadView(RuntimeEnvironment.getApplication());
        View start = view.findViewById(R.id.load_plan_start);
        View result = view.findViewById(R.id.load_plan_result);

        view.resetBottomLoadtab(HiCarRouteCarLoadView.LOAD_START);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, result.getVisibility());
        // In the start state the start panel takes clicks, so taps on it stay with the card.
        assertTrue(start.hasOnClickListeners());

        view.resetBottomLoadtab(HiCarRouteCarLoadView.LOAD_FAILE);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, result.getVisibility());
        // The failure state takes that listener off again, so it does not carry over from the
        // start state.
        assertFalse(start.hasOnClickListeners());

        view.resetBottomLoadtab(HiCarRouteCarLoadView.LOAD_END);
        // The end state hides the whole card, so the visibility of its panels is no longer
        // checked.
        assertEquals(View.GONE, view.getVisibility());
    }
}
