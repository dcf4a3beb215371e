/*
 * A page showing a titled list with a close button, configured through static setters before it is
 * shown. onCreateView inflates the layout, and onViewCreated finds the views and calls
 * populateList, which binds the static title and adapter. Tapping a row goes back first and then
 * reports the row position to the static listener with a null address. Because this configuration
 * is static, every instance shares it and it stays in place until a setter replaces it.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市列表页
 *
 */
public class AutoAddrSelectPage extends BaseMiddlePage implements View.OnClickListener {
    private Context context;
    private LinearLayout rootLayout;
    private ListView cityListView;
    private TextView titleView;
    private ImageView closeButton;
    /**
     * Must be set through setItemClickListener before any row is tapped, because the row click
     * calls it directly.
     */
    private static OnAddressItemClickListener itemClickListener;
    /** 选择的回调 */
    public static interface OnAddressItemClickListener {
        public void onAddressItemClick(int position,String address);
    }

    private static ArrayList<HashMap<String, String>> placeInfo = new ArrayList<HashMap<String,String>>();
    private static SimpleAdapter listAdapter;
    private static CharSequence titleText;
    private static String source;

    public static void setSource(String data) {
        AutoAddrSelectPage.source = data;
    }

    public static void setPlaceInfo(ArrayList<HashMap<String, String>> mPlaceInfo) {
        placeInfo = mPlaceInfo;
    }
    public static void setTitleText(CharSequence data) {
        AutoAddrSelectPage.titleText = data;
    }
    /**
     * The text is resolved through getContext, which returns the activity stored in onCreate, so
     * this works only after onCreate has run.
     */
    public void setTitleRes(int resId) {
        AutoAddrSelectPage.titleText = getContext().getText(resId);
    }
    
    public static void setListAdapter(SimpleAdapter adapter) {
    	AutoAddrSelectPage.listAdapter = adapter;
    }

    public static class EmptyHolder {}
    
    public static void setItemClickListener (OnAddressItemClickListener listener) {
        AutoAddrSelectPage.itemClickListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The minimum width is set to the screen width so the page spans the whole screen.
        rootLayout.setMinimumWidth(SysOSAPIv2.getInstance().getScreenWidth());
        closeButton = (ImageView)rootLayout.findViewById(R.id.lv_close_btn);
        // The title view's id comes from a different R class than the other two ids.
        titleView = (TextView) rootLayout.findViewById(com.baidu.fsg.api.R.id.alertTitle);
        cityListView = (ListView) rootLayout.findViewById(R.id.lsv_citylist);
        closeButton.setOnClickListener(this);
        ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.show");
        // populateList needs the three views found just above.
        populateList();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true after goBack marks the back press as handled.
        super.onBackPressed();
        goBack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept here because getContext is overridden to return it.
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.auto_addr_select_page, container, false);
        return rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String infoToUpload() {
        return super.infoToUpload();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return ;
        }
        // Only the close button is handled, and it goes through onBackPressed so that closing and
        // the back key share one path.
        switch (v.getId()) {
        case R.id.lv_close_btn:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * 填充城市列表数据
     */
    public void populateList() {
        titleView.setText(titleText);
        titleView.setVisibility(View.VISIBLE);
        // When no adapter has been set, none is bound here, but the click listener is still
        // attached.
        if(listAdapter != null) {
        	cityListView.setAdapter(listAdapter);
        }
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // goBack runs before the callback, and the address is always null, so the listener
                // has to work from the position alone.
                goBack();
                itemClickListener.onAddressItemClick(position, null);
            }
        });
    }

}
