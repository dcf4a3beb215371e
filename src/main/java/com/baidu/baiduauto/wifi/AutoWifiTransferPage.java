/*
 * Shows whether a phone is connected to this device through the Wi-Fi transfer server, switching
 * between a connect layout with the current SSID and a connected layout with a disconnect button.
 * onResume looks up the views, registers for ConnectionEvent on the event bus and calls
 * checkConnection. checkConnection either shows the connected view at once or installs a
 * ConnectionStateListener and starts the server. Server callbacks arrive through that listener and
 * run as LooperTasks that swap the two layouts, and the visible flag decides whether a disconnect
 * or a server stop triggers another checkConnection. onPause detaches the listener from the shared
 * WifiTransferManager, and onDestroy unregisters from the event bus.
 */
package com.baidu.baiduauto.wifi;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 手机连接车机热点页面
 */
public class AutoWifiTransferPage extends BaseMiddlePage implements View.OnClickListener,
		BMEventBus.OnEvent {

	private View rootView;
	private TextView tipText;
	private TextView ssidText;
	private TextView connectedSsidText;
	private Button disconnectButton;
	private RelativeLayout connectLayout;
	private RelativeLayout connectedLayout;

	/**
	 * True between onResume and onPause; the listener tasks read it so they restart the server
	 * only while the page is showing.
	 */
	private boolean visible = false;

	@Override
	public View onCreateView(LayoutInflater layoutin, ViewGroup viewgroup,
			Bundle bundle) {
		rootView = layoutin.inflate(R.layout.auto_conn_phone_page, null);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;
		// The view fields are first set here, on every resume, and the show methods and onEvent
		// depend on them, so those must not run before the first onResume.
		connectLayout = (RelativeLayout) rootView
				.findViewById(R.id.auto_rl_conn_phone);
		connectedLayout = (RelativeLayout) rootView
				.findViewById(R.id.auto_rl_conn_success_phone);
		ssidText = (TextView) rootView
				.findViewById(R.id.auto_conn_wife_ssid1);
		connectedSsidText = (TextView) rootView
				.findViewById(R.id.auto_conn_wife_ssid2);
		disconnectButton = (Button) rootView
				.findViewById(R.id.auto_duankai_button);
		tipText = (TextView) rootView.findViewById(R.id.tv);
		tipText.setText(Html.fromHtml(getResources().getString(R.string.auto_phone_open_map_to_connect_car)));
		ssidText.setText(getConnectedSsid());
		BMEventBus.getInstance().registSticky(this,
				Module.WIFITRANSFER_MODULE, ConnectionEvent.class);
		checkConnection();
	}

	@Override
	public void onEvent(Object event) {
		// An event is handled only while the page is user-visible, and the handled event is
		// removed from the bus's sticky events before its connected flag picks the layout.
		if (event instanceof ConnectionEvent && getUserVisibleHint()) {
			BMEventBus.getInstance().removeStickyEvent(event);
			ConnectionEvent e = (ConnectionEvent) event;
			if (e.connected) {
				showConnectedView();
			} else {
				showConnectView();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.bindClickListeners();
		ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpage_show");
	}

	private void bindClickListeners() {
		rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}

		});
		rootView.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the system Wi-Fi settings screen so the user can join a network;
				// FLAG_ACTIVITY_NEW_TASK is added to the intent.
				Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ControlLogStatistics.getInstance().addLog("map_lite_pcconnection_click");
			}
		});
	}

	/**
	 * When a client is already connected, only the layout changes. Otherwise this page becomes the
	 * manager's listener before startServer is called, so the onServerStarted callback reaches it.
	 */
	private void checkConnection() {
		if (WifiTransferManager.getInstance().isClientConnected()) {
			showConnectedView();
		} else {
			WifiTransferManager.getInstance().setTransferListener(
					new ConnectionStateListener());
			WifiTransferManager.getInstance().startServer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;
		// Clearing the listener stops server callbacks from reaching this page while it is paused;
		// this method does not stop the server.
		WifiTransferManager.getInstance().setTransferListener(null);
	}

	private void showConnectView() {
		connectLayout.setVisibility(View.VISIBLE);
		connectedLayout.setVisibility(View.GONE);
		ssidText.setText(getConnectedSsid());
	}

	private void showConnectedView() {
		connectLayout.setVisibility(View.GONE);
		connectedLayout.setVisibility(View.VISIBLE);
		connectedSsidText.setText(getString(R.string.auto_already_connect_to)
				+ getConnectedSsid());
		// The disconnect handler is attached each time the connected layout is shown, and it
		// routes to this page's own onClick.
		disconnectButton.setOnClickListener(this);
	}

	/**
	 * Only the disconnect button uses this page as its listener. A click cancels the transfer and
	 * switches back to the connect layout without waiting for a server callback.
	 */
	@Override
	public void onClick(View v) {
		ControlLogStatistics.getInstance().addLog("map_lite_disconnectbutton_click");
		WifiTransferManager.getInstance().cancelTransfer();
		showConnectView();
	}

	/**
	 * Reads the SSID of the current Wi-Fi connection. Android reports it wrapped in double quotes,
	 * which are stripped, so "\"CarAP\"" becomes CarAP. A null SSID, or one shorter than 3
	 * characters such as a bare pair of quotes, gives "".
	 */
	private String getConnectedSsid() {
		WifiManager wifiManager = (WifiManager) TaskManagerFactory
				.getTaskManager().getContainerActivity()
				.getApplicationContext()
				.getSystemService(android.content.Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssid = "";
		if (wifiInfo != null) {
			ssid = wifiInfo.getSSID();
		}
		if (!TextUtils.isEmpty(ssid) && ssid.length() >= 3) {
			return ssid.replaceAll("\"", "");
		}
		return "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BMEventBus.getInstance().unregist(this);
	}

	/**
	 * Each manager callback is wrapped in a LooperTask run through LooperManager, rather than
	 * changing views directly in the caller of the callback.
	 */
	class ConnectionStateListener implements WifiTransferListener {

		@Override
		public void onServerStarted() {
			LooperManager.executeTask(Module.ROUTE_MODULE,
					new LooperTask() {
						@Override
						public void run() {
							showConnectView();
						}
					}, ScheduleConfig.forData());
		}

		@Override
		public void onClientConnected() {
			LooperManager.executeTask(Module.ROUTE_MODULE,
					new LooperTask() {
						@Override
						public void run() {
							showConnectedView();
						}
					}, ScheduleConfig.forData());
		}

		@Override
		public void onClientDisconnected() {
			LooperManager.executeTask(Module.ROUTE_MODULE,
					new LooperTask() {
						@Override
						public void run() {
							// After a disconnect, the connect layout is shown and, if the page is
							// still visible, checkConnection starts the server again for the next
							// phone.
							showConnectView();
							if (visible) {
								checkConnection();
							}
						}
					}, ScheduleConfig.forData());
		}

		@Override
		public void onServerStopped() {
			LooperManager.executeTask(Module.ROUTE_MODULE,
					new LooperTask(1000L) {
						@Override
						public void run() {
							// After the server stops, checkConnection restarts it only if the page
							// is still visible when this task runs.
							if (visible) {
								checkConnection();
							}
						}
					}, ScheduleConfig.forData());
		}
	}
}
