/*
 * Holds one shared set of nearby-search settings and two lazily built view controllers, one for
 * the search panel and one for the filter panel, and passes show, hide, dismiss, style and
 * orientation calls on to them. init must run before the first show call, because each controller
 * is built from the activity, params and callback stored there; an earlier call passes nulls to
 * the constructor. unInit drops all references, so the next show builds fresh controllers. Hide,
 * dismiss and the style and orientation updates do nothing for a controller that has not been
 * shown yet.
 */
package com.baidu.navisdk.module.nearbysearch.controller;

import android.app.Activity;

import com.baidu.navisdk.module.nearbysearch.callback.NearbySearchResultCallback;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchFilterParams;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchPanelParams;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchParams;
import com.baidu.navisdk.module.nearbysearch.route.RouteSearchCanceler;
import com.baidu.navisdk.module.nearbysearch.status.RouteSearchStatus;

/**
 * 组装所有附近视图，外部直接通过BNNearbySearchController，显示和隐藏视图
 */
public enum BNNearbySearchController {
	/**
	 * The single enum constant makes this a process-wide singleton, so its state outlives any one
	 * activity until unInit clears it.
	 */
	INSTANCE;

	private static final String TAG = BNNearbySearchController.class.getSimpleName();

	private Activity mActivity;
	private NearbySearchPanelParams mPanelParams;
	private NearbySearchFilterParams mFilterParams;
	private NearbySearchResultCallback mResultCallback;
	/**
	 * 常规搜索面板
	 */
	private NearbySearchPanelController mNearbySearchPanelController;
	/**
	 * 筛选面板
	 */
	private NearbySearchFilterViewController mNearbySearchFilterViewController;

	/**
	 * Only stores the values; existing controllers keep the params they were built with, so a
	 * second init after a show reaches them only if unInit ran in between.
	 */
	public void init(Activity activity, NearbySearchParams params) {
		mActivity = activity;
		mPanelParams = params.getPanelParams();
		mFilterParams = params.getFilterParams();
		mResultCallback = params.getResultCallback();
	}

	public void unInit() {
		mActivity = null;
		mPanelParams = null;
		mFilterParams = null;
		mResultCallback = null;
		mNearbySearchPanelController = null;
		mNearbySearchFilterViewController = null;
	}

	/**
	 * 开始准备显示搜索面板图：创建数据和视图
	 */
	public void showNearbySearchPanelView() {
		// Built once and reused, so later calls just show the same controller again.
		if (mNearbySearchPanelController == null) {
			mNearbySearchPanelController = new NearbySearchPanelController(mActivity, mPanelParams, mResultCallback);
		}
		mNearbySearchPanelController.show();
	}

	/**
	 * 隐藏搜索面板图
	 */
	public void hideNearbySearchPanelView() {
		if (mNearbySearchPanelController != null) {
			mNearbySearchPanelController.hide();
		}
	}

	/**
	 * 释放搜索面板图：释放数据和视图
	 */
	public void dismissNearbySearchPanelView() {
		// Dismiss keeps the controller reference, so a later show reuses this instance rather than
		// building a new one.
		if (mNearbySearchPanelController != null) {
			mNearbySearchPanelController.dismiss();
		}
	}

	/**
	 * 开始准备显示筛选面板图：创建数据和视图
	 */
	public void showNearbySearchFilterView() {
		if (mNearbySearchFilterViewController == null) {
			mNearbySearchFilterViewController = new NearbySearchFilterViewController(mActivity, mFilterParams, mResultCallback);
		}
		mNearbySearchFilterViewController.show();
	}

	/**
	 * 隐藏筛选面板图
	 */
	public void hideNearbySearchFilterView() {
		if (mNearbySearchFilterViewController != null) {
			mNearbySearchFilterViewController.hide();
		}
	}

	/**
	 * 释放筛选面板图：释放数据和视图
	 */
	public void dismissNearbySearchFilterView() {
		if (mNearbySearchFilterViewController != null) {
			mNearbySearchFilterViewController.dismiss();
		}
	}

	/**
	 * 适配夜间模式和日间模式
	 *
	 * @param isDay true 表示日间模式，false表示夜间模式
	 */
	public void updateStyle(boolean isDay) {
		// Controllers refresh their own style; the isDay value is not handed to them.
		if (mNearbySearchPanelController != null) {
			mNearbySearchPanelController.updateStyle();
		}
		if (mNearbySearchFilterViewController != null) {
			mNearbySearchFilterViewController.updateStyle();
		}
	}

	/**
	 * 界面横竖屏切换适配
	 *
	 * @param params
	 * @param orientation
	 */
	public void onConfigurationChanged(NearbySearchParams params, int orientation) {
		// The new params come from the argument, not from those stored by init, which stay
		// unchanged.
		if (mNearbySearchPanelController != null) {
			mNearbySearchPanelController.onConfigurationChanged(params.getPanelParams(), orientation);
		}
		if (mNearbySearchFilterViewController != null) {
			mNearbySearchFilterViewController.onConfigurationChanged(params.getFilterParams(), orientation);
		}
	}

	/**
	 * 重置路线计算状态
	 */
	public void resetRouteSearch() {
		// Clears the shared searching flag in RouteSearchStatus, not state held by this
		// controller.
		RouteSearchStatus.setSearching(false);
	}

	/**
	 * 强制取消路线计算
	 */
	public void forceCancleRouteSearch() {
		RouteSearchCanceler.forceCancel();
	}
}
