/*
 * Builds the brand filter strip of the nearby search view and turns a tap on a brand into a new
 * search request. onCreate picks the page and item layouts and the scroll orientation from the
 * screen orientation, looks up the views and creates the click listener. On each show,
 * loadBrandData reads the current search keyword from NearbySearchCache and builds a
 * NearbySearchInfo; the page shows only when brand filtering is enabled for that keyword.
 * refreshBrandView then creates or refreshes a BrandFilterAdapter and sizes the strip by brand
 * count. A brand tap toggles the selected brand keyword, sends a NearbySearchRequest and reports
 * the search keyword and the new and old brand keywords to viewClickListener.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.callback.NearbySearchResultCallback;
import com.baidu.navisdk.module.nearbysearch.data.cache.NearbySearchCache;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfo;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfoFactory;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchRequest;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchViewParams;
import com.baidu.navisdk.module.routeresult.base.BaseViewComponent;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.ui.util.StyleUtils;
import com.baidu.navisdk.ui.widget.search.BrandFilterConfig;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.DimensionUtils;

import java.util.ArrayList;

public class BrandFilterPage extends BaseViewComponent<NearbySearchViewParams> {

    private final static String TAG = BrandFilterPage.class.getSimpleName();

    private View startArrowLayout;
    private View endArrowLayout;
    private ImageView startArrow;
    private ImageView endArrow;
    private LinearLayout brandContainer;
    private RecyclerView brandRecyclerView;

    private BrandFilterAdapter brandAdapter;
    /**
     * startIndex holds the page layout id given to setContentView, and endIndex holds the item
     * layout id given to BrandFilterAdapter.
     */
    private int startIndex;
    private int endIndex;
    private BaseView.OnViewClickListener brandClickListener;
    private LinearLayoutManager layoutManager;

    private ArrayList<String> brandNames; //品牌集合
    private String selectedBrandKeyword; //当前的品牌类型关键字 （选中关键字）
    private String searchKeyword; //当前搜索关键字
    private NearbySearchInfo searchInfo;
    /**
     * Index of the selected brand in brandNames, used only to scroll the list to it; -1 when no
     * brand is selected.
     */
    private int clickPosition = -1;
    /**
     * This is the params' source value; it goes to the adapter and to each NearbySearchRequest,
     * and the value 2 also selects the single-argument StyleUtils lookups here.
     */
    private int filterType;
    private NearbySearchResultCallback resultCallback;

    public BrandFilterPage(Activity activity, NearbySearchViewParams param, NearbySearchResultCallback resultCallback) {
        super(activity, param);
        this.filterType = param.getSource();
        this.resultCallback = resultCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls must run in this order: initLayoutManager sets startIndex, setContentView
        // needs it, initViews looks up views in that content, and the listener must exist before
        // show builds the adapter.
        initLayoutManager();
        setContentView(this.startIndex);
        initViews();
        createBrandClickListener();
    }

    @Override
    protected boolean hide() {
        return super.hide();
    }

    @Override
    protected boolean show() {
        // Returning false means nothing was refreshed, because there is no search info or brand
        // filtering is disabled for the current keyword.
        if (!loadBrandData()) {
            return false;
        }
        refreshBrandView();
        return true;
    }

    @Override
    protected void onRelease() {
        // Dropping the adapter makes the next refreshBrandView build a new one and attach it
        // again, instead of refreshing a released one.
        brandAdapter = null;
    }

    @Override
    protected void onPause() {

    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void refreshStyle() {
    }

    @Override
    public void onOrientationChanged(NearbySearchViewParams uiParam, int changeConfig) {
        super.onOrientationChanged(uiParam, changeConfig);
    }

    private void initLayoutManager() {
        this.layoutManager = new LinearLayoutManager(activity);
        // The landscape layouts and a horizontal list are used only when the screen is in
        // landscape and a landscape layout id is set (not -1); otherwise the portrait layouts with
        // a vertical list are used.
        if (isLandscape && params.getLandscapeLayoutId() != -1) {
            this.startIndex = params.getLandscapeLayoutId();
            this.endIndex = params.getLandscapeItemLayoutId();
            this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            this.startIndex = params.getPortraitLayoutId();
            this.endIndex = params.getPortraitItemLayoutId();
            this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }

    private void initViews() {
        this.startArrowLayout = findViewById(R.id.route_search_start_arrow_layout);
        this.endArrowLayout = findViewById(R.id.route_search_end_arrow_layout);
        this.startArrow = (ImageView) findViewById(R.id.route_search_start_arrow);
        this.endArrow = (ImageView) findViewById(R.id.route_search_end_arrow);
        this.brandContainer = (LinearLayout) findViewById(R.id.route_search_filter_brands);
        this.brandRecyclerView = (RecyclerView) findViewById(R.id.route_search_filter_brands_recycler_view);
        this.brandRecyclerView.setLayoutManager(layoutManager);

    }

    private boolean loadBrandData() {
        // The fields are replaced only on success; on failure, the brand names and keyword from
        // the previous show are left as they were.
        searchKeyword = NearbySearchCache.getInstance().getSearchKeyword();
        searchInfo = NearbySearchInfoFactory.create(searchKeyword, activity);
        //没有品牌搜索Action
        if (searchInfo != null && BrandFilterConfig.INSTANCE.isBrandFilterEnabled(searchKeyword)) {
            this.selectedBrandKeyword = searchInfo.getBrandKeyword();
            this.brandNames = searchInfo.getBrandList();
            updateClickPosition();
            return true;
        } else {
            return false;
        }
    }

    private void refreshBrandView() {
        // With no brands there is nothing to draw, and no adapter is created.
        if (searchInfo == null || brandNames == null || brandNames.isEmpty() || brandRecyclerView == null) {
            return;
        }
        // The first call creates the adapter and sets its listener before attaching it; later
        // calls pass the fresh search info and notify, which also moves the highlighted row to the
        // new keyword.
        if (brandAdapter == null) {
            brandAdapter = new BrandFilterAdapter(activity, searchInfo, endIndex, filterType);
            brandAdapter.setOnBrandClickListener(brandClickListener);
            brandRecyclerView.setAdapter(brandAdapter);
        } else {
            brandAdapter.setSearchInfo(searchInfo);
            brandAdapter.notifyDataSetChanged();
        }

        // Three or fewer brands fit without scrolling, so the arrows are hidden and the list wraps
        // its content with the button background on the list itself.
        if (brandNames.size() <= 3) {
            if (startArrowLayout != null && endArrowLayout != null) {
                startArrowLayout.setVisibility(View.GONE);
                endArrowLayout.setVisibility(View.GONE);
                if (filterType == 2) {
                    brandRecyclerView.setBackgroundDrawable(StyleUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                    brandContainer.setBackgroundDrawable(null);
                } else {
                    brandRecyclerView.setBackgroundDrawable(StyleUtils.getDrawable(R.drawable.bnav_common_cp_button_selector, true));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                brandRecyclerView.setLayoutParams(layoutParams);
            }
        } else {
            if (startArrowLayout != null && endArrowLayout != null) {
                startArrowLayout.setVisibility(View.VISIBLE);
                endArrowLayout.setVisibility(View.VISIBLE);
                brandRecyclerView.setBackgroundDrawable(null);
                LinearLayout.LayoutParams layoutParams;
                if (filterType == 2) {
                    // With more than three brands, the arrows show and the list gets a fixed
                    // extent of 143dp for source 2 (the width in landscape, the height in
                    // portrait) or a 120dp height otherwise; the background moves to the
                    // container.
                    if (isLandscape) {
                        layoutParams = new LinearLayout.LayoutParams(DimensionUtils.getInstance().dip2px(143), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.getInstance().dip2px(143));
                    }
                    brandContainer.setBackgroundDrawable(StyleUtils.getDrawable(R.drawable.bnav_common_cp_button_selector));
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.getInstance().dip2px(120));
                    brandContainer.setBackgroundDrawable(StyleUtils.getDrawable(R.drawable.bnav_common_cp_button_selector, true));
                }
                brandRecyclerView.setLayoutParams(layoutParams);
            }
        }
        // The list scrolls so the selected brand is in view after a refresh.
        brandRecyclerView.scrollToPosition(clickPosition);
    }


    private void createBrandClickListener() {
        brandClickListener = new BaseView.OnViewClickListener() {
            @Override
            public void onViewClick(BaseView baseView, int what, Object... outParams) {
                // The handler acts only on code 3 from BrandFilterAdapter with a position as the
                // first parameter; other codes are ignored.
                if (outParams != null && outParams.length != 0
                        && outParams[0] instanceof Integer) {
                    if (what == 3) {
                        int clickedPos = ((Integer) outParams[0]).intValue();
                        String mOldBrandKeyword = "";
                        // Tapping the brand that is already selected clears the selection. For
                        // example, with brands [A, B, C] and B selected, tapping B gives new null
                        // and old B, while tapping C gives new C and old "".
                        if (TextUtils.equals(searchInfo.getBrandKeyword(), brandNames.get(clickedPos))) {
                            // 选中后重新点击，取消选中
                            mOldBrandKeyword = selectedBrandKeyword;
                            selectedBrandKeyword = null;
                        } else {
                            selectedBrandKeyword = brandNames.get(clickedPos);
                        }

                        // The toggled keyword is written into searchInfo before the request is
                        // built, so the request searches with the new brand; the adapter's
                        // highlight is updated only when refreshBrandView passes this info to it
                        // again.
                        searchInfo.setBrandKeyword(selectedBrandKeyword);
                        NearbySearchRequest request = new NearbySearchRequest(filterType, searchInfo, resultCallback);
                        request.send(activity);
                        //广播品牌类型关键字
                        viewClickListener.onViewClick(baseView, what, searchKeyword, selectedBrandKeyword, mOldBrandKeyword);
                    }
                }
            }
        };

    }

    /**
     * 更新当前焦点位置
     */
    private void updateClickPosition() {
        // Uses the same matching as the adapter: each non-matching name resets the position to -1,
        // and the first equal name sets it and stops the loop.
        if (!TextUtils.isEmpty(selectedBrandKeyword)) {
            LogUtil.log(TAG, "mCurBrandKeyword = " +
                    selectedBrandKeyword);
            for (int i = 0; i < brandNames.size(); i++) {
                if (selectedBrandKeyword.equals(brandNames.get(i))) {
                    clickPosition = i;
                    break;
                }

                clickPosition = -1;
            }
        } else {
            LogUtil.log(TAG, "mCurBrandKeyword = null");
            clickPosition = -1;
        }

        LogUtil.log(TAG, "clickPosition = " + clickPosition);
    }

}
