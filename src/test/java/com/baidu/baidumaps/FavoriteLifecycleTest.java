/*
 * Checks that a search-history entry survives the favorite lifecycle's background and exit calls.
 * After exit, the history getter returns a new instance that still holds the entry, so the entry
 * was kept and read back.
 */
package com.baidu.baidumaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteLifecycleTest {

    @Test
    public void historyIsKeptInTheBackgroundAndReloadedAfterExit() {
        FavoriteHistory before = FavoriteHistory.getSearchHistoryInstance();
        FavHistoryInfo info = new FavHistoryInfo();
        info.strHisValue = "天安门";
        // The entry is stored under the key generated from its own fields.
        before.addSearchHisInfo(info.generateKey(), info, 0);

        FavoriteLifecycle lifecycle = new FavoriteLifecycle();
        lifecycle.onBackground();
        lifecycle.onExit();

        FavoriteHistory after = FavoriteHistory.getSearchHistoryInstance();
        // A different instance after exit shows the old history object was discarded and rebuilt.
        assertNotSame(before, after);
        // The rebuilt history still returns the entry added before exit as its first entry.
        assertEquals("天安门", after.getPoiHisKey("", 10).get(0).strHisValue);
    }
}
