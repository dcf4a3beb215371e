/*
 * Builds a sub-place table from three sub-places with grid values 1, 2 and 1. It sets a click
 * listener before the adapter, then checks how the views are split into rows and which position a
 * tap reports.
 */
package com.baidu.hicar.poi;

import static org.junit.Assert.assertEquals;

import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sub-place table packs sub-places into rows of at most three shares and reports which one
 * was tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SugChildTableTest {

    /**
     * Builds one sub-place from a name and a grid value. The grid value counts toward the three
     * shares a row can hold.
     */
    private static SusvrResponse.PoiElement.SubPoi sub(String name, int grid) {
        return new SusvrResponse.PoiElement.SubPoi().setPoiName(name).setGrid(grid);
    }

    @Test
    public void packsSubPlacesIntoRowsAndReportsTheTappedOne() {
        SugChildTable table = new SugChildTable(HomeScreenStarter.start());
        ArrayList<SusvrResponse.PoiElement.SubPoi> subs = new ArrayList<SusvrResponse.PoiElement.SubPoi>();
        subs.add(sub("东门", 1));
        subs.add(sub("停车场", 2));
        subs.add(sub("西门", 1));
        // A one-element array lets the anonymous listener write the tapped position, because a
        // captured local must be effectively final; -1 means nothing was tapped yet.
        final int[] tapped = {-1};
        table.setOnItemClickListener(new SugChildTable.OnSugItemClickListener() {
            @Override
            public void onItemClick(SugChildTable parent, int position) {
                tapped[0] = position;
            }
        });
        // Setting the adapter is what fills the table with rows; the listener is already in place
        // by then.
        table.setAdapter(new SugChildAdapter(subs));

        // Grids 1 and 2 use up the first row's three shares, so 西门 (grid 1) has to start a second
        // row: two rows, holding two views and one.
        assertEquals(2, table.getChildCount());
        TableRow first = (TableRow) table.getChildAt(0);
        TableRow second = (TableRow) table.getChildAt(1);
        assertEquals(2, first.getChildCount());
        assertEquals(1, second.getChildCount());
        assertEquals("西门", ((TextView) second.getChildAt(0).findViewById(R.id.tv_child_sug)).getText().toString());

        second.getChildAt(0).performClick();
        // The reported position is the index in the adapter's list, not within the row: the only
        // view of the second row is sub-place 2.
        assertEquals(2, tapped[0]);
    }
}
