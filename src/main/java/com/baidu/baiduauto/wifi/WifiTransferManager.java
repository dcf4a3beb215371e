/*
 * Runs a Wi-Fi transfer server through which a connected client can send a destination point, ask
 * for local map versions and upload offline map files. The singleton creates one
 * WifiTransferServer on the first startServer and tracks clientConnected and transferring from its
 * ServerEventListener callbacks. It posts a ConnectionEvent on connect, disconnect and stop, and
 * forwards state to one page listener. Each connection gets a ServerChannel that dispatches string
 * commands by method name. For file uploads, the channel opens an output stream under the local
 * map path and reports through FileTransferCallback, which on success renames and imports the
 * file. One transfer listener and one file listener are held, and each setter replaces the
 * previous one.
 */
package com.baidu.baiduauto.wifi;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorageManager;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidunavis.NaviAppManager;
import com.baidu.baidunavis.NaviManager;
import com.baidu.baidunavis.model.NaviNode;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.wifitransfer.server.ServerChannel;
import com.baidu.mapframework.wifitransfer.server.WifiTransferServer;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.LocalMapManager;
import com.baidu.platform.comapi.map.LocalMapResource;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class WifiTransferManager {

	private WifiTransferServer server;
	private WifiTransferListener transferListener;
	private FileTransferListener fileTransferListener;
	private boolean clientConnected = false;
	/**
	 * Set when the server reports started and cleared on connect, disconnect, stop or cancel.
	 * While it or clientConnected is true, startServer returns without touching the server.
	 */
	private boolean transferring = false;
	/**
	 * Kept so that a change-destination request arriving while a dialog is showing does not open a
	 * second one.
	 */
	private BMAlertDialog destDialog = null;

	private WifiTransferManager() {

	}

	public boolean isClientConnected() {
		return clientConnected;
	}

	public boolean isTransferring() {
		return transferring;
	}

	/**
	 * The holder class is initialized on the first call, which gives one lazily created instance
	 * under the JVM's class-initialization guarantees.
	 */
	public static WifiTransferManager getInstance() {
		return InstanceHolder.instance;
	}

	public void startServer() {
		if (!transferring && !clientConnected) {
			if (server == null) {
				// The server is created once and reused across later start and stop cycles.
				server = new WifiTransferServer(new ServerEventListener());
			}
			server.start();
		}
	}

	public void stopServer() {
		// Both flags are cleared here, so startServer can start the server again without waiting
		// for a callback.
		clientConnected = false;
		transferring = false;
		if (server != null) {
			server.stop();
		}
	}

	public void cancelTransfer() {
		// Only transferring is cleared here; clientConnected is cleared by the
		// onClientDisconnected or onServerStopped callback.
		transferring = false;
		if (server != null) {
			server.disconnect();
		}
	}

	public void setTransferListener(WifiTransferListener listener) {
		transferListener = listener;
	}

	public void setFileTransferListener(FileTransferListener l) {
		fileTransferListener = l;
	}

	private static class InstanceHolder {
		static final WifiTransferManager instance = new WifiTransferManager();
	}

	class ServerEventListener implements WifiTransferServer.ServerListener {

		@Override
		public void onServerStarted() {
			transferring = true;
			if (transferListener != null) {
				transferListener.onServerStarted();
			}
		}

		@Override
		public ServerChannel onClientConnected() {
			clientConnected = true;
			transferring = false;

			// Posted before the page listener is called, so both the event bus and the listener
			// learn of the connection.
			BMEventBus.getInstance().post(new ConnectionEvent(true));

			ServerChannel channel = new ServerChannel() {

				@Override
				public String onString(String msg) {
					// "sendPoint" parses the point and runs navigation as a LooperTask, then falls
					// through to the echo reply. "getLocalMapVersion" replies with the version
					// string. Any other method only gets "onString Command -- " followed by its
					// name.
					String method = WifiMessageParser.parseMethod(msg);
					if (TextUtils.equals("sendPoint", method)) {
						final CarPointInfo info = WifiMessageParser
								.parseCarPointInfo(msg);
						if (info != null) {
							LooperManager.executeTask(Module.WIFITRANSFER_MODULE,
									new LooperTask() {
										@Override
										public void run() {
											navigateToCarPoint(info);
										}
									}, ScheduleConfig.forData());
						}
					} else if (TextUtils.equals("getLocalMapVersion",
							method)) {
						return buildLocalMapVersion(msg);
					}
					return "onString Command -- " + method;
				}

				@Override
				public ServerChannel.FileReceiver onFile(
						String msg) {
					// Returns a FileReceiver whose stream receives the upload, or null to refuse
					// the file. The file is refused when the info is missing, the name is not
					// plain, no storage path is set, available bytes are 0 or -1, or the file
					// cannot be opened.
					LocalMapFileInfo info = WifiMessageParser
							.parseLocalMapInfo(msg);
					// isPlainFileName refuses names that contain a directory part, as well as "."
					// and "..", so the written file stays directly at LocalMapPaths.getFilePath of
					// that name.
					if (info != null && isPlainFileName(info.fileName)) {
						if (LocalMapStorageManager.getInstance()
								.isStoragePathSet()) {
							File localMapFile = new File(
									LocalMapPaths.getFilePath(info.fileName));
							long currentStorage = StorageSettings.getInstance()
									.getCurrentStorage().getAvailableBytes();
							// Both -1 and 0 are treated as no space; a toast is shown and the file
							// is refused.
							if (currentStorage == -1 || currentStorage == 0) {
								MToast.show("存储空间已满，建议清理内存或者更换存储路径");
								return null;
							} else {
								try {
									FileOutputStream fos = new FileOutputStream(
											localMapFile);
									ServerChannel.FileReceiver r = new ServerChannel.FileReceiver();
									// The open stream is handed to the server together with a
									// callback bound to this file's info; this method does not
									// close it.
									r.outputStream = fos;
									r.fileListener = new FileTransferCallback(info);
									return r;
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}
						} else {
							MToast.show(R.string.auto_please_select_path);
						}
					}
					return null;
				}
			};

			if (transferListener != null) {
				transferListener.onClientConnected();
			}
			return channel;
		}

		@Override
		public void onClientDisconnected() {
			BMEventBus.getInstance().post(new ConnectionEvent(false));
			clientConnected = false;
			transferring = false;
			if (transferListener != null) {
				transferListener.onClientDisconnected();
			}
		}

		@Override
		public void onServerStopped() {
			clientConnected = false;
			transferring = false;
			BMEventBus.getInstance().post(new ConnectionEvent(false));
			if (transferListener != null) {
				transferListener.onServerStopped();
			}
		}
	}

	/**
	 * A callback for one upload, holding its LocalMapFileInfo, whose fileName locates the file on
	 * success or on failure.
	 */
	class FileTransferCallback implements ServerChannel.FileListener {

		private LocalMapFileInfo info;

		private FileTransferCallback(LocalMapFileInfo info) {
			this.info = info;
		}

		@Override
		public void onProgress(long total, long current) {
			if (fileTransferListener != null) {
				fileTransferListener.onProgress(total, current);
			}
		}

		@Override
		public String onSuccess() {
			// The file is moved to its renamed path before importMap, and the outer listener is
			// told after the toast. The returned string is the reply sent to the client.
			renameMapFile(info.fileName);
			LocalMapManager.getInstance().importMap(false, true);
			MToast.show(TaskManagerFactory.getTaskManager().getContext()
					.getResources()
					.getString(R.string.auto_already_accept_offline_map));
			if (fileTransferListener != null) {
				fileTransferListener.onSuccess();
			}
			return "file send success";
		}

		@Override
		public String onFailure() {
			LogUtil2.e("com.baidu.mapframework.wifitransfer.",
					"MyFileTransferListener.onFaild");
			final File localMapFile = new File(
							LocalMapPaths.getFilePath(info.fileName));
			// A partly written file is deleted if present, so no incomplete file stays at the
			// upload path.
			if (localMapFile.exists()) {
				boolean isDeleted = localMapFile.delete();
				LogUtil2.e("com.baidu.mapframework.wifitransfer.",
						"MyFileTransferListener.onFaild delete " + isDeleted);
			}
			if (fileTransferListener != null) {
				fileTransferListener.onFailure();
			}
			return "failed";
		}
	};

	/**
	 * Replies with the engine version and the version of the requested city; the city version
	 * stays -1 when no local map resource exists for that id.
	 */
	private String buildLocalMapVersion(String msg) {
		int cityID = WifiMessageParser.parseCityId(msg);
		int cityVer = -1;
		int planVer = LocalMapManager.getInstance()
				.getLocalMapEngineVersion();
		LocalMapResource localMapResource = LocalMapManager.getInstance()
				.getCityById(cityID);
		if (localMapResource != null) {
			cityVer = localMapResource.version;
		}
		return WifiMessageParser.formatLocalMapVersion(planVer, cityVer);
	}

	private static boolean isPlainFileName(String name) {
		// True only for a bare name. "a.dat" passes, but "", ".", ".." and "a/b.dat" fail; for
		// "a/b.dat", File.getName returns "b.dat", which differs from the name.
		return !TextUtils.isEmpty(name) && !".".equals(name)
				&& !"..".equals(name) && name.equals(new File(name).getName());
	}

	private void renameMapFile(String name) {
		File f = new File(LocalMapPaths.getFilePath(name));
		File dest = new File(LocalMapPaths.getRenamedFilePath(name));
		// Only an existing file is moved; when it is absent, nothing happens.
		if (f.exists()) {
			f.renameTo(dest);
		}
	}

	private void navigateToCarPoint(final CarPointInfo info) {
		// During active navigation, the point is converted and offered through a confirm dialog.
		// Otherwise it becomes the route end node, either on the car result page if that page is
		// the latest record, or after resetting the start to the user's location and then opening
		// that page.
		if (NaviManager.getInstance().isNavigating()) {
			final NaviNode endNode = new NaviNode();
			Point pt = CoordinateUtil.geoStringToPoint(info.geoString);
			// A geo string that does not give a point drops the request, and no dialog is shown.
			if (pt != null) {
				endNode.point = NaviAppManager.getInstance()
						.convertPoint(pt, false);
				endNode.type = 1;
				endNode.keyword = info.keyword;
				endNode.uid = info.uid;
				showChangeDestDialog(endNode);
			}
		} else {
			if (AutoCarResultPage.class.getName().equals(
					TaskManagerFactory.getTaskManager().getLatestRecord().pageName)) {
				CommonSearchParam carParam = RouteSearchController
						.getInstance().getRouteSearchParam();
				CommonSearchNode node = new CommonSearchNode();
				node.keyword = info.keyword;
				node.uid = info.uid;
				node.pt = CoordinateUtil.geoStringToPoint(info.geoString);
				carParam.mEndNode = node;
				RouteSearchController.getInstance().setRouteSearchParam(
						carParam);
			} else {
				RouteSearchController.getInstance().resetParamWithMyLocation();
				CommonSearchParam carParam = RouteSearchController
						.getInstance().getRouteSearchParam();
				CommonSearchNode node = new CommonSearchNode();
				node.keyword = info.keyword;
				node.uid = info.uid;
				node.pt = CoordinateUtil.geoStringToPoint(info.geoString);
				carParam.mEndNode = node;
				RouteSearchController.getInstance().setRouteSearchParam(
						carParam);
				TaskManagerFactory
						.getTaskManager()
						.navigateTo(
								TaskManagerFactory.getTaskManager().getContext(),
								AutoCarResultPage.class.getName());
			}
		}
	}

	private void showChangeDestDialog(final NaviNode endNode) {
		LooperManager.executeTask(Module.WIFITRANSFER_MODULE, new LooperTask() {

			@Override
			public void run() {
				DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						NaviManager.getInstance().startNavigation(endNode);
					}
				};
				// A dialog is built only when none exists or the last one is closed. A request
				// arriving while one is showing is dropped, so the shown dialog keeps the
				// destination of the earlier request.
				if (destDialog == null || !destDialog.isShowing()) {
					BMAlertDialog.Builder builder = new BMAlertDialog.Builder(
							TaskManagerFactory.getTaskManager().getContext());
					builder.setTitle(R.string.common_dialog_title);
					builder.setMessage(R.string.auto_change_dest);
					builder.setPositiveButton(
							R.string.common_dialog_confirm, yesListener);
					builder.setNegativeButton(
							R.string.common_dialog_cancel, null);
					destDialog = builder.create();
					destDialog.show();
				}
			}
		}, ScheduleConfig.forData());
	}

	/**
	 * Receives the file transfer through a ProgressListener; replaces the file listener.
	 */
	public void setProgressListener(final ProgressListener l) {
		// Null clears the file listener. onSuccess maps to onComplete, onFailure to onFailed, and
		// progress passes through unchanged.
		fileTransferListener = l == null ? null : new FileTransferListener() {
			@Override
			public void onSuccess() {
				l.onComplete();
			}

			@Override
			public void onProgress(long total, long loaded) {
				l.onProgress(total, loaded);
			}

			@Override
			public void onFailure() {
				l.onFailed();
			}
		};
	}

	/**
	 * Receives the connection state through a TransferStateListener; replaces the page listener.
	 */
	public void setTransferStateListener(final TransferStateListener l) {
		// Null clears the listener. Server start and server stop both map to onIdle, so the
		// receiver sees the same state for either.
		transferListener = l == null ? null : new WifiTransferListener() {
			@Override
			public void onServerStarted() {
				l.onIdle();
			}

			@Override
			public void onClientConnected() {
				l.onConnected();
			}

			@Override
			public void onClientDisconnected() {
				l.onDisconnected();
			}

			@Override
			public void onServerStopped() {
				l.onIdle();
			}
		};
	}

	public interface ProgressListener {
		void onProgress(long total, long downloaded);

		void onComplete();

		void onFailed();
	}

	/**
	 * Called from FileTransferCallback; onSuccess comes after the file has been renamed and
	 * imported, and onFailure after the partial file is deleted.
	 */
	public interface FileTransferListener {
		void onSuccess();

		void onProgress(long total, long loaded);

		void onFailure();
	}
}
