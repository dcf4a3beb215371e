/*
 * A self-inflating panel with a home entry, a work entry, a divider between them and a to-POI
 * image, whose visibility and clicks are driven from outside. initView must be called once before
 * anything else: it inflates the layout into this frame, caches the child views and registers this
 * view as their click listener. switchStatus then shows or hides the children for one
 * DisplayState, and onClick turns a tap into a call on the Callback given to setCallback.
 */
package com.baidu.hicar.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.BaiduMap.R;

public class HomeAndWorkSerachView extends FrameLayout implements View.OnClickListener{

    /**
     * The divider is shown only in ALL, the one state where both entries are visible.
     */
    public enum DisplayState {
        // 隐藏
        NONE,
        // 只显示Home
        HOME_ONLY,
        // 只显示Work
        WORK_ONLY,
        // 全部显示
        ALL
    }

    public interface Callback {
        void onHomeClick();

        void onWorkClick();

        void onToPoiClick(View view);
    }

    private Callback callback;
    private ImageView imgToPoi;
    private View homeInputLayout;
    private View workInputLayout;
    private View llParent;
    private View homeCompanyDiv;
    public HomeAndWorkSerachView(@NonNull Context context) {
        this(context, null);
    }

    public HomeAndWorkSerachView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAndWorkSerachView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.hicar_home_work_traffic_panel, this);
        imgToPoi = findViewById(R.id.img_ToPoi);
        homeInputLayout = findViewById(R.id.input_layout_home);
        workInputLayout = findViewById(R.id.input_layout_work);
        llParent = findViewById(R.id.ll_parent);
        homeCompanyDiv = findViewById(R.id.home_company_div);

        homeInputLayout.setOnClickListener(this);
        workInputLayout.setOnClickListener(this);
        imgToPoi.setOnClickListener(this);
    }

    /**
     * Every branch sets all four views, so the result never depends on the previous state; for
     * example HOME_ONLY after ALL hides the divider and the work entry while the container and
     * home entry stay visible. The cached views are assigned in initView, which must have run
     * first.
     */
    public void switchStatus(DisplayState state){
        switch (state){
            case ALL:
                llParent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.VISIBLE);
                homeCompanyDiv.setVisibility(View.VISIBLE);
                workInputLayout.setVisibility(View.VISIBLE);
                break;
            case HOME_ONLY:
                llParent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.VISIBLE);
                homeCompanyDiv.setVisibility(View.GONE);
                workInputLayout.setVisibility(View.GONE);
                break;
            case WORK_ONLY:
                llParent.setVisibility(View.VISIBLE);
                homeInputLayout.setVisibility(View.GONE);
                homeCompanyDiv.setVisibility(View.GONE);
                workInputLayout.setVisibility(View.VISIBLE);
                break;
            case NONE:
                llParent.setVisibility(View.GONE);
                homeInputLayout.setVisibility(View.GONE);
                homeCompanyDiv.setVisibility(View.GONE);
                workInputLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Taps are dropped while no callback is set; the clicked view's id is matched against the
     * three views registered in initView, and only the to-POI case passes the view itself on.
     */
    @Override
    public void onClick(View v){
        if (callback != null) {
            switch (v.getId()) {
                // 回家按钮
                case R.id.input_layout_home:
                    callback.onHomeClick();
                    break;
                // 回公司按钮
                case R.id.input_layout_work:
                    callback.onWorkClick();
                    break;
                // 到poi详情
                case R.id.img_ToPoi:
                    callback.onToPoiClick(v);
                    break;
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
