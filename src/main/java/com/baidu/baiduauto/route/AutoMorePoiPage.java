/*
 * Shows a list of categories. Tapping one returns to the previous page with the tapped view's tag
 * as "quick_search_key" and logs the click together with the caller's page tag. onCreateView keeps
 * the existing root view when the user navigates back, onViewCreated parses the arguments into
 * NearbySearchParams and binds the list, and onDestroyView clears the root view and the arguments.
 */
package com.baidu.baiduauto.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;

import org.json.JSONObject;

public class AutoMorePoiPage extends BaseMiddleGPSOffPage implements View.OnClickListener {

    private View rootView;
    private ListView listView;
    private CategoryListAdapter adapter;
    private NearbySearchParams pageArgs;
    public int mCityId;
    private BMAlertDialog dialog = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        pageArgs = new NearbySearchParams();
        pageArgs.parseArgs(getArguments());
        initView();
        ControlLogStatistics.getInstance().addLog("map_lite_ipmorepage_show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 如果是页面返回的时候，不去重复加载页面
        if (rootView == null || !isNavigateBack()) {
            rootView = View.inflate(getActivity(), R.layout.auto_more_poi_page, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (rootView == null){
            goBack();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        pageArgs = null;
    }

    /**
     * Each item's tag must be its search key String, which is handed back through goBack and then
     * logged.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String searchKey = (String) v.getTag();
            Bundle bundle = new Bundle();

            bundle.putString("quick_search_key", searchKey);

            getTask().goBack(bundle);

            logSearchClick(searchKey);
        }
    };

    private void initView() {
        bindViews();
    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.more_poi_lv_items);

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        adapter = new CategoryListAdapter();

        listView.setAdapter(adapter);

        adapter.setClickListener(itemClickListener);
    }

    /**
     * Errors while building the JSON are swallowed, so a logging failure never blocks returning to
     * the previous page.
     */
    private void logSearchClick(String text) {
        try {
            JSONObject args = new JSONObject();
            args.put("text", text);
            args.put("from", pageArgs.pageTag);
            ControlLogStatistics.getInstance().addLogWithArgs("NearbySearchPG.btnClick", args);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and getTask is checked because it may be null.
        if (v == null) return;
        switch (v.getId()) {
            case R.id.btn_back:
                if (getTask() != null) {
                    getTask().goBack();
                }
                break;
            default:
                break;
        }
    }

}
