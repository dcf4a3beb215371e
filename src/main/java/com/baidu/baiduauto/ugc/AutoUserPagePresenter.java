/*
 * Builds and drives the tile grid of the user page. buildItems creates the adapter and its item
 * list, and setupRecyclerView then attaches that adapter to a four-column grid. The order matters:
 * setupRecyclerView hands over whichever adapter exists and sets spanCount, which bindItem divides
 * by. Each tile's click is routed by its list position to one of the open methods, which log a
 * statistics event and navigate through the task manager. Traffic violation lookup needs a login
 * and otherwise starts QR login; offline maps on API 23 and up first need storage write
 * permission.
 */
package com.baidu.baiduauto.ugc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoCommonAddrPage;
import com.baidu.baiduauto.wifi.AutoWifiTransferPage;
import com.baidu.baiduauto.wifi.WifiTransferConfig;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.resource.OpenResUtil;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 「我的」 tab 页面的 presenter
 */
public class AutoUserPagePresenter {

	/**
	 * Request code handed to the QR login flow in startQrLogin.
	 */
	public static final int REQUEST_LOGIN = 111;

	private Activity activity;
	private AutoUserItemAdapter adapter;
	/**
	 * Column count of the grid; it stays zero until setupRecyclerView sets it.
	 */
	private int spanCount;

	public AutoUserPagePresenter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 构建 items 数据
	 */
	public void buildItems() {
		// Each call replaces the adapter, so setupRecyclerView must run after the last call for
		// the grid to show these items.
		adapter = new AutoUserItemAdapter();
		List<AutoUserItemBean> datas = new ArrayList<>();

		AutoUserItemBean itemOffline = new AutoUserItemBean();
		itemOffline.setIconResId(R.drawable.auto_user_btn_lixianditu);
		itemOffline.setTitle(activity.getString(R.string.auto_userpage_offline_map));  // 离线地图
		datas.add(itemOffline);

		AutoUserItemBean itemFav = new AutoUserItemBean();
		itemFav.setIconResId(R.drawable.auto_user_btn_shoucang);
		itemFav.setTitle(activity.getString(R.string.auto_userpage_fav));  // 收藏
		datas.add(itemFav);

		AutoUserItemBean itemCommon = new AutoUserItemBean();
		itemCommon.setIconResId(R.drawable.auto_user_btn_changyongdizhi);
		itemCommon.setTitle(activity.getString(R.string.auto_userpage_common_addr));  // 常用地址
		datas.add(itemCommon);

		AutoUserItemBean itemPhoneLink = new AutoUserItemBean();
		itemPhoneLink.setIconResId(R.drawable.auto_user_btn_lianjieshouji);
		itemPhoneLink.setTitle(activity.getString(R.string.auto_userpage_phonelink)); // 连接手机
		datas.add(itemPhoneLink);
		// The violation tile exists only from API 20. Below that there are five tiles and Settings
		// moves from position 5 to 4, which the click switch in bindItem mirrors.
		if (Build.VERSION.SDK_INT >= 20){
			AutoUserItemBean itemIllegalQuery = new AutoUserItemBean();
			itemIllegalQuery.setIconResId(R.drawable.auto_user_btn_weizhang);
			itemIllegalQuery.setTitle("违章查询");
			datas.add(itemIllegalQuery);
		}

		AutoUserItemBean itemSetting = new AutoUserItemBean();
		itemSetting.setIconResId(R.drawable.auto_user_btn_shezhi);
		itemSetting.setTitle(activity.getString(R.string.auto_userpage_setting));  // 设置
		datas.add(itemSetting);

		adapter.setItems(datas);
	}

	/**
	 * 给列表设置 layout manager 和 adapter
	 */
	public void setupRecyclerView(Context context, RecyclerView recyclerView) {
		spanCount = 4;
		// Vertical scrolling is turned off, so every tile has to fit in the laid-out space.
		final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	public void startQrLogin(Activity activity) {
		// Returns silently when there is no activity or application context; without network it
		// shows a toast and does not start login.
		if (activity == null || AppContext.getContext() == null) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
			MToast.show(activity, R.string.no_network_txt);
			return;
		}

		Bundle args = new Bundle();
		args.putString("src", "userpage");
		PassSDKLoginUtil sdkLoginUtil = new PassSDKLoginUtil(args);
		sdkLoginUtil.startLogin(activity, "show_qrcode", REQUEST_LOGIN);
	}

