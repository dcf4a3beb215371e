/*
 * Checks that a Status24Clock attached as an activity's content shows the current time in the
 * "k:mm" pattern of android.text.format.DateFormat.
 */
package com.baidu.baiduauto.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.format.DateFormat;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Status24ClockTest {
    @Test
    public void showsTwentyFourHourTimeOnceAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Status24Clock clock = new Status24Clock(activity);
        // The text is read only after the clock is attached as the content view, the state the
        // test name requires.
        activity.setContentView(clock);
        assertEquals(DateFormat.format("k:mm", Calendar.getInstance()).toString(), clock.getText().toString());
    }
}
