/*
 * Base map-page layout that holds a map-view listener inside a StatefulList and drives that list's
 * create and destroy calls from window attach and detach. Touch events are posted to the app event
 * bus before normal handling. Helpers show or hide known child controls by id, and the map button
 * group fades with an optional route-tools group. Many hooks are empty for subclasses to fill.
 * mStatefulList is not assigned in this class, so it must be set before a listener is added or the
 * view is attached.
 */
package com.baidu.mapframework.common.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.animation.ViewAnimations;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.util.BMEventBus;

public class SimpleMapLayout extends RelativeLayout {

    protected String pageSign = "";

    protected String mPageTag = "MapframePage";
    // 所依赖的context
    protected Context mContext;
    // 地图页面的监听类，使用前需先初始化mStatefulList变量
    protected BaseMapViewListener mMapViewListener;
    
    protected StatefulList mStatefulList;
    protected boolean mIsAttached = false;

    /**
     * Static, so it is shared by every layout. When set, route_func_icons fades in and out
     * together with the map buttons.
     */
    public static boolean zoomRightFlag = false;
    public static boolean zoomLeftFlag = false;

    public SimpleMapLayout(Context context) {
        this(context, null);
    }

    public SimpleMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    protected void initViews(Context context) {
        initViews(context, null, 0);
    }

    protected void initViews(Context context, AttributeSet attrs,
            int defStyle) {
        int temp = 0;
        mContext = context;
        if (temp != 0) {
            LayoutInflater.from(mContext).inflate(temp, this);
        }
        
        // 获取配置的属性
        TypedArray a = null;
        // Attributes are read only when a set is given, and the array is recycled afterwards.
        if (attrs != null) {
            a = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.defaultlayout, defStyle,
                    0);        
        }
        if (a != null) {
            a.getString(0);
        }
        
        if (a != null) {
            a.recycle();
        }
    }

    public void setPageTag(String pageTag) {
        this.mPageTag = pageTag;
    }

    public String getPageTag() {
        return this.mPageTag;
    }

    public BaseMapViewListener getMapViewListener() {
        return mMapViewListener;
    }

    /**
     * The old listener is destroyed and removed before the new one is added and created. The
     * argument must be non-null because onStateCreate is called on it.
     */
    public void setMapViewListener(BaseMapViewListener mapViewListener) {
        // 如果原来有则先销毁原来的
        if (null != mMapViewListener) {
            mMapViewListener.onStateDestroy();
            mStatefulList.remove(mMapViewListener);
        }
        this.mMapViewListener = mapViewListener;
        mStatefulList.add(mMapViewListener);
        // 刚设置的Listener直接初始化
        mMapViewListener.onStateCreate();
    }

    /**
     * Clears mMapViewListener even when the argument is not the current listener.
     */
    public void removeMapViewListener(BaseMapViewListener mapViewListener) {
        // 传入的不为空则销毁并移除
        if (null != mapViewListener) {
            mapViewListener.onStateDestroy();
            mStatefulList.remove(mapViewListener);
            mMapViewListener = null;
        }
    }

    // =========================================================================
    /*
     * 基本的生命周期方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件发送到事件总线
        BMEventBus.getInstance().post(event);

        // Every touch event goes to the event bus first, then default RelativeLayout handling
        // decides the return value.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 未attach时创建mStatefulList中的状态
        if(!mIsAttached){
            mIsAttached = true;
            mStatefulList.create();
        }
    }

    @Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        // 已attach时销毁mStatefulList中的状态
        if(mIsAttached){
            mIsAttached = false;
            mStatefulList.destroy();
        }
    }// ~~ 基本的生命周期方法
    // =========================================================================

    public void setActivity(Activity activity){}

    /**
     * 清除按钮显隐
     */
    public void setClearButtonVisible(boolean show){}

    
    /**
     * 路况控件显隐
     */
    public void setRoadConditionVisible(boolean show) {
    }

    /**
     * 楼层控件显隐
     */
    public void setFloorLayoutVisible(boolean show){
    	
    }

    /**
     * 楼层控件隐藏
     */
    public void setFloorNotshow(){
    
    }
    
    /**
     * 地图放大缩小控件显隐
     */
    public void setZoomButtonVisible(boolean show) {
        // Both zoom buttons are always toggled together.
        setChildVisible(R.id.zoom_in,show);
        setChildVisible(R.id.zoom_out,show);
    }

    /**
     * 定位控件显隐
     */
    public void setLocationButtonVisible(boolean show) {
        setChildVisible(R.id.location,show);
    }

    /**
     * 比例尺控件显隐
     */
    public void setScaleVisible(boolean show) {
    	setChildVisible(R.id.map_scale_container,show);
    }

    /**
     * 功能按钮显隐
     */
    public void setFuncToolsVisible(boolean show){
        setChildVisible(R.id.route_func_icons,show);
    }

    /**
     * A missing child is ignored. Hidden views use GONE, so they release their layout space.
     */
    private void setChildVisible(int viewId,boolean show){
        View v = findViewById(viewId);
        if(null != v){
            v.setVisibility(show ? View.VISIBLE:View.GONE);
        }
    }

    /**
     * 显示Poi事件详情
     */
    public void showPoiEventDetail(Bundle bundle){}

    /**
     * 显示路况详情
     */
    public void showRoadConditionDetail(Bundle bundle){}
    /**
     * 隐藏 Poi 事件详情
     */
    public void hidePoiEventDetail(){}


    /**
     * Poi事件详情是否显示
     */
    public boolean isPoiEventDetailShow() {
        // Always false here; subclasses that show event details are expected to override it.
        return false;
    }

    public void showMapButtons() {
        // Fades in over 500 ms. route_func_icons is faded back in only when zoomRightFlag is set.
        ViewAnimations.fadeIn(findViewById(R.id.ll_map_buttons), 500);
        if (zoomRightFlag) {
            ViewAnimations.fadeIn(findViewById(R.id.route_func_icons), 500);
        }
    }

    /**
     * Makes the buttons fully visible at once, undoing a partial or finished fade. Unlike
     * setChildVisible, this needs ll_map_buttons to exist.
     */
    public void resetMapButtons() {
        findViewById(R.id.ll_map_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_map_buttons).setAlpha(1f);
    }

    /**
     * Mirrors showMapButtons: a 500 ms fade-out, with the route tools fading too only when
     * zoomRightFlag is set.
     */
    public void hideMapButtons() {
        ViewAnimations.fadeOut(findViewById(R.id.ll_map_buttons), 500);
        if (zoomRightFlag) {
            ViewAnimations.fadeOut(findViewById(R.id.route_func_icons), 500);
        }
    }

}
