/*
 * Adds zoom and road-condition handling to the default route map layout. initViews creates a
 * compass listener and a road-condition action for this layout and adds both to mStatefulList. One
 * static MapControlHandler, returned by getMapHandler for every layout, forwards zoom requests to
 * the static zoomAction and posts road-condition voice events on the event bus; toggleOption does
 * nothing. The attach and detach hooks keep zoomAction pointing at this layout's listener while it
 * is on screen.
 */
package com.baidu.hicar.route.util.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.hicar.map.CompassListener;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.mapview.action.RoadConditionAction;
import com.baidu.mapframework.opencontrol.MapControlHandler;
import com.baidu.mapframework.opencontrol.handler.HandleException;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 路线地图基类
 */
public class HicarRouteMapLayout extends RouteDefaultMapLayout {
    protected RoadConditionAction roadConditionAction;
    /**
     * Static and shared by all layouts. Each initViews replaces it, so mapHandler and
     * updateZoomEnableStatus always act on the listener of the last initialized or attached layout.
     * It is null until a layout has been initialized, and while that layout is detached from its window.
     */
    protected static CompassListener zoomAction;
    /**
     * This layout's own listener, kept so onAttachedToWindow can reinstall it and
     * onDetachedFromWindow can tell whether the shared field still holds it.
     */
    private CompassListener layoutZoomAction;

    /**
     * Holds no layout reference and reads zoomAction at call time, so zoom requests go to
     * whichever layout set it last and are dropped while it is null.
     */
    private static MapControlHandler mapHandler = new MapControlHandler() {

        @Override
        public void setRoadConditionVoice(boolean isOpen) throws HandleException {
            /***   交通信息播报 *****/
            BMEventBus.getInstance().post(new RoadConditionVoiceEvent(isOpen));
        }


        @Override
        public void toggleOption(boolean open) throws HandleException {
        }

        @Override
        public void zoomIn() {
            if (zoomAction != null) {
                zoomAction.zoomIn();
            }
        }

        @Override
        public void zoomOut() {
            if (zoomAction != null) {
                zoomAction.zoomOut();
            }
        }
    };

    public HicarRouteMapLayout(Context context) {
        super(context);
    }

    public HicarRouteMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HicarRouteMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        super.initViews(context, attrs, defStyle);
        layoutZoomAction = new CompassListener(this);
        zoomAction = layoutZoomAction;
        roadConditionAction = new RoadConditionAction(this);
        mStatefulList.add(zoomAction).add(roadConditionAction);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutZoomAction != null) {
            zoomAction = layoutZoomAction;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears only its own listener: if layout A detaches after layout B was initialized,
        // zoomAction stays B's.
        if (zoomAction == layoutZoomAction) {
            zoomAction = null;
        }
    }

    /**
     * 获取地图界面处理接口
     */
    public MapControlHandler getMapHandler() {
        return mapHandler;
    }

    /**
     * 更新放大缩小按钮不可点击状态
     */
    public void updateZoomEnableStatus() {
        // Acts on the shared listener, which may belong to a different layout than this one.
        if (zoomAction != null) {
            zoomAction.updateZoomEnableStatus();
        }
    }
}
