package com.baidu.navisdk.module.nearbysearch.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.callback.NearbySearchResultCallback;
import com.baidu.navisdk.module.nearbysearch.data.cache.NearbySearchCache;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchViewParams;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BrandFilterPageTest {
    private final List<Object[]> clicks = new ArrayList<Object[]>();
    private final List<String> searched = new ArrayList<String>();

    private BrandFilterPage page(Activity activity) {
        NearbySearchViewParams params = new NearbySearchViewParams(1,
                R.layout.nsdk_layout_nearby_search_brand_filter, R.layout.nsdk_layout_nearby_search_brand_item,
                -1, -1);
        BrandFilterPage page = new BrandFilterPage(activity, params, new NearbySearchResultCallback() {
            @Override
            public void onSearchResult(boolean started, String keyword, String brandKeyword) {
                searched.add(keyword + "/" + brandKeyword);
            }
        });
        page.setOnViewClickListener(new BaseView.OnViewClickListener() {
            @Override
            public void onViewClick(BaseView baseView, int what, Object... outParams) {
                clicks.add(outParams);
            }
        });
        activity.setContentView(page.create(null));
        return page;
    }

    @Test
    public void brandsOfLastCategoryShowAndPickingOneNarrowsTheSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrandFilterPage page = page(activity);
        NearbySearchCache.getInstance().setSearchKeyword("加油站");
        assertTrue(page.display());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.route_search_filter_brands_recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.route_search_filter_brand_button);
        assertEquals("中国石油", second.getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("[加油站/中国石油]", searched.toString());
        assertArrayEquals(new Object[] {"加油站", "中国石油", ""}, clicks.get(0));

        // picking the chosen brand again clears it
        SystemClock.sleep(600);
        page.display();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        assertEquals("加油站/null", searched.get(1));
        assertArrayEquals(new Object[] {"加油站", null, "中国石油"}, clicks.get(1));
    }

    @Test
    public void categoryWithoutBrandsStaysHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrandFilterPage page = page(activity);
        NearbySearchCache.getInstance().setSearchKeyword("卫生间");
        assertFalse(page.display());
    }
}
