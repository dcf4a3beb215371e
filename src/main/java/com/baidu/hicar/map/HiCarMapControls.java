/*
 * Map control layer that inflates its own layout and groups a compass, a scale bar, gesture,
 * location and map state handlers, a zoom control and a map view listener into one StatefulList so
 * they are created and destroyed together. Attaching to a window creates the list and detaching
 * destroys it, guarded by isAttached so each happens once per cycle; onHiddenChanged reuses those
 * two hooks to pause and resume the layer. The map view listener slot can be swapped at runtime,
 * with the outgoing listener destroyed and removed before the new one is added and created.
 */
package com.baidu.hicar.map;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.LocationFollowController;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.DefaultLocationChangeListener;
import com.baidu.mapframework.common.mapview.GetLocatedAction;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 负责控件层的拦截、转发以及控件状态更改
 */
public class HiCarMapControls extends RelativeLayout {
    protected Context mContext;
    protected BaseMapViewListener mapViewListener;
    protected StatefulList statefulList;
    /**
     * True while statefulList is created, so repeated attach or hide/show calls do not create or
     * destroy it twice.
     */
    protected boolean isAttached = false;

    private MapZoomControl mapControlLayer;

    public HiCarMapControls(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HiCarMapControls(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(getContext());
    }

    public HiCarMapControls(Context context) {
        this(context, null);
    }

    public HiCarMapControls(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout(Context context) {

        // In edit mode nothing is inflated and statefulList stays null.
        if (!isInEditMode()) {
            inflate(context, R.layout.hicar_map_controls, this);
            statefulList = new StatefulList();

            mapViewListener = new DefaultMapViewListener();
            mapControlLayer = new MapZoomControl();

            // The default listener created here is kept in mapViewListener,
            // so setCurMapViewListener and restoreMapViewListener remove it.
            statefulList.add(new CompassListener(this))
                    .add(mapViewListener)
                    .add(new ScaleBarController(this))
                    .add(new MapGestureListener())
                    .add(new GetLocatedAction())
                    .add(mapControlLayer)
                    .add(new MapStateListener(this))
                    .add(new LocationFollowController())
                    .add(new DefaultLocationChangeListener());
        }
    }

    /**
     * Every touch on the layer is also posted on the shared event bus before normal handling, so
     * subscribers there see the raw MotionEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        BMEventBus.getInstance().post(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 如果你期望从 xml layout 获取 view 引用，可以通过这个方法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isAttached) {
            statefulList.create();
            isAttached = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isAttached) {
            isAttached = false;
            statefulList.destroy();
        }
    }

    /**
     * Calls the window hooks directly, so hiding destroys the list even while the view is still
     * attached; isAttached keeps a later real detach or attach from repeating that work.
     */
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onDetachedFromWindow();
        } else {
            onAttachedToWindow();
        }
    }

    /**
     * 设置当前地图事件回调，传 null 时恢复默认回调
     */
    public void setCurMapViewListener(BaseMapViewListener curMapViewListener) {
        if (curMapViewListener == null) {
            restoreMapViewListener();
        } else {
            // The outgoing listener gets onStateDestroy before removal and the new one gets
            // onStateCreate after being added, whether or not the list itself is currently
            // created.
            if (mapViewListener != null) {
                mapViewListener.onStateDestroy();
                statefulList.remove(mapViewListener);
            }
            mapViewListener = curMapViewListener;
            statefulList.add(curMapViewListener);
            curMapViewListener.onStateCreate();
        }
    }

    /**
     * Always ends with a freshly created DefaultMapViewListener in place, even when the current
     * one is already a default.
     */
    public void restoreMapViewListener() {
        if (mapViewListener != null) {
            mapViewListener.onStateDestroy();
            statefulList.remove(mapViewListener);
            mapViewListener = null;
        }
        DefaultMapViewListener defaultMapViewListener = new DefaultMapViewListener();
        statefulList.add(defaultMapViewListener);
        mapViewListener = defaultMapViewListener;
        mapViewListener.onStateCreate();
    }
}
