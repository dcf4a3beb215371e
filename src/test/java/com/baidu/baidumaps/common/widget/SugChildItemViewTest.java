/*
 * Builds the cell with the home map activity as its context, then checks the span applySubPoi
 * returns and the style it gives the cell's text.
 */
package com.baidu.baidumaps.common.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.entity.pb.SusvrResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A suggestion's sub-place cell takes its grid span and its tag's colour and size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SugChildItemViewTest {

    @Test
    public void takesTheSpanAndTheTagStyleOfTheSubPlace() {
        SugChildItemView cell = new SugChildItemView(HomeScreenStarter.start());
        SusvrResponse.PoiElement.SubPoi sub = new SusvrResponse.PoiElement.SubPoi().setGrid(5)
                .setTagInfo(new SusvrResponse.PoiElement.TagInfo().setNameColor("#FF0000").setFontSize(18));

        // A grid of 5 yields a span of 3 here, and a null sub-place falls back to 1 below.
        assertEquals(3, cell.applySubPoi(sub));
        TextView text = cell.findViewById(R.id.tv_child_sug);
        assertEquals(Color.RED, text.getCurrentTextColor());
        // The font size is in dp, so the expected pixel size is 18 times the screen density,
        // compared within 0.01.
        assertEquals(18f * text.getResources().getDisplayMetrics().density, text.getTextSize(), 0.01f);

        assertEquals(1, cell.applySubPoi(null));
    }
}
