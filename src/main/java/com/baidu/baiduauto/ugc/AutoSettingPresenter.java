/*
 * Drives the settings page: it opens the navigation, about, privacy and terms screens, flips the
 * Zhongyuan privacy switch, and logs the user out. bind must run before openTermsPage,
 * toggleZhongyuanSwitch or updateZhongyuanState, because each of them reads the binding and
 * context that bind stores. Logout runs as an AsyncTask that clears account data off the main
 * thread. It then resets map state and sets the shared UserCenterViewModel's isLoggedIn to false,
 * so bound views update.
 */
package com.baidu.baiduauto.ugc;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoSettingPageBinding;
import com.baidu.baidumaps.SilentLoginManager;
import com.baidu.baidumaps.SystemAdaptorImpl;
import com.baidu.baidumaps.common.log.ErrorLogger;
import com.baidu.baidumaps.mymap.MyMapControl;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baidunavis.ui.BNSettingPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.sync.SyncManager;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * // 偏好设置
 */
public class AutoSettingPresenter {

	private static String TERMS_URL = "https://maps.example/zt/client/chejing/";
	/**
	 * Set by bind and used to read strings in updateZhongyuanState.
	 */
	private Context context;
	private AutoSettingPageBinding binding;
	/**
	 * Shared view model; the logout task writes false to its isLoggedIn when it finishes.
	 */
	private UserCenterViewModel userModel;

	public AutoSettingPresenter(UserCenterViewModel userModel) {
		this.userModel = userModel;
	}

	public void logout(Activity activity) {
		if (activity != null) {
			// The activity is only null-checked, because the task shows its progress dialog over
			// the task manager's container activity. Each call makes a fresh task, since one
			// AsyncTask instance can run only once.
			new LogoutTask().execute();
		}
	}

	public void openNavigationSettings(Activity activity) {  // 导航设置
		if (activity != null) {
			try {
				// Any exception thrown while preparing navigation or opening the page is logged
				// and swallowed, so a failure leaves the user on the current page.
				NaviManager.getInstance().prepareNavi(null, null, "settings", "map_set");
				// The same from-type value 1 is set on the control manager and also passed in the
				// page arguments under NAVIGAT_FROM_TYPE.
				NaviControlManager.getInstance().setFromType(1);
				Bundle args = new Bundle();
				args.putInt("NAVIGAT_FROM_TYPE", 1);
				TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager()
								.getContainerActivity(), BNSettingPage.class.getName(),
						args);
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}
	}

	public void openAboutPage(Activity activity) {  // 关于
		if (activity != null) {
			Bundle bundle = new Bundle();
			TaskManagerFactory.getTaskManager().navigateTo(activity, AutoAboutPage.class.getName(), bundle);
		}
	}

	public void openPrivacyPage(Activity activity) {    // 隐私设置
		if (activity != null) {
			Bundle bundle = new Bundle();
			TaskManagerFactory.getTaskManager().navigateTo(activity, AutoPrivacySettingPage.class.getName(), bundle);
		}
	}

	public void openTermsPage(View view) {      // 条款与协议
		// The web view was set up in bind; loading starts before the container is shown, and the
		// back button set in bind hides it again.
		binding.termsWebview.loadUrl(TERMS_URL);
		binding.termsWebviewContainer.setVisibility(View.VISIBLE);
	}

	public void toggleZhongyuanSwitch(View view) {
		if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
			GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(false);
			SystemAdaptorImpl.disableZhongyuan();
		} else {
			GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(true);
			SystemAdaptorImpl.enableZhongyuan();
		}
		// Re-reads the flag after writing it, so the UI shows the stored state rather than the
		// assumed one.
		updateZhongyuanState(GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn());
	}

	public void bind(AutoSettingPageBinding binding, Context context) {
		this.binding = binding;
		this.context = context;
		{
			//设置webview
			binding.termsWebview.getSettings().setDomStorageEnabled(true);
			binding.termsWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			binding.termsWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			binding.termsWebview.getSettings().setUseWideViewPort(true);
			binding.termsWebview.setFocusable(true);
			binding.termsWebview.setFocusableInTouchMode(true);
			binding.termsWebview.requestFocusFromTouch();
			binding.termsWebview.requestFocus();
			// setSavePassword is applied only below API 18 (JELLY_BEAN_MR2).
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				binding.termsWebview.getSettings().setSavePassword(false);
			}

			binding.termsWebview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// 更新webview的标题
					String newTitle = binding.termsWebview.getTitle();
					// Keeps the existing title when the page reports none.
					if (!TextUtils.isEmpty(newTitle) && binding.title != null) {
						binding.title.setText(newTitle);
					}
				}
			});
		}
		binding.titleBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing history on close means the next opening carries no back-navigation
				// entries from the previous visit.
				binding.termsWebview.clearHistory();
				binding.termsWebviewContainer.setVisibility(View.GONE);
			}
		});

	}

	/*
	 *showstate false未添加 true 已添加
	 */
	public void updateZhongyuanState(boolean showstate) {
		// true shows the added text with the checked icon; false shows the not-added text with the
		// unchecked icon.
		if (showstate) {
			binding.textZhongyuanAdd.setText(context.getResources().getString(R.string.zhongyuan_added));
			binding.imgPrivacyZhongyaunSwitch.setImageResource(R.drawable.set_checkin_icon);
		} else {
			binding.textZhongyuanAdd.setText(context.getResources().getString(R.string.zhongyuan_unadd));
			binding.imgPrivacyZhongyaunSwitch.setImageResource(R.drawable.set_checkout_icon);
		}
	}

	/**
	 * 注销异步任务
	 */
	private class LogoutTask extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work starts.
			MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), null,
					"正在注销...", null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Runs on a worker thread. It clears stored user info, then the account sync data of
			// both favourite stores. It refreshes the collect layer only when that layer is on,
			// and finally resets the sync manager.
			CommonConfigManager.getInstance().clearUserInfo();

			// 清除同步数据
			FavoritePois.getPoiInstance().cleanAccountSyncData();
			FavoriteRoutes.getRouteInstance().cleanAccountSyncData();
			if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
				MyMapControl.getInstance().updateCollectLayer(true);
			}
			SyncManager.getInstance().reset();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, so the view and map changes in onLogoutFinished
			// happen there.
			onLogoutFinished(result);
		}

		protected void onLogoutFinished(Void result) {
			SilentLoginManager.getInstance(AppContext.getContext()).recordLogoutTime();
			MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
			MapController mapController = mapView.getController();
			if (mapController != null) {
				Bundle bundle = new Bundle();
				// Sets map theme 1 with an empty map_url; this is skipped when the map view has no
				// controller.
				bundle.putString("map_url", "");
				mapController.setMapTheme(1, bundle);
			}

			// Flipping this observable updates views bound to the login state before the dialog is
			// dismissed and the success toast appears.
			userModel.isLoggedIn.set(false);
			MProgressDialog.dismiss();
			MToast.show("注销成功");
			super.onPostExecute(result);
		}
	}

}
