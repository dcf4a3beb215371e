/*
 * Builds one BikeRouteProvider per route in a WalkPlan and forwards index-based render, projection
 * and focus requests to them. Each provider receives the whole plan, and the route index is passed
 * again on each call, so the list position and the argument name the same route. Focus is
 * exclusive: setFocus marks one entry and clears all others.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.WalkPlan;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiBikeRouteProvider {
    private WalkPlan mWalkPlan;
    private CopyOnWriteArrayList<BikeRouteProvider> mBikeRouteProviderList;

    public MultiBikeRouteProvider(WalkPlan walkPlan, boolean hasAnim) {
        mWalkPlan = walkPlan;
        mBikeRouteProviderList = new CopyOnWriteArrayList<BikeRouteProvider>();
        initBikeRouteProviderList(mWalkPlan, hasAnim);
    }

    /**
     * 初始化BikeRouteProviderList
     */
    private void initBikeRouteProviderList(WalkPlan walkPlan, boolean hasAnim) {
        // A null plan or one with no routes leaves the list empty, so every later lookup returns
        // "".
        if (walkPlan != null && walkPlan.getRoutesCount() > 0) {
            for (int i = 0; i < walkPlan.getRoutesCount(); i++) {
                BikeRouteProvider provider = new BikeRouteProvider(walkPlan, hasAnim);
                mBikeRouteProviderList.add(provider);
            }
        }
    }

    /**
     * 获取index对应的路线的渲染数据
     */
    public String getRenderData(int routeIndex) {
        // An index at or past the size, e.g. 2 for a two-route plan, yields "" without calling any
        // provider.
        return mBikeRouteProviderList.size() > routeIndex ?
                mBikeRouteProviderList.get(routeIndex).getRenderData(routeIndex) : "";
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        // The field is null afterwards, so destroy must be the last call on this object.
        if (mBikeRouteProviderList != null) {
            mBikeRouteProviderList.clear();
            mBikeRouteProviderList = null;
        }
    }

    /**
     * 设置某条路的Focus状态
     *
     * @param focusIndex 路径索引
     */
    public void setFocus(int focusIndex) {
        for (int i = 0; i < mBikeRouteProviderList.size(); i++) {
            // A focusIndex outside 0..size-1 matches no entry and clears focus on every route.
            if (i == focusIndex) {
                mBikeRouteProviderList.get(i).setFocus();
            } else {
                mBikeRouteProviderList.get(i).cleanFocus();
            }
        }
    }
    
	/**
     * 获取路线的投影点
     */
    public String getProjectionPaths(int routeIndex) {
        String ret = "";
        if (routeIndex < mBikeRouteProviderList.size()) {
            ret = mBikeRouteProviderList.get(routeIndex).getProjectionPaths(routeIndex);
        }
        return ret;
    }
}