	public void openOfflineMap(Activity activity) {  // 离线地图
		ControlLogStatistics.getInstance().addLog("map_lite_pcofflinedownload_click");
		if (activity != null) {
			// 因为离线地图模块需要获取文件读写相关权限，所以在 6.0 以上设备中需要进行权限动态申请
			if (Build.VERSION.SDK_INT >= 23) {
				// Without permission it only requests it, with request code 7, and does not
				// navigate. With permission, or below API 23, it opens the offline page.
				int permissionCheck = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {	// 没有写入 SD 卡的权限时，就向增加申请权限
					activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							7);
				} else {
					TaskManagerFactory.getTaskManager().navigateTo(activity, AutoOfflinePage.class.getName());
				}
			} else {  // 6.0 以下的旧设备，不用动态申请权限
				TaskManagerFactory.getTaskManager().navigateTo(activity, AutoOfflinePage.class.getName());
			}
		}
	}

	public void openFavorites(Activity activity) {  // 收藏
		ControlLogStatistics.getInstance().addLog("map_lite_pccollection_click");
		if (activity != null) {
			// The first log entry is added even when activity is null; this second one is added
			// only when the page opens.
			ControlLogStatistics.getInstance().addLog("PCenterPG.favoriteButton");
			Bundle bundle = new Bundle();
			// The last located city code is always passed. loc_x and loc_y are added only for a
			// valid fix and are cast to int, which drops fractions: a longitude of 12958175.7
			// becomes 12958175.
			int cityId = GlobalConfig.getInstance().getLastLocationCityCode();
			bundle.putInt("city_id", cityId);
			if (LocationManager.getInstance().isLocationValid()) {
				bundle.putInt("loc_x", (int) LocationManager.getInstance().getCurLocation(null).longitude);
				bundle.putInt("loc_y", (int) LocationManager.getInstance().getCurLocation(null).latitude);
			}
			TaskManagerFactory.getTaskManager().navigateTo(activity, AutoFavoritePage.class.getName(), bundle);
			OpenResUtil.getInstance().record("mainview_menu_favorite");
		}
	}

	public void openCommonAddress(Activity activity) {  // 常用地址
		ControlLogStatistics.getInstance().addLog("map_lite_pcmyaddress_click");
		if (activity != null) {
			ControlLogStatistics.getInstance().addLog("PCenterPG.myCommonPlace");
			Bundle bundle = new Bundle();
			TaskManagerFactory.getTaskManager().navigateTo(activity, AutoCommonAddrPage.class.getName(), bundle);
		}
	}

	public void openSettings(Activity activity) {   // 设置
		ControlLogStatistics.getInstance().addLog("map_lite_pcset_click");
		if (activity != null) {
			Bundle bundle = new Bundle();
			TaskManagerFactory.getTaskManager().navigateTo(activity, AutoSettingPage.class.getName(), bundle);
		}
	}

	public void openTrafficViolation(Activity activity) {   // 违章查询
		ControlLogStatistics.getInstance().addLog("map_lite_TrafficViolation_click");
		if (activity != null) {
			// Logged-in users go straight to the query page; others get the QR login flow, and
			// this method does not reopen the page afterwards.
			boolean login = CommonConfigManager.getInstance().isLogin();
			if (login) {
				Bundle bundle = new Bundle();
				TaskManagerFactory.getTaskManager().navigateTo(activity, AutoIllegalQueryPage.class.getName(), bundle);
			} else {
				startQrLogin(activity);
			}
		}
	}

	public void openWifiTransfer(Activity activity) {   // 连接手机
		// When the car side is disabled, only a toast is shown and no click is logged.
		if (WifiTransferConfig.getInstance().isCarEnabled()) {
			ControlLogStatistics.getInstance().addLog("map_lite_pcinterconnection_click");
			if (activity != null) {
				Bundle bundle = new Bundle();
				TaskManagerFactory.getTaskManager().navigateTo(activity, AutoWifiTransferPage.class.getName(), bundle);
			}
		} else {
			MToast.show("暂时不支持该功能");
		}
	}

	/**
	 * 我的页面的 items adapter
	 */
	class AutoUserItemAdapter extends RecyclerView.Adapter<AutoUserItemAdapter.UserItemViewHolder> {

		/**
		 * Adapter-owned list; setItems copies into it rather than keeping the caller's list.
		 */
		private List<AutoUserItemBean> items = new ArrayList<>();

		public void setItems(List<AutoUserItemBean> items) {
			this.items.clear();
			this.items.addAll(items);
			// Redraws every tile, since the whole list may have changed.
			notifyDataSetChanged();
		}

		public AutoUserItemAdapter() {
		}

		@Override
		public UserItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity).inflate(R.layout.auto_user_page_item, null);
			return new UserItemViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final UserItemViewHolder holder, final int position) {
			bindItem(holder, position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void bindItem(final UserItemViewHolder holder, final int position) {

			holder.iconView.setImageResource(items.get(position).getIconResId());
			holder.titleView.setText(items.get(position).getTitle());
			// Tile size is set only in portrait. A 1080 px wide screen where 80 dp converts to 240
			// px gives (1080 - 240) / 4 = 210 px square tiles. In landscape the layout's own size
			// stays.
			if (BaiduMapApplication.getProxy().currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				int imgSize = (ScreenUtils2.getDisplayWidth(activity) - ScreenUtils2.dipToPxApp(80)) / spanCount;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
				layoutParams.width = imgSize;
				layoutParams.height = imgSize;
				holder.itemLayout.setLayoutParams(layoutParams);
			}
			// Each bind sets a new listener that replaces the one from the tile's previous
			// position, so the captured position always matches the shown item.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					switch (position) {
						case 0: { // 离线地图
							openOfflineMap(activity);
							break;
						}
						case 1: { // 收藏
							openFavorites(activity);
							break;
						}
						case 2: {  // 常用地址
							openCommonAddress(activity);
							break;
						}
						case 3: {  // 连接手机
							openWifiTransfer(activity);
							break;
						}
						case 4: {  // 违章查询
							// Position 4 is the violation tile from API 20, and the Settings tile
							// below that, because buildItems leaves the violation tile out there.
							if (Build.VERSION.SDK_INT >= 20){
								openTrafficViolation(activity);
							}else {
								openSettings(activity);
							}
							break;
						}
						// Reached only when six tiles exist, that is from API 20.
						case 5: { // 设置
							openSettings(activity);
							break;
						}
					}
				}
			});
		}

		class UserItemViewHolder extends RecyclerView.ViewHolder {

			private ImageView iconView;
			private TextView titleView;
			private LinearLayout itemLayout;

			public UserItemViewHolder(View itemView) {
				super(itemView);
				// The item layout must provide these three ids. bindItem casts itemLayout's params
				// to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
				iconView = (ImageView) itemView.findViewById(R.id.img_user_item);
				titleView = (TextView) itemView.findViewById(R.id.text_user_item);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item_linear);
			}
		}
	}

}
