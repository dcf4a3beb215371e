/*
 * Keeps a free-flow flag for the current mobile connection by asking a server. Once registerEvents
 * has run, each NetworkTypeChangeEvent clears the flag and marks the track type as a network
 * change; if the device is connected, it then calls refreshFreeFlow. That method sends at most one
 * request per 1500 ms, carrying the track type, a carrier code and the local IPv4 address, through
 * FreeFlowService. FreeFlowResponseHandler parses the reply on a concurrent task and sets, keeps
 * or clears the flag, retrying once on failure. isFreeFlowActive combines the flag with live
 * connectivity. The flag, retry count and last request time are shared between callers and
 * response tasks.
 */
package com.baidu.baidumaps.userinfo;

import android.content.Context;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidumaps.base.localmap.OfflineMapManager;
import com.baidu.baidumaps.common.event.NetworkTypeChangeEvent;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaTextHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeFlowManager implements BMEventBus.OnEvent {
	
	private FreeFlowManager(){
		
	}
	
	/**
	 * The JVM creates INSTANCE when getInstance first touches this holder, so no locking is needed
	 * for the singleton.
	 */
	public static class InstanceHolder{
		public static final FreeFlowManager INSTANCE = new FreeFlowManager();
	}
	
	public static FreeFlowManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	
    /**
     * Until this is called, onEvent never sees network changes, and the flag stays at whatever
     * setFreeFlow or a manual refreshFreeFlow left.
     */
    public void registerEvents() {
        BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE, NetworkTypeChangeEvent.class);
    }

	public void unregisterEvents() {
		BMEventBus.getInstance().unregist(this);
	}

	
	private static final String FREE_FLOW_TIP = "您正在免流量使用百度地图";
	private static final String FREE_FLOW_DOWNLOAD_TIP = "使用免流量套餐下载中\n请勿退出地图";
	private static final int TOAST_DURATION = Toast.LENGTH_LONG;

	/**
	 * The value goes out as the trackType request parameter. It starts at ONCE_FREEFLOW, is set to
	 * CHANGE_NETWORK_TYPE_FREEFLOW on every network change, and nextTrackType turns either one
	 * into NORMAL.
	 */
	private static class TrackType{
		private static final int ONCE_FREEFLOW = 1;
		private static final int NORMAL = 2;
		private static final int CHANGE_NETWORK_TYPE_FREEFLOW = 3;
	}

	/**
	 * Reply codes checked in handleResponse; any other code is treated as a failure and may be
	 * retried.
	 */
	private static class FREE_FLOW_CODE{
		private static final int CODE_SUCCESS = 2000;
		private static final int CODE_ALREADY_ACTIVE = 4002;
		
	}
	
	/**
	 * One retry per chain: retryCount goes back to 0 only on a success code or a network change.
	 */
	private static final int RETRY_LIMIT = 1;
	//两次收到网络类型变化消息的时间间隔小于此值时，只处理第一条消息；
	//间隔大于此值时，才处理第二条消息。
	private static final long MIN_REQUEST_INTERVAL_MS = 1500;
	private static final String KEY_CODE = "code";
	private static final String KEY_DATA = "data";
	private static final String KEY_FREEFLOW = "freeflow";
	private static final String REQUEST_PATH = "/freeflow/userident/find";

	/**
	 * Static, so nextTrackType and the instance share it; refreshFreeFlow sends the current value
	 * without advancing it.
	 */
	private static int trackType = TrackType.ONCE_FREEFLOW;
	private Toast toast;
	private int retryCount = 0;
	/**
	 * Zero means inactive and any other value counts as active. Volatile because the response task
	 * writes it while other threads read it through isFreeFlowActive.
	 */
	private volatile int freeFlowValue = 0;
	/**
	 * Starts at 0 so the first interval check always passes; the retry paths set it back to 0 to
	 * skip the 1500 ms wait.
	 */
	private volatile long lastRequestTime = 0;
	
	/**
	 * Returns the current value, then advances. For example, starting at 1, the first call returns
	 * "1" and leaves 2; later calls keep returning "2" until a network change sets 3.
	 */
	public static String nextTrackType(){
		int originTrackType = trackType;
		switch (trackType) {
		case TrackType.ONCE_FREEFLOW:
			trackType = TrackType.NORMAL;
			break;
		case TrackType.CHANGE_NETWORK_TYPE_FREEFLOW:
			trackType = TrackType.NORMAL;
			break;
		default:
			break;
		}
		return Integer.toString(originTrackType);
	}
	
	
    private class FreeFlowResponseHandler extends NirvanaTextHttpResponseHandler{

		public FreeFlowResponseHandler(Module module, ScheduleConfig config) {
			super(module, config);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Clears the flag first so a failed request leaves no earlier value. At most
			// RETRY_LIMIT retries follow; the retry is not held back by the 1500 ms interval
			// since the last request.
			resetFreeFlow();
			if(retryCount < RETRY_LIMIT){
				lastRequestTime = 0;
				refreshFreeFlow();
				retryCount ++;
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, final String responseString) {
			// Parsing is moved to a concurrent task on the local map module, so handleResponse
			// runs there and not in this callback.
			ConcurrentManager.executeTask(Module.LOCAL_MAP_MODULE,
					new ConcurrentTask() {
						@Override
						public void run() {
							handleResponse(responseString);
						}
					}, ScheduleConfig.forData());
		}

	}

	
	/**
	 * On Wi-Fi this returns "", which makes refreshFreeFlow clear the flag without sending a
	 * request. Otherwise it returns the first non-loopback IPv4 address over all interfaces, or ""
	 * if there is none or listing fails.
	 */
	static String getLocalIp() {

        String localip = "";
	    
        if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
            localip = "";
        } else {
            try {
                for (final Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements();) {
                    final NetworkInterface intf = en.nextElement();
                    for (final Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        final InetAddress inetAddress = enumIpAddr
                                .nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            if (inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                // 获取失败时返回空地址
            }
        }
        return localip;
	}
	
	
	
	/**
	 * Builds "<apn id>_<telephony network type>". For example, extra info "cmnet" with network
	 * type 13 gives "31_13". It returns "" when there is no telephony service, no active network
	 * or no extra info.
	 */
	static String getNetworkTypeCode(){
		String networkTypeCode = "";
		
		final TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return networkTypeCode;
		}
			
		String mobilenetId = Integer.toString(telephonyManager.getNetworkType());
		NetworkInfo activeNetInfo = NetworkUtil.getActiveNetworkInfo(AppContext.getContext());
        if (activeNetInfo == null) {
            return networkTypeCode;
        }
		
		String apnType = activeNetInfo.getExtraInfo();
		if (TextUtils.isEmpty(apnType)) {
			return networkTypeCode;
		}
		
		int apnid;
		// String switch matching is exact and case-sensitive, so any spelling not listed,
		// including upper case, falls to 5.
		switch(apnType){
		case "3gnet":
			apnid = 21;
			break;
		case "3gwap":
			apnid = 22;
			break;
		case "cmnet":
			apnid = 31;
			break;
		case "uninet":
			apnid = 32;
			break;
		case "ctnet":
			apnid = 33;
			break;
		case "cmwap":
			apnid = 41;
			break;
		case "uniwap":
			apnid = 42;
			break;
		case "ctwap":
			apnid = 43;
			break;
		default:
			apnid = 5;
			break;
		}
				
		String simId = Integer.toString(apnid);
		networkTypeCode = simId + "_" + mobilenetId;
		return networkTypeCode;
	}
	
	// 判断免流量标志与网络类型
	public boolean isFreeFlowActive() {
	    // True only when a network is available, it is not Wi-Fi, and the stored flag is non-zero.
	    if((!NetworkUtil.isNetworkAvailable(AppContext.getContext())) || NetworkUtil.isWifiConnected(AppContext.getContext()) || (getFreeFlow() == 0)){
            return false;
		} else {
            return true;
		}
	}

	public static String getFreeFlowTip(){
		return FREE_FLOW_TIP;
	}
	
    public static String getFreeFlowDownloadTip() {
		return FREE_FLOW_DOWNLOAD_TIP;
	}
	
	/**
	 * 刷新键值
	 */
	public void refreshFreeFlow(){
		// With no network this returns without touching the flag or lastRequestTime.
		if(!NetworkUtil.isNetworkAvailable(AppContext.getContext())){
			return;
		}
		// Example: a request sent at t=10,000 ms blocks a call at 11,000 (1,000 < 1,500), and a
		// call at 11,600 proceeds.
		if(isIntervalElapsed()){
			String localIp = getLocalIp();
			String networkTypeCode = getNetworkTypeCode();
			// lastRequestTime is not stamped here, so the next call may try again at once.
			if(TextUtils.isEmpty(localIp) || TextUtils.isEmpty(networkTypeCode)){
				setFreeFlow(0);
			} else {
				// Stamped before sending, so calls that arrive while the request is in flight are
				// throttled.
				lastRequestTime = System.currentTimeMillis();
				requestFreeFlow(Integer.toString(trackType),
						networkTypeCode, localIp, new FreeFlowResponseHandler(Module.LOCAL_MAP_MODULE, ScheduleConfig.forSetupData()));
			}
		}
	}
	
	/**
	 * 弹出免流量提示
	 */
	public void showTip() {
		// 如果toast正在显示，替换它
		if (toast != null) {
			// Cancelling the earlier toast makes repeated calls replace it instead of queueing
			// another long toast.
			toast.cancel();
		}
		// Looks up the platform's own "message" view id so the toast text can be centred below.
		final int messageId = Resources.getSystem().getIdentifier(
				"message", "id", "android");

		toast = Toast.makeText(AppContext.getContext(), getFreeFlowDownloadTip(),
				TOAST_DURATION);
		// A text toast may come without a view of its own (the system draws it); then the text
		// stays as the system lays it out.
		if (toast.getView() != null) {
			final TextView view = (TextView) toast.getView().findViewById(messageId);
			view.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	@Override
	public void onEvent(Object event) {
		if(event instanceof NetworkTypeChangeEvent){
			NetworkTypeChangeEvent networkTypeChangeEvent = (NetworkTypeChangeEvent) event;
	    	// Called directly, so whatever thread delivers the event also runs the reset and
	    	// refresh.
	    	onEventMainThread(networkTypeChangeEvent);
		}
	}

	/**
	 * 处理服务器返回的结果
	 */
	private void handleResponse(final String responseString) {
		// An empty body clears the flag like a failure but never retries.
		if(TextUtils.isEmpty(responseString)){
			resetFreeFlow();
			return;
		}
		try {
			final JSONObject response = new JSONObject(responseString);
			final int code = response.getInt(KEY_CODE);
			if(FREE_FLOW_CODE.CODE_SUCCESS == code){
				// optInt gives 0 when "freeflow" is missing, which clears the flag; a missing
				// "data" object throws and lands in the catch below.
				final int freeFlow = response.getJSONObject(KEY_DATA)
						.optInt(KEY_FREEFLOW);
				setFreeFlow(freeFlow);
				// Success ends the retry chain, so a later failure may retry again.
				retryCount = 0;
				ControlLogStatistics.getInstance().addLog("request success,set free flow " + freeFlow);
			} else if (FREE_FLOW_CODE.CODE_ALREADY_ACTIVE == code) {
				// 免流量已经激活，不需要改变免流量状态。
			} else {
				// Any other code clears the flag and may retry once, skipping the interval by
				// zeroing lastRequestTime.
				resetFreeFlow();
				if (retryCount < RETRY_LIMIT) {
					lastRequestTime = 0;
					refreshFreeFlow();
					retryCount++;
				}
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing "code" clears the flag without a retry.
			resetFreeFlow();
			e.printStackTrace();
		}
	}

	private void onEventMainThread(NetworkTypeChangeEvent networkTypeChangeEvent){
		ControlLogStatistics.getInstance().addLog("received NetworkTypeChangeEvent from Network " +
				"listener" +
				"set free flow "+ 0);
		// Both the next request and the next nextTrackType call report a network change (3).
		trackType = TrackType.CHANGE_NETWORK_TYPE_FREEFLOW;
		retryCount = 0;
		// Clears the flag so the value from the previous network is never used while the new
		// lookup is pending.
		resetFreeFlow();
		// A disconnect event only resets; no request is made.
		if(networkTypeChangeEvent.connected){
			refreshFreeFlow();
		}
	}
	
	/**
	 * 检测时间间隔，连续的两条消息中，只处理前面一条;
	 */
	private boolean isIntervalElapsed(){
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastRequestTime < MIN_REQUEST_INTERVAL_MS){
			return false;
		}
		return true;
	}

	private void requestFreeFlow(String trackType, String carrier, String ip, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// HttpProxy builds the FreeFlowService implementation; the handler receives the HTTP
		// result.
		HttpProxy.getDefault().create(FreeFlowService.class).findUserIdent(buildRequestUrl(), trackType, carrier, ip, asyncHttpResponseHandler);
	}
	
	
    private String buildRequestUrl() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.encodedAuthority(UrlProviderFactory.getUrlProvider().getLocalMapFreeFlowUrl());
        builder.encodedPath(REQUEST_PATH);
        final String urlStr = builder.build().toString();
        return urlStr;
    }

    private void resetFreeFlow(){
    	// Every reset also clears OfflineMapManager.mobileConfirmed, not just the local flag.
    	OfflineMapManager.mobileConfirmed = false;
    	setFreeFlow(0);
    }

	public void setFreeFlow(int freeflow) {
		this.freeFlowValue = freeflow;
	}
	
	
	private int getFreeFlow() {
		return freeFlowValue;
	}
}
