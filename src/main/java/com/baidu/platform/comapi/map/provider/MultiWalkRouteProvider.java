/*
 * Holds one WalkRouteProvider per route of a WalkPlan, each built with the whole plan plus indoor
 * and animation flags, and routes index-based render, projection and focus requests to the
 * matching entry. The indoor flag is kept in a field, while the animation flag is only passed
 * through at construction. Lookups at or beyond the list size return "" rather than reaching a
 * provider.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWalkRouteProvider {
    private WalkPlan mWalkPlan;
    private boolean mHasIndoor;
    private CopyOnWriteArrayList<WalkRouteProvider> mWalkRouteProviderList;

    public MultiWalkRouteProvider(WalkPlan walkPlan, boolean hasIndoor, boolean hasAnim) {
        mWalkPlan = walkPlan;
        mHasIndoor = hasIndoor;
        mWalkRouteProviderList = new CopyOnWriteArrayList<WalkRouteProvider>();
        initWalkRouteProviderList(mWalkPlan, mHasIndoor, hasAnim);
    }

    /**
     * 初始化WalkRouteProviderList
     */
    private void initWalkRouteProviderList(WalkPlan walkPlan, boolean hasIndoor, boolean hasAnim) {
        // With a null plan or zero routes no providers are created, leaving an empty list.
        if (walkPlan != null && walkPlan.getRoutesCount() > 0) {
            for (int i = 0; i < walkPlan.getRoutesCount(); i++) {
                WalkRouteProvider provider = new WalkRouteProvider(walkPlan, hasIndoor, hasAnim);
                mWalkRouteProviderList.add(provider);
            }
        }
    }

    /**
     * 获取index对应的路线的渲染数据
     */
    public String getRenderData(int routeIndex) {
        // For a three-route plan, index 3 fails the size check and returns "".
        return mWalkRouteProviderList.size() > routeIndex ?
                mWalkRouteProviderList.get(routeIndex).getRenderData(routeIndex) : "";
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        // The field becomes null, so destroy must come after all other calls.
        if (mWalkRouteProviderList != null) {
            mWalkRouteProviderList.clear();
            mWalkRouteProviderList = null;
        }
    }

    /**
     * 设置某条路的Focus状态
     *
     * @param focusIndex 路径索引
     */
    public void setFocus(int focusIndex) {
        for (int i = 0; i < mWalkRouteProviderList.size(); i++) {
            // Only the matching index keeps focus; an index of -1 or one past the end clears focus
            // on every route.
            if (i == focusIndex) {
                mWalkRouteProviderList.get(i).setFocus();
            } else {
                mWalkRouteProviderList.get(i).cleanFocus();
            }
        }
    }
    
	/**
     * 获取路线的投影点
     */
    public String getProjectionPaths(int routeIndex) {
        String ret = "";
        // Same bound as getRenderData: an index not below the size keeps the "" default.
        if (routeIndex < mWalkRouteProviderList.size()) {
            ret = mWalkRouteProviderList.get(routeIndex).getProjectionPaths(routeIndex);
        }
        return ret;
    }
}
