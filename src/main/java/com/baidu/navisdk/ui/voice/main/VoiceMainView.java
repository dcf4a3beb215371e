/*
 * Hosts the voice-package screen, which flips between a WebView-based voice square and a native
 * list of the user's voice packages, chosen by the static sViewMode. Lifecycle callbacks, download
 * callbacks and switch callbacks each branch on sViewMode. The list path rebuilds VoiceItem rows
 * from VoiceDownloadManager and redraws single visible rows on progress. The square path turns
 * download state into JSON and pushes it into the page through javascript: URLs. The page answers
 * through navigations caught by VoiceWebViewClient, which also records mCurrentWebView, the view
 * that every JavaScript push targets.
 */
package com.baidu.navisdk.ui.voice.main;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.statistics.StatisticsService;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.LogUtil2;
import com.baidu.navisdk.util.common.NetworkUtils2;
import com.baidu.navisdk.util.http.UrlConfig;
import com.baidu.navisdk.util.image.ImageUtils;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.worker.NamedTask;
import com.baidu.navisdk.util.worker.NaviTaskConfig;
import com.baidu.navisdk.util.worker.NaviTaskScheduler;
import com.baidu.navisdk.ui.util.DayNightUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.util.VoiceStatusDispatcher;
import com.baidu.navisdk.ui.voice.VoiceConstants;
import com.baidu.navisdk.ui.voice.VoiceManager;
import com.baidu.navisdk.ui.voice.controller.VoiceDownloadManager;
import com.baidu.navisdk.ui.voice.controller.VoiceTaskQueue;
import com.baidu.navisdk.ui.voice.controller.VoiceUseManager;
import com.baidu.navisdk.ui.voice.model.VoiceDataStatus;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.ui.widget.BNCommonTitleBar;
import com.baidu.navisdk.ui.widget.ConfirmDialog;
import com.baidu.navisdk.ui.widget.TipDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音主界面
 */
public class VoiceMainView extends VoiceBaseView {
	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_DONE = 2;

	private static final int MODE_DEFAULT = 0;
	private static final int MODE_ALT = 1;

	/**
	 * Static, so it is shared by every instance. Branches on 5 enter square mode and drive the
	 * WebView, while MODE_ALT branches drive the native list. The radio buttons switch it, and the
	 * title-bar back button resets it to 5, so the next screen opens on the square.
	 */
	public static int sViewMode = 5;

	/**
	 * Holds the ypid query value of the last ordinary URL the page navigated to.
	 * handleSwitchResult reads it while mPageType is 2.
	 */
	private String mYpid = null;
	private WebView mSquareWebView;
    /**
     * Stays null until the page first triggers shouldOverrideUrlLoading. Every javascript: push
     * checks it, so status updates sent before that first navigation are dropped. onDestroy clears
     * it together with the WebView.
     */
    private WebView mCurrentWebView;
    /**
     * loadSquareData builds this once and it is then reused. A non-null value makes later
     * loadSquareData calls skip URL building and only re-push the download list.
     */
    private String mSquareUrl = null;
    private String mStartStatus = null;
    private String mPauseStatus = null;
    private String mDownloadingList = null;
    private String mSwitchStatus = null;
    /**
     * Raw actionParam of the last web action; mActionId is the id parsed from it.
     * handleSwitchResult falls back to mActionId when the page is not a ypid page.
     */
    private String mActionParam = null;
    private String mActionId = null;
    /**
     * Recomputed at the end of every loadSquareData call from the downloaded list.
     */
    private int mDownloadCount = 0;
    private ProgressBar mProgressBar;
    /**
     * When true, a successful data result on the ypid page applies the voice instead of
     * downloading it. loadSquareData and handleSwitchResult both reset it to false.
     */
    private boolean mPendingUse;
    private View mLoadingSuccessLayout;
	private View mLoadingFailLayout;
	private View mClickableFalseLayout;
	private ArrayList<VoiceInfo> mRecommendList = new ArrayList<VoiceInfo>();
    private ArrayList<VoiceInfo> mDownloadedInfos = new ArrayList<VoiceInfo>();
    private ArrayList<VoiceInfo> mDownloadedList = new ArrayList<VoiceInfo>();
    private LinkedList<String> mDownloadingIds = new LinkedList<String>();
	/**
	 * Set to 2 after the page navigates to a URL containing ypid. onBackPressed sets it back to 0
	 * when back navigation reaches the start of the history.
	 */
	private int mPageType = 0;
	private String mTopicInfo = null;
	private Map<String, String> mParamMap;
	private boolean mFlag;

	private VoiceStatusDispatcher mStatusDispatcher = null;

	private View mMiddleTitleView = null;
	private ViewGroup mTitleContainer = null;
	private RadioButton mUndownloadRadio = null;
	private RadioButton mDownloadRadio = null;

	private MyVoiceListAdapter mListAdapter = null;

	private BNCommonTitleBar mTitleBar = null;

	private ViewGroup mRootView = null;
	private ListView mListView = null;

	private View mEnterSquareBtn = null;

	/**
	 * Rows backing the adapter, in the order default, downloaded, shared. Indices match ListView
	 * positions, which updateItemView and getUsedPosition rely on.
	 */
	private ArrayList<VoiceItem> mVoiceItems = new ArrayList<VoiceItem>();
	/**
	 * getMyVoiceInfo rebuilds this. handleBundle and onSquareClick read it, so they see the state
	 * of the last list refresh, not live data.
	 */
	private ArrayList<VoiceItem> mDownloadedItems = new ArrayList<VoiceItem>();
	private ArrayList<VoiceItem> mSharedItems = new ArrayList<VoiceItem>();
	private ArrayList<VoiceInfo> mSharedInfos = new ArrayList<VoiceInfo>();

	private ConfirmDialog mDeleteDialog = null;
	private TipDialog mTipDialog = null;
	private ConfirmDialog mNotWifiDialog = null;

	/**
	 * mVoiceMode and mUsedTaskId are snapshots taken in refreshData from the personality setting
	 * and VoiceUseManager. Row rendering compares against these snapshots rather than querying
	 * live.
	 */
	private int mVoiceMode = 0;
	private String mUsedTaskId = null;

	/**
	 * Task requested through the bundle whose VoiceInfo was not yet available. It is kept until
	 * handleSingleResult either starts its download or drops it.
	 */
	private VoiceItem mPendingItem = null;
	private String mUserHeadUrl = null;

	/**
	 * Read once when the view is constructed. It selects the map-mode or car-mode colours in the
	 * non-lite styling paths.
	 */
	boolean mUsingMapMode = BNSettingManager.isUsingMapMode();
	
	private boolean mFromRootPage;
	private boolean mHasOpenApi = false;
	
	private boolean mIsDayMode = false;
	
	/**
	 * Submitted with a 15 s delay in onPageStarted, and cancelled on page finish, load error,
	 * pause and destroy. If it ever runs, the load counts as stalled: the WebView is stopped and
	 * the failure layout replaces the content.
	 */
	private NamedTask<String, String> mTimeoutTask = new NamedTask<String, String>("mTimeOutMonitorTask-" + this.getClass().getSimpleName(), null) {
		@Override
		protected String execute() {
			if (mSquareWebView != null) {
				mSquareWebView.stopLoading();
			}

			showLoadingFail();
			return null;
		}
	};
    
    /**
     * Receives notifyStatus calls from handleSquareStatus and onSwitchResult and turns them into
     * JavaScript calls on the page. Keys 1 and 8 carry a progress in objects[1], while key 4 is
     * sent as progress 100. For example, key 1 with ("t", 40) calls showDownloadingList with a
     * one-entry list at 40. Key 2 pushes a pause status and key 3 re-sends the whole list. Key 6
     * re-sends the list only when VoiceUseManager knows the task.
     */
    private VoiceStatusDispatcher.StatusListener mStatusListener = new VoiceStatusDispatcher.StatusListener() {
		@Override
		public void onStatus(int key, Object... objects) {
			LogUtil2.debug("BNVoice", "onStart key: " + key);
			String taskId;
			int progress;
			if(key == 1 || key == 4 || key == 8) {
				taskId = (String) objects[0];
				progress = 100;
				if(key == 1 || key == 8) {
					progress = (Integer) objects[1];
				}
				mDownloadingList = buildDownloadingJson(taskId, progress);
				if( mCurrentWebView != null && mDownloadingList != null && mDownloadingList.length() > 0 ){
					try {
						// toJsStringContent escapes the JSON so it can sit inside the
						// single-quoted JavaScript argument without ending it early.
						mCurrentWebView.loadUrl("javascript:showDownloadingList('"+toJsStringContent(mDownloadingList)+"')");
					} catch (Exception e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
			} else if(key == 2) {
				taskId = (String) objects[0];
				mPauseStatus = buildPauseStatus(taskId);
				LogUtil2.debug("BNVoice", "" + mPauseStatus);
				if( mCurrentWebView != null && mPauseStatus != null && mPauseStatus.length() > 0 ){
					try {
						mCurrentWebView.loadUrl("javascript:setPauseStatus('"+toJsStringContent(mPauseStatus)+"')");
					} catch (Exception e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
			}  else if(key == 3) {
				showDownloadList();
			} else if(key == 6) {
				taskId = (String) objects[0];
				VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(taskId);
				LogUtil2.debug("BNVoice", "realData is null?" + (realData == null));
				if (realData != null) {
					showDownloadList();
				}
			}
		}
	};

	/**
	 * Inflates the day or night layout according to DayNightUtils at creation time. mIsDayMode is
	 * fixed from here on and also picks the night variants used by initViews, the list rows and
	 * the square URL's mode parameter.
	 */
	@Override
	protected View createView(Bundle bundle) {
		if("litemap".equals("litemap")){
			mIsDayMode = DayNightUtils.isDayStyle();
			mRootView = (ViewGroup) NavResources.inflate(mActivity, mIsDayMode ? R.layout.nsdk_layout_voice_main_layout :
				R.layout.nsdk_layout_voice_main_layout_night, null);
		}else{
			mRootView = (ViewGroup) NavResources.inflate(mActivity, R.layout.nsdk_layout_voice_main_layout, null);
		}
		
		if (mRootView == null) {
			return null;
		}
		// initViews sets mRootView to null when the title bar, list or square button is missing.
		// In that case this method returns null.
		initViews();
		
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				VoiceManager.getInstance().enterMyVoiceMode();
				StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
				break;
			case 5:
				VoiceManager.getInstance().enterSquareMode();
				StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
				// Square mode creates the dispatcher on first use and attaches the listener.
				// handleSquareStatus and onSwitchResult send their notifications through this
				// dispatcher.
				if (mStatusDispatcher == null) {
				    mStatusDispatcher = new VoiceStatusDispatcher();
                }
                mStatusDispatcher.setListener(mStatusListener);
				break;
			default:
				break;
			}	
		}else{
			StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
		}
		
		return mRootView;
	}

	/**
	 * Deal with webview in the act of receiving a focus
	 */
	@Override
	public void onResume() {
		VoiceManager.getInstance().updateState(false, null);
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				VoiceManager.getInstance().updateState(false, null);
				// The head URL is re-read on each resume because it is the fallback avatar for
				// rows without their own image.
				mUserHeadUrl = VoiceManager.getInstance().getUserHeadUrl();
				refreshList();
			    break;
			case 5:
				// Only a visible WebView is resumed. resumeTimers is process-wide and undoes the
				// pauseTimers issued in onPause.
				if( mSquareWebView != null && mSquareWebView.getVisibility() == View.VISIBLE ){
					try {
						mSquareWebView.onResume();
						mSquareWebView.resumeTimers();
					} catch (Exception e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
				break;
			default:
				break;
			}	
		}else{
			mUserHeadUrl = VoiceManager.getInstance().getUserHeadUrl();
			refreshList();
		}
	}

	public void updateUserHeadUrl(String headUrl) {
		mUserHeadUrl = headUrl;
		LogUtil2.debug("BNVoice", "voiceMainView updateUserHeadUrl " + headUrl);
		refreshList();
	}
	
	private void stopListen(){
		if (mCurrentWebView != null) {
    		mCurrentWebView.loadUrl("javascript:stopListen()");
    	}
	}

	/**
	 * Deal with webview in the act of losing focus
	 */
	@Override
	public void onPause() {
		if("litemap".equals("litemap")){
			// Cancelling the timeout here keeps it from flagging a failure while the screen is not
			// in front.
			NaviTaskScheduler.getInstance().cancelTask(mTimeoutTask, false);
			switch (sViewMode) {
			case 5:
				// Asks the page to stop any audition before the WebView's timers are paused.
				stopListen();
				if( mSquareWebView != null && mSquareWebView.getVisibility() == View.VISIBLE ){
					try {
						mSquareWebView.pauseTimers();
						mSquareWebView.onPause();
					} catch (Exception e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
				break;
			default:
				if (mListView != null && mListAdapter != null) {
				}
				break;
			}	
		}
	}
	
	/**
	 * Deal with webview in the act of view destroy
	 */
	@Override
	public void onDestroy() {
		if("litemap".equals("litemap")) {
		    // The listener is detached before release so that no status reaches this view after
		    // destruction.
		    if (mStatusDispatcher != null) {
	            mStatusDispatcher.removeListener();
	            mStatusDispatcher.release();
	        }
			NaviTaskScheduler.getInstance().cancelTask(mTimeoutTask, false);
			if( mSquareWebView != null ){
				try {
					// removeJavascriptInterface exists only from API 11, hence the version guard.
					// It drops any object bound under that name before the WebView is destroyed.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mSquareWebView.removeJavascriptInterface("searchBoxJavaBridge_");
					}
					
		            // The WebView is removed from its parent and emptied before destroy().
		            ViewGroup parent = (ViewGroup) mSquareWebView.getParent();
	                if (parent != null) {  
	                	parent.removeView(mSquareWebView);  
	                }  
	                mSquareWebView.removeAllViews();
					// Reverses a process-wide pauseTimers left by onPause, so other WebViews in
					// the process are not left with paused timers.
					mSquareWebView.resumeTimers();
				    mSquareWebView.destroy();				
				    // Both references are nulled, so later callbacks and javascript pushes see
				    // null and skip their work.
				    mSquareWebView = null;	
				    mCurrentWebView = null;
				} catch (Exception e) {
					if (LogUtil2.LOGGABLE) {
						LogUtil2.error("BNVoice", "onDestory error", e);
					}
				}
			}
		}
		
	    super.onDestroy();
	}

	/**
	 * Theme change method
	 */
	@Override
	public void onUpdateStyle(boolean isDayMode) {
		// In list mode only the title bar and adapter are refreshed. In square mode only the
		// progress drawable is reloaded, because the page's theme was fixed by the mode parameter
		// in its URL.
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				if (mTitleBar != null && !mUsingMapMode) {
					mTitleBar.setLeftContenVisible(false);
				}
				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}
				break;
			case 5:
				if(mProgressBar != null) {
					mProgressBar.setProgressDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_webview_progressbar));
				}
				break;
			default:
				break;
			}	
		}else{
			if (mRootView != null) {
				if (mUsingMapMode) {
					mRootView.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_voice_common_background));
				} else {
					mRootView.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_common_background));
				}
			}
			
			if (mTitleBar != null && !mUsingMapMode) {
				mTitleBar.setLeftContenVisible(false);
			}	
			
			if (mListView != null) {
				if (mUsingMapMode) {
					mListView.setDivider(NavResources.getResources().getDrawable(R.drawable.nsdk_divide_list));
					mListView.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_voice_common_background));
				} else {
					mListView.setDivider(new ColorDrawable(NavResources.getResources().getColor(R.color.nsdk_carmode_common_divide_line)));
					mListView.setDividerHeight(2);
				}
			}
	
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void loadData(Bundle bundle) {
		// Entry point for data: the list mode resolves a requested task from the bundle, and
		// square mode builds or reuses the square URL.
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				handleBundle(bundle);
			    break;
			case 5:
				loadSquareData();
				break;
			default:
				break;
			}	
		}else{
			handleBundle(bundle);
		}
	}
	
	/**
	 * Resolves which voice package the caller asked to download. The starting id is the bundle's
	 * TASK_ID, replaced by the open-API ypid when VoiceManager reports an open-API entry. The id
	 * is then tested in order: already downloaded shows a toast; already queued shows a toast;
	 * known to the download manager starts at once; otherwise it is looked up in VoiceUseManager.
	 */
	private void handleBundle(Bundle bundle) {
		String downTaskId = null;
		if (bundle != null) {
			if (bundle.containsKey("TASK_ID")) {
				downTaskId = bundle.getString("TASK_ID");
			}
			
			// Bundle.getInt returns 0 for a missing key, so only an explicit 2 marks the root-page
			// entry. That entry shows the enter-square button.
			int pageType = bundle.getInt("root_page_type");
			if (2 == pageType) {
				mFromRootPage = true;
			} else {
				mFromRootPage = false;
			}
		}

		if (mEnterSquareBtn != null) {
			if (mFromRootPage) {
				mEnterSquareBtn.setVisibility(View.VISIBLE);
			} else {
				mEnterSquareBtn.setVisibility(View.GONE);
			}
		}
		
		if (VoiceManager.getInstance().isFromOpenApi()) {
			mHasOpenApi = true;
			Bundle bd = VoiceManager.getInstance().getOpenApiBundle();
			if (bd != null && bd.containsKey("ypid")) {
				downTaskId = bd.getString("ypid");
			}
		} else {
			mHasOpenApi = false;
		}
		
		LogUtil2.debug("BNVoice", "VoiceMainView downTaskId = " + downTaskId);
		
		if (downTaskId != null) {
			// A temporary item holding only the id. contains() works here because VoiceItem.equals
			// compares its VoiceInfo with each listed item's info.
			mPendingItem = new VoiceItem();
			mPendingItem.info.taskId = downTaskId;
			if(mDownloadedItems != null && mDownloadedItems.contains(mPendingItem)) {
				// 语音包已经下载完成
				ToastUtils.showToast(mActivity, "");
				mPendingItem = null;
			} else if (VoiceTaskQueue.getInstance().contains(downTaskId)) {
				//任务在队列中
				ToastUtils.showToast(mActivity, "");
				mPendingItem = null;
			} else if(VoiceDownloadManager.getInstance().isInTaskList(downTaskId)) {
				// 语音包已添加到语音包列表
				onDownloadStart(downTaskId);
				startDownload(downTaskId);
				mPendingItem = null;
			} else {
				VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(downTaskId);
				// No VoiceInfo exists yet, so the waiting tip stays open and mPendingItem
				// survives. handleDataResult later finishes the request through
				// handleSingleResult.
				if (realData == null) {
					showTip(NavResources.getResources().getString(R.string.nsdk_string_voice_main_waiting));
				} else {
					// 语音包未添加到语音包列表中
					VoiceDownloadManager.getInstance().addTask(realData); 
					onDownloadStart(downTaskId);
					startDownload(downTaskId);
					mPendingItem = null;
				}
			}
		}
	}
	
	/**
     * load square page
     */
    private void loadSquareData() {
    	String loadparams = null;
    	mStartStatus = null;
    	mPauseStatus = null;
    	mDownloadingList = null;
    	mActionParam = null;
    	mActionId = null; 	
    	mPendingUse = false;
    	hideLoading();
    	String entry = null;
    	Bundle bundle = VoiceManager.getInstance().getSquareBundle();
    	VoiceInfo voiceInfo = null;
    	if (bundle != null) {
			entry = bundle.getString("entry");
			// Only the root-page entry reads a VOICEINFO bundle. An info with status 4 then
			// supplies the page URL directly.
			int pageType = bundle.getInt("root_page_type");
			if (2 == pageType) {
				mFromRootPage = true;
				Bundle voiceBundle = bundle.getBundle("VOICEINFO");
				if(voiceBundle != null) {
					voiceInfo = VoiceInfo.fromBundle(voiceBundle);
				}
			} else {
				mFromRootPage = false;
			}
    	}
    	if (mSquareUrl == null) {
    		// downIds is the "|"-joined id list from onSquareClick. A non-empty value becomes
    		// "load=<ids>&", which is placed before from=in.
    		if(bundle != null && bundle.containsKey("downIds"))	{
    			String downids = bundle.getString("downIds");
	    		if (!TextUtils.isEmpty(downids)) {
	    			loadparams = "load=" + downids;
	    		}
	    		if (loadparams != null) {
	    			loadparams += "&";
	    		}
    		}
    		
    		// Example: with downIds "a|b" and no VOICEINFO, the URL becomes the VoiceSquare base
    		// plus "?load=a|b&from=in". The steps below then append "&app_version=<name>", an
    		// entry and a mode, e.g. "...&entry=navi&mode=day".
    		if (voiceInfo != null && voiceInfo.status == 4) {
    			mSquareUrl = voiceInfo.url + "&from=in";
    		} else if (loadparams != null) {
    			LogUtil2.debug("BNVoice", "loadparams = " + loadparams);
    			mSquareUrl = UrlConfig.getInstance().getUrl("VoiceSquare") + "?" + loadparams + "from=in";
    		} else {
    			if (mFromRootPage) {
    			    if("litemap".equals("litemap")){
    			    	mSquareUrl = UrlConfig.getInstance().getUrl("VoiceSquare") + "?from=in";
    			    }else{
    			    	String url;
    			    	if (BNSettingManager.isUseHttpsOfflineURL()) {
    			    		url = "http://dev-host.example:8100/static/webpage/voice_market_navingvoice/navingvoice/";
						} else {
							url = UrlConfig.getInstance().getUrlPrefix() + "webpage-host.example/static/webpage/voice_market_navingvoice/navingvoice/";
						}
    			    	
    			    	mSquareUrl = url + "?from=in";
    			    }
    			    
				} else if(!mFromRootPage){
					mSquareUrl = UrlConfig.getInstance().getUrl("VoiceSquare") + "?from=in";
				} 
    		}
    		
    		String vertion = "1";
    		if (vertion != null) {
    			mSquareUrl += "";
    		}
    		String appVersion = AppInfoUtils.getVersionName();
    		if (appVersion != null) {
    			mSquareUrl += "&app_version=" + appVersion;
    		}
    		String mobileType = "0";
    		if (mobileType != null) {
    			mSquareUrl += "";
    		}
    		
    		// Entry precedence: the root page always sends naving, otherwise the bundle's entry is
    		// used, and navi is the fallback.
    		if (this.mFromRootPage) {
    			mSquareUrl += "&entry=naving";
			} else if (entry != null) {
				mSquareUrl += "&entry=" + entry;
			} else {
				mSquareUrl += "&entry=navi";
			}
    		
    		if (mIsDayMode) {
    			mSquareUrl += "&mode=day";
			} else {
				mSquareUrl += "&mode=night";
			}
    		// The load is attempted only when the WebView exists. A failure is only logged, and
    		// the timeout or error callbacks handle the visible state.
    		if (mSquareWebView != null && mSquareUrl != null) {
    		    LogUtil2.debug("BNVoice", "url = " + mSquareUrl);
    		    try {
                    mSquareWebView.loadUrl(mSquareUrl);
                } catch (Exception e) {
                    LogUtil2.debug("BNVoice", e.getMessage());
                }
    		}
    	}  
    	// Runs on every call, even when the URL already existed, so a page that is still loaded
    	// gets current state. It only reaches the page once mCurrentWebView is set.
    	showDownloadList();
    	mDownloadCount = 0;
    	// Counts entries of the downloaded list whose status field is 0.
    	ArrayList<VoiceInfo> downloadingInfos = VoiceDownloadManager.getInstance().getDownloadedList();
	    if (downloadingInfos != null && downloadingInfos.size() > 0 ) {
	        for (VoiceInfo voiceInfo1 : downloadingInfos) {
	        	if (voiceInfo1.status == 0) {
	        		mDownloadCount++;
                }
            }
	    }
    }
    
    /**
     * The overlay blocks touches on the page. Tapping it hides it only when a network is
     * available, and otherwise shows a toast.
     */
    public void showLoading() {
    	if (mClickableFalseLayout != null) {
        	mClickableFalseLayout.setVisibility(View.VISIBLE);
        }
    }
    
    public void hideLoading() {
    	if (mClickableFalseLayout != null) {
        	mClickableFalseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the result of a voice-data request to the list or square handler by sViewMode.
     */
    public void handleDataResult(boolean success) {
    	if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				handleSingleResult(success);
			    break;
			case 5:
				handleSwitchResult(success);
				break;
			default:
				break;
			}	
		}else{
			handleSingleResult(success);
		}
    }
    
    /**
     * Completes a request parked in mPendingItem. On success the package is added and started if
     * VoiceUseManager now knows it; on failure a toast is shown. The pending item is cleared on
     * every path, the tip closed and the list rebuilt.
     */
    private void handleSingleResult(boolean success) {
		if (mPendingItem != null) {
			if (success) {
				VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(mPendingItem.info.taskId);
				if (realData != null) {
					VoiceDownloadManager.getInstance().addTask(realData); 
					onDownloadStart(realData.taskId);
					startDownload(realData.taskId);
				}
			} else {
				ToastUtils.showToast(mActivity, "");
			}
		}
		mPendingItem = null;
		dismissTip();
		refreshList();
	}
    
    /**
     * Completes a square request that waited for voice data. On the ypid page (mPageType 2) the id
     * comes from mYpid; otherwise it comes from the last web action's mActionId. A download is
     * added only while mCurrentWebView exists. The tip is dismissed on every path, including the
     * early returns.
     */
    private void handleSwitchResult(boolean success) {
    	if (!success) {
    	    dismissTip();
            ToastUtils.showToast(mActivity, "");
        } else  {
        	if (mPageType == 2) {
        		if (mYpid == null) {
        			dismissTip();
        			return;
        		}
        		VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(mYpid);
				if (realData == null) {
					dismissTip();
					return;
				}
				if (mPendingUse) {
					mPendingUse = false;
					VoiceUseManager.getInstance().applyVoice(realData);
				} else if (mCurrentWebView != null) {
					VoiceDownloadManager.getInstance().addTask(realData); 
					startDownload(realData.taskId);
				}
			} else if (mActionId != null) {
				VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(mActionId);
				if (realData != null && mCurrentWebView != null) {
					VoiceDownloadManager.getInstance().addTask(realData); 
					startDownload(realData.taskId);
				}
			}
        	dismissTip();
        }
    }

	/**
	 * Finds the views, styles the title bar for day or night, configures the square WebView and
	 * wires every click handler. Title bar, list and square button are required: if any is
	 * missing, mRootView is nulled and nothing is wired.
	 */
	private void initViews() {
		if (mRootView != null) {
			if("litemap".equals("litemap")){	//导航lite
				mTitleBar = (BNCommonTitleBar) mRootView.findViewById(R.id.voice_main_title_bar);
				mListView = (ListView) mRootView.findViewById(R.id.voice_main_my_voice_list);
				mEnterSquareBtn = mRootView.findViewById(R.id.voice_main_enter_square_btn);
			}else{
				mTitleBar = (BNCommonTitleBar) mRootView.findViewById(R.id.voice_main_title_bar);
				mListView = (ListView) mRootView.findViewById(R.id.voice_main_my_voice_list);
				mEnterSquareBtn = mRootView.findViewById(R.id.voice_main_enter_square_btn);
			}
			
			if (mTitleBar == null || mListView == null || mEnterSquareBtn == null) {
				mRootView = null;
				return;
			}	
			
			if("litemap".equals("litemap")){
				mTitleBar.setTitleBarBackgroundColor(NavResources.getResources().getColor(mIsDayMode ? R.color.nsdk_common_list_bg_color : R.color.nsdk_cl_bg_d_night));
				mTitleBar.setTitleBarDivideLineBackgroudColor(NavResources.getResources().getColor(mIsDayMode ? R.color.bnav_titlebar_divide_line_color_day : R.color.bnav_titlebar_divide_line_color_night));
				mTitleBar.setLeftImageViewSrc(DayNightUtils.getDrawable(mIsDayMode ? R.drawable.nsdk_ugc_icon_back_new : R.drawable.nsdk_ugc_icon_back_new_night));
			}
			mTitleBar.setMiddleTextSize(18);
			if("litemap".equals("litemap")){
				mLoadingSuccessLayout = (View) mRootView.findViewById(R.id.voice_square_loading_success_layout);
				mLoadingFailLayout = (View) mRootView.findViewById(R.id.voice_square_loading_fail_layout);
				mClickableFalseLayout = (View) mRootView.findViewById(R.id.voice_square_clickable_false_layout);
				// Tapping the blocking overlay hides it only when a network is available.
				mClickableFalseLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetworkUtils2.isNetworkAvailable(mActivity)) {
							hideLoading();
						} else {
							ToastUtils.showToast(mActivity, NavResources.getResources().getString(R.string.nsdk_voice_net_work_unaiable));
						}
					}
				});
				
				showLoadingSuccess();
				
				// Retries the square page only when a network is available. It calls loadUrl when
				// nothing was ever loaded, and reload otherwise. The success layout is restored 1
				// s later whatever the outcome; the timeout task or onReceivedError switch it back
				// if the retry fails.
				mLoadingFailLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkUtils2.isNetworkAvailable(mActivity)) {
							if (mLoadingFailLayout.getVisibility() == View.VISIBLE) {
								if (mSquareWebView != null) {
									if(mSquareWebView.getUrl() == null) {
										mSquareWebView.loadUrl(mSquareUrl);
									} else {
										mSquareWebView.reload();
									}
								}
								
								NaviTaskScheduler.getInstance().submitDelayed(new NamedTask<String, String>("findViews-" + this.getClass().getSimpleName(), null) {
									@Override
									protected String execute() {
										showLoadingSuccess();
										return null;
									}
								}, new NaviTaskConfig(100, 0), 1000);
							}
						} else {
							ToastUtils.showToast(mActivity, NavResources.getResources().getString(R.string.nsdk_voice_net_work_unaiable));
						}
					}
				});
				
				mProgressBar = (ProgressBar)mRootView.findViewById(R.id.voice_square_progress_bar);
				mSquareWebView = (WebView)mRootView.findViewById(R.id.voice_square_webview);
				mSquareWebView.setVisibility(View.VISIBLE);
				// JavaScript must stay enabled because the page and this class talk only through
				// javascript: URLs and intercepted navigations.
				mSquareWebView.getSettings().setJavaScriptEnabled(true);  
				mSquareWebView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小 controler  
				mSquareWebView.getSettings().setLoadWithOverviewMode(true);
				WebSettings webtool = mSquareWebView.getSettings();
				webtool.setCacheMode(WebSettings.LOAD_DEFAULT );
				webtool.setJavaScriptCanOpenWindowsAutomatically(true);
				webtool.setLoadsImagesAutomatically(true);
				webtool.setUseWideViewPort(true);
				webtool.setLoadWithOverviewMode(true);
				webtool.setSupportZoom(false); 
				webtool.setUseWideViewPort(true);
				webtool.setSupportMultipleWindows(true);
				// The fixed user agent string is sent with every request the square page makes.
				webtool.setUserAgentString("navimap_ANDR");
				// Shows the bar while progress is below 100 and hides it at 100, re-showing it
				// when a new load starts from GONE.
				mSquareWebView.setWebChromeClient(new WebChromeClient() {  
					@Override
					public void onProgressChanged(WebView view, int newProgress) {  
						if(newProgress == 100){  
							mProgressBar.setVisibility(View.GONE);  
						}else{  
							if(mProgressBar.getVisibility() == View.GONE){  
								mProgressBar.setVisibility(View.VISIBLE);  
							}  
							mProgressBar.setProgress(newProgress);  
						}  
						super.onProgressChanged(view, newProgress);  
					}  
				});  
				// Page-to-app commands, the load timeout and the failure layout all run through
				// this client.
				mSquareWebView.setWebViewClient(new VoiceWebViewClient());
				mMiddleTitleView = NavResources.inflate(mActivity,
                        mIsDayMode ? R.layout.nsdk_layout_voice_middle_title : R.layout.nsdk_layout_voice_middle_title_night, null);
				LogUtil2.debug("", "mRootView1111  " + mRootView);
				if (mMiddleTitleView != null) {
					mTitleBar.setMiddleContent(mMiddleTitleView);
				}
				// The middle title's two radio buttons switch sViewMode between square and list.
				// Each button also pauses or resumes the WebView, so only the shown side is
				// running.
				mUndownloadRadio = (RadioButton) mMiddleTitleView.findViewById(R.id.offline_data_undownload);
				mDownloadRadio = (RadioButton) mMiddleTitleView.findViewById(R.id.offline_data_download);
				mUndownloadRadio.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sViewMode = 5;
						VoiceManager.getInstance().enterSquareMode();
						if (mStatusDispatcher == null) {
							mStatusDispatcher = new VoiceStatusDispatcher();
						}
						mStatusDispatcher.setListener(mStatusListener);
						mUndownloadRadio.setChecked(true);
						mDownloadRadio.setChecked(false);
						mLoadingSuccessLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						if (mSquareWebView != null) {
							mSquareWebView.onResume();
							mSquareWebView.resumeTimers();
						}
						
						// On returning to the square: the URL is built the first time, the page is
						// loaded if the WebView never loaded one, and otherwise it is reloaded to
						// show fresh state.
						if (mSquareUrl == null) {
							loadSquareData();
						} else if (mSquareWebView.getUrl() == null) {
							mSquareWebView.loadUrl(mSquareUrl);
						} else {
							mSquareWebView.reload();
						}
						refreshList();
					}
				});
				mDownloadRadio.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sViewMode = MODE_ALT;
						VoiceManager.getInstance().enterMyVoiceMode();
						mUndownloadRadio.setChecked(false);
						mDownloadRadio.setChecked(true);
						// Stops any audition and pauses the WebView before the list takes over.
						// All three square layouts are hidden so only the list remains visible.
						stopListen();
						if( mSquareWebView != null && mSquareWebView.getVisibility() == View.VISIBLE ){
							try {
								mSquareWebView.pauseTimers();
								mSquareWebView.onPause();
							} catch (Exception e) {
								LogUtil2.debug("BNVoice", e.getMessage());
							}
						}
						mLoadingSuccessLayout.setVisibility(View.GONE);
						mClickableFalseLayout.setVisibility(View.GONE);
						mLoadingFailLayout.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						refreshList();
					}
				});
			}
			
			mTitleBar.setLeftOnClickedListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						mCallback.onBack((Bundle) null);
						NaviStatManager.getInstance().addOpStat("1.5", "" + 2, null, null);
					}
					// The back button puts sViewMode back to 5, so the next time the screen opens
					// it starts on the square.
					if("litemap".equals("litemap")){
						sViewMode = 5;
					}
				}
			});
			
			// The constructor calls refreshData, so the list is filled as soon as the adapter is
			// set.
			mListAdapter = new MyVoiceListAdapter();
			mListView.setAdapter(mListAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LogUtil2.debug("BNVoice", "list onItemClick pos = "+ position);
					
					// Only downloaded, downloading and shared rows react, and only when the screen
					// was not opened from the root page. Rows with status 2 or 3 need a network,
					// so without one a toast is shown.
					if (!mFromRootPage && mListAdapter != null) {
						VoiceItem item = (VoiceItem) mListAdapter.getItem(position);
						if (item != null&& 
								(item.type == VoiceItem.TYPE_DOWNLOADED
								|| item.type == VoiceItem.TYPE_DOWNLOADING 
								|| item.type == VoiceItem.TYPE_SHARED)) {
							
							if ((item.info.status == 2
									|| item.info.status == 3)
									&& !NetworkUtils2.isNetworkAvailable(mActivity)) {
								ToastUtils.showToast(mActivity, NavResources.getResources().getString(R.string.nsdk_voice_net_work_unaiable));
							} else {
								if (mCallback != null && !"litemap".equals("litemap")) {
									Bundle bundle = new Bundle();
									bundle.putBundle("VOICEINFO", item.info.toBundle());

									mCallback.onPageJump(1, 4, bundle);
								}
							}
						}
					}
				}

			});
			// Downloaded rows other than the voice in use get a delete dialog. Downloading or
			// shared rows that are DOWNLOADING, PAUSED or NONE get the cancel-titled dialog.
			// Returning true consumes the press so the item click does not fire as well.
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					LogUtil2.debug("BNVoice", "list onItemLongClick pos = "+ position);
					if( mListAdapter != null ){

						VoiceItem voiceItem = (VoiceItem) mListAdapter.getItem(position);
						if( voiceItem.info != null && voiceItem.info.taskId != null ) {
							if (voiceItem.type == VoiceItem.TYPE_DOWNLOADED) {
								if (!voiceItem.info.taskId
										.equals(VoiceUseManager.getInstance().getUsedTaskId())) {
									showDeleteDialog(
											NavResources.getResources()
													.getString(
															R.string.nsdk_string_voice_delete_title),
											voiceItem.info);
								}
							} else if (voiceItem.type == VoiceItem.TYPE_DOWNLOADING
									|| voiceItem.type == VoiceItem.TYPE_SHARED) {
								DownloadStatus status = DownloadStatus
										.getStatus(voiceItem.info.taskId);
								if (status.status == DownloadStatus.STATUS_DOWNLOADING
										|| status.status == DownloadStatus.STATUS_PAUSED
										|| status.status == DownloadStatus.STATUS_NONE) {
									showDeleteDialog(
											NavResources.getResources()
													.getString(
															R.string.nsdk_string_voice_cancel_title),
											voiceItem.info);
								}
							}
						}
					}
					return true;
				}
			});
			
			// From the root page the square bundle is marked with root_page_type 2, so
			// loadSquareData takes the root-page URL path.
			mEnterSquareBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						if (mFromRootPage) {
							Bundle bundle = new Bundle();
							bundle.putInt("root_page_type", 2);
							VoiceManager.getInstance().setSquareBundle(bundle);
						}
						
						mCallback.onPageJump(1, 5, null);
					} 
				}
			});
		}
	}

	/**
	 * Row for the built-in voice. getMyVoiceInfo always places it at index 0, which is why
	 * getUsedPosition and refreshData treat 0 specially.
	 */
	private VoiceItem createDefaultItem() {
		VoiceInfo info = new VoiceInfo();
		info.name = NavResources.getResources().getString(R.string.nsdk_string_voice_normal);
		info.taskId = "";
		info.extra = "";
		info.size = 22020096;
		VoiceItem item = new VoiceItem(info);
		item.type = VoiceItem.TYPE_DEFAULT;
		return item;
	}
	
	/**
	 * Square entry row, rendered through SquareHolder and routed to onSquareClick.
	 */
	private VoiceItem createSquareItem() {
		VoiceInfo info = new VoiceInfo();
		info.name = NavResources.getResources().getString(R.string.nsdk_string_voice_main_voice_square);
		VoiceItem item = new VoiceItem(info);
		item.type = VoiceItem.TYPE_SQUARE;
		return item;
	}

	/**
	 * Rebuilds mDownloadedItems and mSharedItems and returns a fresh row list: the default item
	 * first, then downloaded items, then shared items. Downloaded entries with NORMAL_VOICE_ID are
	 * skipped because the default row already stands for that voice.
	 */
	private synchronized ArrayList<VoiceItem> getMyVoiceInfo() {
		LogUtil2.debug("BNVoice", "getMyVoiceInfo");
		if (mDownloadedItems != null) {
			mDownloadedItems.clear();
		}
		if (mSharedItems != null) {
			mSharedItems.clear();
		}
		// 获取已下载的语音列表
		ArrayList<VoiceInfo> downloadInfos = VoiceDownloadManager.getInstance()
				.getDownloadedList();
		if (downloadInfos != null && downloadInfos.size() > 0) {
			for (VoiceInfo info : downloadInfos) {
				if( !VoiceConstants.NORMAL_VOICE_ID.equals( info.taskId ) ){
					mDownloadedItems.add(new VoiceItem(info, VoiceItem.TYPE_DOWNLOADED));
				}
			}
		}
		
		// 获取已分享的语音列表
		ArrayList<VoiceInfo> sharedInfos = VoiceDownloadManager.getInstance()
				.getSharedList();
		if (sharedInfos != null && !sharedInfos.isEmpty()) {
			for (VoiceInfo info : sharedInfos) {
				DownloadStatus downstats = DownloadStatus.getStatus(info.taskId);
				LogUtil2.debug("BNVoice", "getMySharedVoice info : " + info.toString() + " status :" + downstats.status + " progress :" + downstats.progress);
				// A shared entry is listed only if it is not already downloaded, its id does not
				// start with "3-" or "20-", and it is not the normal voice.
				if (!downloadInfos.contains(info) && !info.taskId.startsWith("3-")
						&& !info.taskId.startsWith("20-") && !VoiceConstants.NORMAL_VOICE_ID.equals(info.taskId)) {
					if (downstats.status == DownloadStatus.STATUS_DOWNLOADING 
							|| downstats.status == DownloadStatus.STATUS_PAUSED 
							|| downstats.status == DownloadStatus.STATUS_DONE) {
						info.status = 3;
						mSharedItems.add(new VoiceItem(info,
								VoiceItem.TYPE_SHARED, downstats.status, downstats.progress));
					} else if (downstats.status == DownloadStatus.STATUS_NONE) {
						info.status = 3;
						mSharedItems.add(new VoiceItem(info,
								VoiceItem.TYPE_SHARED, DownloadStatus.STATUS_PAUSED, downstats.progress));
					}
				}
			}
		}

		ArrayList<VoiceItem> items = new ArrayList<VoiceItem>();
		// 默认语音
		items.add(createDefaultItem());

		// 加入已下载的列表
		items.addAll(mDownloadedItems);

		// 加入已分享的列表
		items.addAll(mSharedItems);
		
		if (!"litemap".equals("litemap")) {
			items.add(createSquareItem());
		}

		return items;
	}

	/**
	 * Acts only in MODE_ALT. The first call creates and sets the adapter (its constructor loads
	 * data); later calls reload data and redraw.
	 */
	public void refreshList() {
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				if (mListAdapter == null) {
					mListAdapter = new MyVoiceListAdapter();
					mListView.setAdapter(mListAdapter);
				} else {
					if (mListView != null && mListAdapter != null) {
						mListAdapter.refreshData();
						mListAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}else{
			if (mListView != null && mListAdapter != null) {	
				mListAdapter.refreshData();
				mListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Records usage statistics, then asks VoiceManager to switch. An empty-string id goes to
	 * switchVoiceData, and any other id, null included, goes to switchVoice. The tip is shown only
	 * when the switch was started; onSwitchResult closes it.
	 */
	public void useVoice(String taskId) {
		if (!TextUtils.isEmpty(taskId) && mCallback != null) {
			mCallback.onEvent("voice_usage");
		}
		if("litemap".equals("litemap")){
			VoiceManager.getInstance().recordUseVoice();
		}
		if ("".equals(taskId)) {
			if(VoiceManager.getInstance().switchVoiceData(taskId)){
				showTip("");
			}
		} else {
			if(VoiceManager.getInstance().switchVoice(taskId)){
				showTip("");
			}
		}
	}

	/**
	 * Rebuilds the list only on success; the tip from useVoice is dismissed either way.
	 */
	private void onDataLoaded(boolean success, String taskId) {
		if (success) {
			refreshList();
		}

		dismissTip();
	}

	/**
	 * In list mode a result refreshes the list. In square mode a success is re-sent through the
	 * dispatcher as key 6, and the listener then re-pushes the download list when the task is
	 * known.
	 */
	public void onSwitchResult(boolean success, String taskId) {
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				onDataLoaded(success, taskId);
			    break;
			case 5:
				LogUtil2.debug("BNVoice", "handleSwitchVoiceData success:" + success);
		    	if (success && mStatusDispatcher != null) {
		    		mStatusDispatcher.notifyStatus(6, 150, taskId);
		    	}
		    	dismissTip();
				break;
			default:
				break;
			}	
		}else{
			onDataLoaded(success, taskId);
		}
	}

	/**
	 * download return the state of return information
	 * @param taskId
	 * @param status
	 * @param progress
	 */
	public void onDownloadStatus(String taskId, int status, int progress) {
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				updateItemView(taskId, status, progress);
			    break;
			case 5:
				handleSquareStatus(taskId, status, progress);
				break;
			default:
				break;
			}	
		}else{
			updateItemView(taskId, status, progress);
		}
	}

	/**
	 * Redraws one visible row instead of the whole list. The loop keeps the last index whose item
	 * equals the task id, since VoiceItem.equals accepts a String. Example: first visible 3 and
	 * item at 5 gives child index 2. Rows outside the visible range are not touched here.
	 */
	private void updateItemView(String taskId, int status, int progress) {
		if (status == 3) {
			ToastUtils.showToast(mActivity, "");
		}

		int positoin = -1;
		if (mVoiceItems != null && taskId != null) {
			for (int i = 0; i < mVoiceItems.size(); i++) {
				if (mVoiceItems.get(i).equals(taskId)) {
					positoin = i;
				}
			}
		}

		LogUtil2.debug("BNVoice", "updateItemView taskId = " + taskId
				+ " status = " + status + " value = " + progress);
		if (positoin != -1 && mListView != null && mListAdapter != null) {
			int fristVisbilePos = mListView.getFirstVisiblePosition();
			int lastVisiblePos = mListView.getLastVisiblePosition();

			LogUtil2.debug("BNVoice", "updateItemView111 pos = " + positoin
					+ " fristVisbilePos = " + fristVisbilePos
					+ " lastVisiblePos = " + lastVisiblePos);
			if (positoin >= fristVisbilePos && positoin <= lastVisiblePos) {
				int index = positoin - fristVisbilePos;
				View convertView = (View) mListView.getChildAt(index);

				VoiceItem item = (VoiceItem) mListAdapter.getItem(positoin);
				LogUtil2.debug("BNVoice", "updateItemView111 index = " + index
						+ " taskId = " + item.info.taskId + " taskName = "
						+ item.info.name);
				// Only downloading and shared rows carry live progress widgets, and only a view
				// tagged with an ItemViewHolder can be updated.
				if (item.type == VoiceItem.TYPE_DOWNLOADING
						|| item.type == VoiceItem.TYPE_SHARED) {
					Object object = convertView.getTag();
					if (object != null && object instanceof ItemViewHolder) {
						ItemViewHolder holder = (ItemViewHolder) object;

						if (status == 2) {
							if ("litemap".equals("litemap")){
								holder.downButton.setText("");
								holder.downButton.setTextColor(NavResources.getResources().getColor(mIsDayMode ? R.color.nsdk_voice_main_use_btn_text_color : R.color.nsdk_voice_main_use_btn_text_color_night));
								holder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_use_btn_bg_shape));
							} else {
								holder.downButton
										.setBackgroundDrawable(NavResources.getResources()
												.getDrawable(
														R.drawable.nsdk_voice_download_resume));
								ToastUtils.showToast(mActivity, "");
							}
						} else if (status == 1
								|| status == 8) {
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.progressBar.setProgress(progress);
							holder.percent.setVisibility(View.VISIBLE);
							holder.percent.setText(progress + "%");
							if ("litemap".equals("litemap")){
								holder.downButton.setText("");
								holder.downButton.setTextColor(NavResources.getResources().getColor(mIsDayMode ? R.color.nsdk_voice_main_text_size_color : R.color.nsdk_voice_main_text_size_color_night));
								holder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_unused_btn_bg_shape));
							}else{
								holder.downButton
								.setBackgroundDrawable(NavResources.getResources()
								.getDrawable(
										R.drawable.nsdk_voice_download_pause));
							}
						} else if (status == 4) {
							if( !"litemap".equals("litemap") ){
								holder.downCount.setVisibility(View.GONE);
							}
							holder.percent.setVisibility(View.GONE);
							holder.downButton.setVisibility(View.GONE);
							holder.progressBar.setVisibility(View.INVISIBLE);
							
							// Marks the row as in use only when personality mode is non-zero and
							// the task matches the snapshot taken in refreshData.
							if (mVoiceMode != 0
									&& taskId.equals(mUsedTaskId)) {
								holder.useButton.setVisibility(View.GONE);
								holder.usedText.setVisibility(View.VISIBLE);
							} else {
								holder.useButton.setVisibility(View.VISIBLE);
								holder.usedText.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Translates a download event into square-page updates. Statuses 1 and 8 forward a progress,
	 * with 8 sent with a 0 delay argument instead of 150. Statuses 3, 7 and 2 also show a toast.
	 * Status 5 pushes a start status directly. Status 6 records the voice switch with VoiceManager
	 * and pushes a switch status.
	 */
	private void handleSquareStatus(String taskId, int status, int progress) {
		if (status == 3) {
			ToastUtils.showToast(mActivity, "");
			mStatusDispatcher.notifyStatus(status, 150, taskId);
		} else if (status == 5) {
			mStartStatus = buildStartStatus(taskId);
			if (mCurrentWebView != null && mStartStatus != null && mStartStatus.length() > 0 ) {
				try {
					mCurrentWebView.loadUrl("javascript:setStartStatus('" + toJsStringContent(mStartStatus) + "')");
				} catch (Exception e) {
					LogUtil2.debug("BNVoice", e.getMessage());
				}
			}
		} else if (status == 6) {
			VoiceManager.getInstance().onVoiceSwitched();
			mSwitchStatus = buildSwitchStatus(taskId);
			if (mCurrentWebView != null && mSwitchStatus != null && mSwitchStatus.length() > 0 ) {
				try {
					mCurrentWebView.loadUrl("javascript:switchVoiceListen('" + toJsStringContent(mSwitchStatus) + "')");
				} catch (Exception e) {
					LogUtil2.debug("BNVoice", e.getMessage());
				}
			}
		} else if (status == 7) {
			ToastUtils.showToast(mActivity, "");
			mStatusDispatcher.notifyStatus(status, 150, taskId);
		} else if (status == 2) {
			mStatusDispatcher.notifyStatus(status, 150, taskId);
			ToastUtils.showToast(mActivity, "");
		} else if (status == 1){
			mStatusDispatcher.notifyStatus(status, 150, taskId, progress);
		} else if (status == 4){
			mStatusDispatcher.notifyStatus(status, 150, taskId);
		} else if (status == 8){
			mStatusDispatcher.notifyStatus(status, 0, taskId, progress);
		}
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onBackPressed() {
		if("litemap".equals("litemap")){
			if (mSquareWebView != null) {
				try {
					WebBackForwardList mWebBackForwardList = mSquareWebView.copyBackForwardList();
					int index = mWebBackForwardList.getCurrentIndex();
		            LogUtil2.debug("BNVoice", "onBackPressed, BackForwardList index=" + index);
		            // At history index 0 or 1, going back lands on the first page, so the ypid
		            // page state is cleared.
		            if (index <= 1) {
		            	mPageType = 0;
					} 
					// Returning false after goBack keeps the screen open while the page navigates
					// back.
					if (index > 0 && mSquareWebView.canGoBack()) {   
		                    mSquareWebView.goBack();
		                    return false;
		            }
		            
				} catch (Exception e) {
					LogUtil2.debug("BNVoice", "onBackPressed, error");
				}
			}
			
			if (mActivity != null) {
	    		mActivity.finish();
	    		return false;
			}
		} else {
			if (mHasOpenApi && mCallback != null) {
				Bundle bd = new Bundle();
				bd.putString("entry", "openapi");
				VoiceManager.getInstance().setSquareBundle(bd);
				mCallback.onPageJump(1, 5, null);
				
				if (mActivity != null) {
		    		mActivity.finish();
		    		return false;
				}
			}
		}

		return super.onBackPressed();
	}
	
	// ******************* events ***********************
	/**
	 * click on square
	 */
	private void onSquareClick() {
		LogUtil2.debug("BNVoice", "onSquareClick");
		if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
			ToastUtils.showToast(mActivity, NavResources.getResources().getString(R.string.nsdk_voice_net_work_unaiable));
			return;
		}
		if (mCallback != null) {
			StringBuilder sbDownIds = new StringBuilder();
			if (mDownloadedItems != null && !mDownloadedItems.isEmpty()) {
				int size = mDownloadedItems.size();
				for (int i = 0; i < size; i++) {
					if (mDownloadedItems.get(i).info.taskId != null) {
						sbDownIds.append(mDownloadedItems.get(i).info.taskId);
						if (i + 1 != size) {
							sbDownIds.append("|");
						}
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putString("downIds", sbDownIds.toString());
			VoiceManager.getInstance().setSquareBundle(bundle);
			mCallback.onPageJump(1,
					5, null);
		}
	}

	/**
	 * 使用语音包或下载语音包
	 * @param position
	 */
	private void onItemBtnClick(int position) {
		LogUtil2.debug("BNVoice", "onItemBtnClick pos = " + position);
		if( mListAdapter != null ){
			VoiceItem voiceItem = (VoiceItem) mListAdapter.getItem(position);
			if( voiceItem == null ) return;
			if (voiceItem.type == VoiceItem.TYPE_DEFAULT) {// 点击默认语音，切换到默认语音
				if (VoiceUseManager.getInstance().getUsedTaskId() != null) {
					useVoice(null);
				}
			} else if (voiceItem.type == VoiceItem.TYPE_DOWNLOADED) {// 已下载语音
				String curUsedTaskId = VoiceUseManager.getInstance().getUsedTaskId();
				// 切换到当前使用语音
				if (voiceItem.info.taskId != null
						&& !voiceItem.info.taskId.equals(curUsedTaskId)) {
					useVoice(voiceItem.info.taskId);
				}
			} else if (voiceItem.type == VoiceItem.TYPE_DOWNLOADING
					|| voiceItem.type == VoiceItem.TYPE_SHARED) {
				if (voiceItem.info.taskId != null) {
					DownloadStatus downstatus = DownloadStatus
							.getStatus(voiceItem.info.taskId);
					LogUtil2.debug("BNVoice",
							"onItemBtnClick download taskId = "
									+ voiceItem.info.taskId + " status = " + downstatus.status);
					if (downstatus.status == DownloadStatus.STATUS_NONE
							|| downstatus.status == DownloadStatus.STATUS_PAUSED) {
						if (mCallback != null) {
							mCallback.onEvent("voice_download");
						}
						if( "9999".equals(voiceItem.info.taskId) ){
							StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
						}else{
							StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
						}
						if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
							ToastUtils.showToast(mActivity, NavResources.getResources().getString(R.string.nsdk_voice_net_work_unaiable));
						} else {
							startDownload(voiceItem.info.taskId);
						}
					} else if (downstatus.status == DownloadStatus.STATUS_DOWNLOADING) {
						VoiceDownloadManager.getInstance().pauseDownload(voiceItem.info.taskId);
					}
				}
			}
		}
	}

	/**
	 * Returns the list index of the voice in use. The fallback is 1, the first row after the
	 * default one; it is also kept when no row matches. Example: with items [default, a, b] and
	 * used id "b" in a non-zero personality mode, the result is 2.
	 */
	private int getUsedPosition() {
		int mUsedPositon = 1;

		if (mVoiceMode != 0
				&& mUsedTaskId != null && mVoiceItems != null) {
			int count = mVoiceItems.size();
			for (int i = 0; i < count; i++) {
				if (mVoiceItems.get(i).equals(mUsedTaskId)) {
					mUsedPositon = i;
					break;
				}
			}
		} else {
			mUsedPositon = 1;
		}

		return mUsedPositon;
	}
	
	private void reportDownloadStat(String taskId) {
		if ("9999".equals(taskId)) {
			StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
		} else {
			StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
		}
	}
	
	/**
	 * 下载的统计
	 * @param taskId
	 */
	private void onDownloadStart(String taskId) {
		if (mCallback != null) {
			mCallback.onEvent("voice_download");
		}
		
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				reportDownloadStat(taskId);
			    break;
			case 5:
				VoiceManager.getInstance().recordDownload();
				StatisticsService.getInstance().onEvent(AppContextHolder.getInstance().getContext(),"", "");
				break;
			default:
				break;
			}	
		}else{
			reportDownloadStat(taskId);
		}
	}

	// ******************* Dialog ***********************
	public void dismissDeleteDialog() {
		try {
			if (mDeleteDialog != null && mActivity != null
					&& !mActivity.isFinishing()) {
				if (mDeleteDialog.isShowing()) {
					mDeleteDialog.dismiss();
				}
				mDeleteDialog = null;
			}
		} catch (Exception e) {
			mDeleteDialog = null;
		}
	}

	/**
	 * Builds a confirm dialog for deleting or cancelling the given package. The positive action
	 * re-checks the voice in use at click time and refuses to delete it; otherwise it cancels any
	 * running download before removing the task, then rebuilds the list.
	 */
	private void showDeleteDialog(String string, final VoiceInfo info) {
		dismissDeleteDialog();

		if (mActivity != null && !mActivity.isFinishing()) {
			if (mDeleteDialog == null) {
				mDeleteDialog = new ConfirmDialog(mActivity);
			}
			mDeleteDialog.setTwoButtonMode(true);

			mDeleteDialog.setContent(string);
			mDeleteDialog.setPositiveText(NavResources.getResources().getString(R.string.nsdk_string_confirm));
			mDeleteDialog
					.setOnPositiveListener(new ConfirmDialog.OnActionListener() {

						@Override
						public void onAction() {
							if (info.taskId != null && info.taskId.equals("")) {
								BNSettingManager
										.setAutoDownloadJinShaTTS(false);
							}

							String curTTSId = VoiceUseManager
									.getInstance()
									.getUsedTaskId();
							if (curTTSId != null && curTTSId.equals(info.taskId)) {
								ToastUtils.showToast(mActivity, "不能删除正在使用中的语音");
							} else {
								if (LogUtil2.LOGGABLE) {
									LogUtil2.debug("BNVoice", "showDeleteDialog, removeDownload, info=" + String.valueOf(info));
								}
								if ("litemap".equals("litemap")){
									VoiceManager.getInstance().recordDelete();
								}
								VoiceDownloadManager.getInstance().cancelDownload(info.taskId);
								VoiceDownloadManager.getInstance().removeTask(info.taskId);
								refreshList();
							}
						}
					});

			mDeleteDialog
					.setNegativeText(NavResources.getResources().getString(R.string.nsdk_string_negative));
			mDeleteDialog
					.setOnNegativeListener(new ConfirmDialog.OnActionListener() {

						@Override
						public void onAction() {
							dismissDeleteDialog();
						}
					});

			if (!mDeleteDialog.isShowing() && mActivity != null
					&& !mActivity.isFinishing()) {
				mDeleteDialog.show();
			}
		}
	}

	/**
	 * Closes any open tip first and reuses one TipDialog instance. Failures are only logged, so a
	 * tip may silently not appear.
	 */
	private void showTip(String string) {
		if (mActivity != null) {
			dismissTip();

			try {
				if (mTipDialog == null && mActivity != null) {
					mTipDialog = new TipDialog(mActivity);
				}
				if (mTipDialog != null) {
					mTipDialog.setTipText(string);
				}
				if (!mTipDialog.isShowing() && mActivity != null
						&& !mActivity.isFinishing()) {
					mTipDialog.show();
				}
			} catch (Exception e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
		}
	}

	/**
	 * On an exception the instance is dropped, so the next showTip creates a new dialog.
	 */
	private void dismissTip() {
		try {
			if (mTipDialog != null && mActivity != null
					&& !mActivity.isFinishing()	&& mTipDialog.isShowing()) {
				mTipDialog.dismiss();
			}
		} catch (Exception e) {
			mTipDialog = null;
		}
	}

	/**
	 * Routes a download start to the list or square variant by sViewMode.
	 */
	private void startDownload(String mTaskId) {
		if("litemap".equals("litemap")){
			switch (sViewMode) {
			case MODE_ALT:
				startDownloadCheckNet(mTaskId);
			    break;
			case 5:
				startDownloadCheckNetSquare(mTaskId);
				break;
			default:
				break;
			}
		}else{
			startDownloadCheckNet(mTaskId);
		}
	}
	

	/**
	 * Starts a download at once unless the id is "9999" or starts with "2-". Those ids start only
	 * after the type-1 network check passes, or after the user confirms the not-wifi dialog. The
	 * id must be non-null and at least two characters long because of substring(0, 2).
	 */
	private void startDownloadCheckNet(final String mTaskId) {
		String taskId = mTaskId;
		if ((!"9999".equals(taskId)) && !"2-".equals(taskId.substring(0, 2))) {
			VoiceDownloadManager.getInstance().startDownload(mTaskId);
		} else {
			if (NetworkUtils2.isTypeNetworkAvailable(mActivity, 1)) {
				VoiceDownloadManager.getInstance().startDownload(mTaskId);
			} else {
				if (mActivity == null) {
					LogUtil2.debug("BNVoice", "startDownloadCheckNet mActivity is null");
					return;
				}

				// One dialog instance is reused; if it is already showing, the call returns so
				// dialogs do not stack.
				if (mNotWifiDialog == null) {
					mNotWifiDialog = new ConfirmDialog(mActivity);
				} else if (mNotWifiDialog.isShowing()) {
					return;
				}
				mNotWifiDialog
						.setTitleText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_notification));
				mNotWifiDialog
						.setContent(NavResources.getResources().getString(R.string.nsdk_string_voice_not_wifi_notification));
				mNotWifiDialog
						.setPositiveText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_confirm));
				mNotWifiDialog
						.setOnPositiveListener(new ConfirmDialog.OnActionListener() {
							@Override
							public void onAction() {
								// startDownload returning false means nothing new was started,
								// which is reported with a toast.
								if (!VoiceDownloadManager.getInstance().startDownload(
										mTaskId)) {
									ToastUtils.showToast(mActivity, "已下载或正在下载");
								}
							}
						});
				mNotWifiDialog
						.setNegativeText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_cancel));
				mNotWifiDialog
						.setOnNegativeListener(new ConfirmDialog.OnActionListener() {
							@Override
							public void onAction() {
								// Cancel removes the task only if it never made progress (NONE, or
								// PAUSED at 0), so a partly downloaded package stays resumable.
								DownloadStatus downstatus = DownloadStatus
										.getStatus(mTaskId);

								if (downstatus.status == DownloadStatus.STATUS_NONE
										|| (downstatus.status == DownloadStatus.STATUS_PAUSED && downstatus.progress == 0)) {
									VoiceDownloadManager.getInstance().cancelDownload(
											mTaskId);
									VoiceDownloadManager.getInstance()
											.removeTask(mTaskId);
									refreshList();
								}
							}

						});

				if (!mNotWifiDialog.isShowing() && mActivity != null
						&& !mActivity.isFinishing()) {
					mNotWifiDialog.show();
				}
			}
		}
	}
	
	/**
	 * Square-mode twin of startDownloadCheckNet with the same id rule. Here the positive action
	 * ignores the start result, and the negative action dismisses the dialog itself and does not
	 * rebuild the list.
	 */
	private void startDownloadCheckNetSquare(final String mTaskId) {
		String taskId = mTaskId;
		if ((!"9999".equals(taskId)) && !"2-".equals(taskId.substring(0, 2))) {
			VoiceDownloadManager.getInstance().startDownload(mTaskId);
		} else {
			if (NetworkUtils2.isTypeNetworkAvailable(mActivity, 1)) {
				VoiceDownloadManager.getInstance().startDownload(mTaskId);
			} else {
				if (mActivity == null) {
					LogUtil2.debug("BNVoice", "startDownloadCheckNet mActivity is null");
					return;
				}

				if (mNotWifiDialog == null) {
					mNotWifiDialog = new ConfirmDialog(mActivity);
				} else if (mNotWifiDialog.isShowing()) {
					return;
				}
				
				mNotWifiDialog.setTitleText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_notification));
				mNotWifiDialog.setContent(NavResources.getResources().getString(R.string.nsdk_string_voice_not_wifi_notification));
				mNotWifiDialog.setPositiveText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_confirm));
				mNotWifiDialog.setOnPositiveListener(new ConfirmDialog.OnActionListener() {
					@Override
					public void onAction() {
						VoiceDownloadManager.getInstance().startDownload(mTaskId);
					}
				});
				mNotWifiDialog.setNegativeText(NavResources.getResources().getString(R.string.nsdk_string_common_alert_cancel));
				mNotWifiDialog.setOnNegativeListener(new ConfirmDialog.OnActionListener() {
					@Override
					public void onAction() {
						mNotWifiDialog.dismiss();
						DownloadStatus downstatus = DownloadStatus.getStatus(mTaskId);
						if (downstatus.status == DownloadStatus.STATUS_NONE
								|| (downstatus.status == DownloadStatus.STATUS_PAUSED && downstatus.progress == 0)) {
							VoiceDownloadManager
							.getInstance().cancelDownload(mTaskId);
							VoiceDownloadManager
									.getInstance().removeTask(mTaskId);
						}
					}
				});

				if (!mNotWifiDialog.isShowing() && mActivity != null
						&& !mActivity.isFinishing()) {
					mNotWifiDialog.show();
				}
			}
		}
	}
	/**
	 * Opens the naving square from the root page and the normal square otherwise; the url argument
	 * is not read.
	 */
	public void openVoiceSquare(String url){
		if (mFromRootPage) {
			VoiceManager.getInstance().openNavingSquare();
		} else {
			VoiceManager.getInstance().openSquare();
		}
	}
	
	/**
	 * Escapes a string for a single-quoted JavaScript literal. Backslashes are doubled first so
	 * the backslashes added by the later replacements are not doubled again. Example: it's\n
	 * becomes it\'s\\n. Line and paragraph separators are escaped because they end a JavaScript
	 * string. Null stays null.
	 */
	private static String toJsStringContent(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	/**
	 * Parses the action parameter as JSON and returns one value from it. It returns null for null
	 * or empty input and when parsing fails.
	 */
	private String parseId(String jsonObj) {
		String id = null;
		if( jsonObj != null && jsonObj.length() > 0 ){
			try {
				id = (new JSONObject(jsonObj)).get("").toString();
			} catch (JSONException e) {
			}
		}
		return id;
	}
	
	/**
	 * Pushes the full download, pause and usage state into the page, but only once mCurrentWebView
	 * is known.
	 */
	private void showDownloadList() {
		String downloadListStr= buildDownloadListJson();
		LogUtil2.debug("BNVoice", "downloadListStr:" + downloadListStr);
		if( mCurrentWebView != null && downloadListStr != null && downloadListStr.length() > 0 ){
			try {
				LogUtil2.debug("BNVoice", "loadUrl");
				mCurrentWebView.loadUrl("javascript:showDownloadList('"+toJsStringContent(downloadListStr)+"')");
			} catch (Exception e) {
				LogUtil2.debug("BNVoice", "showDownloadList Exception:"+e.getMessage());
			}
		}
	}
	
	/**
	 * Builds the start reply for the page: errno 0 when a network is available and the id is
	 * non-empty, errno 1 otherwise, always with the id.
	 */
	private String buildStartStatus(String taskId) {
		JSONObject jsonObj = new JSONObject();
		String startStatusStr = null;
		if (NetworkUtils2.isNetworkAvailable(mActivity) && taskId != null && taskId.length() > 0) {
			try {
				jsonObj.put("errno", 0);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
			startStatusStr = jsonObj.toString();
		} else {
			try {
				jsonObj.put("errno", 1);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
			startStatusStr = jsonObj.toString();
		}
		return startStatusStr;
	}
	

	/**
	 * Pause reply: errno 0 for a non-empty id and 1 otherwise. It always returns a JSON string,
	 * never null.
	 */
	private String buildPauseStatus(String taskId) {
		JSONObject jsonObj = new JSONObject();
		String pauseStatusStr = null;
		if (taskId != null && taskId.length() > 0) {
			try {
				jsonObj.put("errno", 0);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
			}
			pauseStatusStr = jsonObj.toString();
		} else {
			try {
				jsonObj.put("errno", 1);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
			pauseStatusStr = jsonObj.toString();
		}
		return pauseStatusStr;
	}
	
	/**
	 * Switch reply in the same shape as the pause reply: errno 0 for a non-empty id and 1
	 * otherwise.
	 */
	private String buildSwitchStatus(String taskId) {
		JSONObject jsonObj = new JSONObject();
		String pauseStatusStr = null;
		if (taskId != null && taskId.length() > 0) {
			try {
				jsonObj.put("errno", 0);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
			}
			pauseStatusStr = jsonObj.toString();
		} else {
			try {
				jsonObj.put("errno", 1);
				jsonObj.put("", taskId);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
			pauseStatusStr = jsonObj.toString();
		}
		return pauseStatusStr;
	}
	
	/**
	 * Assembles the square's state as one JSON object with downloadedList, downloadingList,
	 * downloadPauseList and usingList. It also replaces mDownloadedList, mRecommendList,
	 * mSharedInfos and mDownloadingIds with fresh copies from the managers.
	 */
	private String buildDownloadListJson() {
		JSONObject squareVoiceInfoJsonObj = new JSONObject();
		JSONArray downloadedJsonArr = new JSONArray();
		JSONArray downloadingJsonArr = new JSONArray();
		JSONArray downloadPauseJsonArr = new JSONArray();
		JSONArray usingJsonArr = new JSONArray();
		mDownloadedList = VoiceDownloadManager.getInstance().getDownloadedList();
	    if (mDownloadedList != null && mDownloadedList.size() > 0 ) {
	        for (VoiceInfo voiceInfo : mDownloadedList) {
	            try {
	            	JSONObject jsonObj = new JSONObject();
					jsonObj.put("", voiceInfo.taskId);
					downloadedJsonArr.put(jsonObj);
				} catch (JSONException e) {
					LogUtil2.debug("BNVoice", e.getMessage());
				}
            }
	    }
	    
	    // If getRecommendList throws UnsatisfiedLinkError, the previously held mRecommendList is
	    // used instead.
	    try {
			mRecommendList = VoiceDownloadManager.getInstance().getRecommendList();
		} catch (UnsatisfiedLinkError e) {
			LogUtil2.debug("BNVoice", "getRecommendVoiceTask");
		}
		
		if( mRecommendList != null && mRecommendList.size() > 0 ){
			for (VoiceInfo recommendVoice : mRecommendList) {
				DownloadStatus downstats = DownloadStatus.getStatus(recommendVoice.taskId);
				if (downstats.status == DownloadStatus.STATUS_DOWNLOADING) {
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("", recommendVoice.taskId);
						jsonObj.put("progress", downstats.progress);
						downloadingJsonArr.put(jsonObj);
					} catch (JSONException e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				} else if (downstats.status == DownloadStatus.STATUS_PAUSED) {
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("", recommendVoice.taskId);
						jsonObj.put("progress", downstats.progress);
						downloadPauseJsonArr.put(jsonObj);
					} catch (JSONException e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
			}
		}
	    
		mSharedInfos = VoiceDownloadManager.getInstance().getSharedList();
		if( mSharedInfos != null && mSharedInfos.size() > 0 ){
			for (VoiceInfo sharedInfo : mSharedInfos) {
				DownloadStatus downstats = DownloadStatus.getStatus(sharedInfo.taskId);
				
				// Shared tasks that are DONE are reported under downloadingList with progress 100,
				// not under downloadedList.
				if (downstats.status == DownloadStatus.STATUS_DOWNLOADING || downstats.status == DownloadStatus.STATUS_DONE) {
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("", sharedInfo.taskId);
						jsonObj.put("progress", downstats.progress);
						downloadingJsonArr.put(jsonObj);
					} catch (JSONException e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				} else if (downstats.status == DownloadStatus.STATUS_PAUSED) {
					try {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("", sharedInfo.taskId);
						jsonObj.put("progress", downstats.progress);
						downloadPauseJsonArr.put(jsonObj);
					} catch (JSONException e) {
						LogUtil2.debug("BNVoice", e.getMessage());
					}
				}
			}
		}
		
		// Queued task ids are added as downloading at progress 0. They may repeat ids already
		// added from the recommend or shared lists.
		mDownloadingIds = VoiceTaskQueue.getInstance().getTaskIds();
		for (String taskId : mDownloadingIds) {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("", taskId);
				jsonObj.put("progress", 0);
				downloadingJsonArr.put(jsonObj);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
		}
		
	    String usingTaskId = VoiceUseManager.getInstance().getUsedTaskId();
	    if (usingTaskId != null) {
	    	try {
	        	JSONObject jsonObj = new JSONObject();
				jsonObj.put("", usingTaskId);
				usingJsonArr.put(jsonObj);
			} catch (JSONException e) {
				LogUtil2.debug("BNVoice", e.getMessage());
			}
		}
		
		try {
			squareVoiceInfoJsonObj.put("downloadedList", downloadedJsonArr);
			squareVoiceInfoJsonObj.put("downloadingList", downloadingJsonArr);
			squareVoiceInfoJsonObj.put("downloadPauseList", downloadPauseJsonArr);
			squareVoiceInfoJsonObj.put("usingList", usingJsonArr);
		} catch (JSONException e) {
		}
		
		return squareVoiceInfoJsonObj.toString();
	}
	
	/**
	 * Wraps a single task and progress as {"downloadingList":[entry]} for showDownloadingList. For
	 * example, progress 40 yields one entry with progress 40.
	 */
	public String buildDownloadingJson(String taskId, int progress) {
		JSONObject downloadingJsonObj = new JSONObject();
		JSONArray downloadingJsonArr = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("", taskId);
			jsonObj.put("progress", progress);
			downloadingJsonArr.put(jsonObj);
			
			downloadingJsonObj.put("downloadingList", downloadingJsonArr);
		} catch (JSONException e) {
			LogUtil2.debug("BNVoice", e.getMessage());
		}
		
		return downloadingJsonObj.toString();
	}
	
	
	/**
	 * Collapses the task queue state and the manager's data status into four UI states plus a
	 * 0–100 progress.
	 */
	static class DownloadStatus {
		public static final int STATUS_NONE = 0; // 默认
		public static final int STATUS_DOWNLOADING = 1; // 下载中
		public static final int STATUS_PAUSED = 2;		//	暂停下
		public static final int STATUS_DONE = 3; // 下载完成

		public int status = STATUS_NONE;
		public int progress = 0;

		/**
		 * Progress is downloaded size over total size as a percent, truncated: 512 of 2048 gives
		 * 25, and a total of 0 leaves it at 0. A finished data status, or 100 %, gives DONE. A
		 * queue state of 1 gives DOWNLOADING and 2 gives PAUSED. Any other non-zero progress is
		 * treated as an interrupted download and reported as PAUSED. Everything else stays NONE
		 * with progress 0.
		 */
		public static DownloadStatus getStatus(String taskId) {
			DownloadStatus downstats = new DownloadStatus();
			int mTaskStatus = VoiceTaskQueue.getInstance().getTaskStatus(taskId);
			VoiceDataStatus status = VoiceDownloadManager.getInstance()
					.getDataStatus(taskId);

			int progress = 0;
			if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_DOWNING
					|| status.status == VoiceDataStatus.VOICE_DATA_DOWN_UNSTART) {
				// Sizes are cast to int before dividing, so sizes above Integer.MAX_VALUE would
				// wrap.
				int total = (int) status.unTotalSize;
				int loaded = (int) status.unDwonloadSize;
				if (total != 0) {
					progress = (int) ((((double) loaded) / total) * 100);
				}
			} else if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_END) {
				progress = 100;
			}

			if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_END) {
				downstats.status = STATUS_DONE;
				downstats.progress = 100;
			} else if (status.status == VoiceDataStatus.VOICE_DATA_DOWN_DOWNING
					|| status.status == VoiceDataStatus.VOICE_DATA_DOWN_UNSTART) {
				if (progress == 100) {
					downstats.status = STATUS_DONE;
					downstats.progress = 100;
				} else if (mTaskStatus == 1) {
					downstats.status = STATUS_DOWNLOADING;
					downstats.progress = progress;
				} else if (mTaskStatus == 2) {
					downstats.status = STATUS_PAUSED;
					downstats.progress = progress;
				} else if(progress != 0) { // 下载中断
					downstats.status = STATUS_PAUSED;
					downstats.progress = progress;
				}
			}

			return downstats;
		}
	}

	/**
	 * 语音列表数据结构
	 */
	private class VoiceItem {
		public static final int TYPE_INVALID = -1;
		public static final int TYPE_DEFAULT = 0; // 默认语音
		public static final int TYPE_DOWNLOADED = 1; // 已下载语音
		public static final int TYPE_DOWNLOADING = 2;
		public static final int TYPE_SHARED = 3; // 已分享语音
		public static final int TYPE_CATEGORY = 4; 
		public static final int TYPE_SQUARE = 5; 

		VoiceInfo info; // 语音信息
		int type; // 类型
		int progress; // 进度
		int status;
		VoiceItem() {
			info = new VoiceInfo();
			type = TYPE_INVALID;
			progress = 0;
			status = 0;
		}

		VoiceItem(VoiceInfo info) {
			this.info = info;
			type = TYPE_INVALID;
			progress = 0;
			status = 0;
		}

		VoiceItem(VoiceInfo info, int type) {
			this.info = info;
			this.type = type;
			progress = 0;
			status = 0;
		}

		VoiceItem(VoiceInfo info, int type, int status, int progress) {
			this.info = info;
			this.type = type;
			this.status = status;
			this.progress = progress;
		}

		/**
		 * Accepts a VoiceInfo, another VoiceItem or a task-id String. This lets lookups use
		 * contains(item) and equals(taskId); any other object falls back to identity.
		 */
		@Override
		public boolean equals(Object o) {

			if (o != null && o instanceof VoiceInfo) {
				return info.equals((VoiceInfo) o);
			} else if (o != null && o instanceof VoiceItem) {
				return info.equals(((VoiceItem) o).info);
			} else if (o != null && o instanceof String) {
				return info.isSameTask((String) o);
			}
			return super.equals(o);
		}
	}

	class CategoryHolder {
		TextView title;
	}
	
	class SquareHolder {
		TextView squareText;
		View category1;
		View category2;
	}

	class ItemViewHolder {
		ImageView head;
		TextView title;
		TextView size;
		TextView downCount;
		ProgressBar progressBar;
		TextView usedText;
		Button useButton;
		Button downButton;
		TextView percent;
		
		ImageView auditions;//试听图标
		LinearLayout detailContent;
	}

	/**
	 * Adapter over mVoiceItems. In the lite path every row is drawn by buildItemView, whatever its
	 * view type.
	 */
	class MyVoiceListAdapter extends BaseAdapter {
		public static final int TYPE_CATEGORY = 0;
		public static final int TYPE_NORMAL = 1;
		public static final int TYPE_SQUARE = 2;
		public static final int TYPE_RESERVED = 3;

		/**
		 * Index of the row shown as in use, recomputed on each refreshData.
		 */
		private int mUsedPosition = 0;

		public MyVoiceListAdapter() {
			refreshData();
		}

		/**
		 * 刷新数据
		 */
		public void refreshData() {
			// Snapshots the personality mode and the voice in use, rebuilds mVoiceItems in place
			// and recomputes the in-use row. It must run before notifyDataSetChanged, which
			// refreshList does.
			mVoiceMode = BNSettingManager.getVoicePersonality();
			mUsedTaskId = VoiceUseManager.getInstance().getUsedTaskId();
			if (mVoiceItems != null) {
				mVoiceItems.clear();
				mVoiceItems.addAll(getMyVoiceInfo());
			} else {
				mVoiceItems = getMyVoiceInfo();
			}

			mUsedPosition = getUsedPosition();
			// The normal voice maps to the default row at index 0 instead of the getUsedPosition
			// result.
			if (VoiceConstants.NORMAL_VOICE_ID.equals(mUsedTaskId)) {
				mUsedPosition = 0;
			}

			LogUtil2.debug("BNVoice", "getUsedVoice mVoiceMode = " + mVoiceMode
					+ " mUsedTaskId = " + mUsedTaskId + " mUsedPositon = "
					+ mUsedPosition);
		}

		@Override
		public int getCount() {
			return mVoiceItems != null ? mVoiceItems.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return (mVoiceItems != null && mVoiceItems.size() > pos) ? mVoiceItems
					.get(pos) : null;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Must cover every value getItemViewType returns (0 to 2), or ListView recycling breaks.
		 */
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// A missing item is typed as a category row so that a view type is still returned.
			VoiceItem item = (VoiceItem) getItem(position);
			int type = TYPE_NORMAL;
			if (item == null || item.type == VoiceItem.TYPE_CATEGORY) {
				type = TYPE_CATEGORY;
			} else if (item.type == VoiceItem.TYPE_SQUARE) {
				type = TYPE_SQUARE;
			}
			return type;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View view = convertView;
			
			VoiceItem item = (VoiceItem) getItem(pos);
			if (item == null) {
				return view;
			}

			int type = getItemViewType(pos);
			if("litemap".equals("litemap")){
				view = buildItemView(item, view, pos, type);
			}else{
				CategoryHolder holder = null;
				ItemViewHolder viewholder = null;
				SquareHolder squareHolder = null;
				if (view == null) {
					if (type == TYPE_CATEGORY) {
						view = NavResources.inflate(mActivity, R.layout.nsdk_layout_voice_category_item, null);
						holder = new CategoryHolder();
						if (view != null) {
							holder.title = (TextView) view
									.findViewById(R.id.voice_category_title);
							view.setTag(holder);
						}
					} else if (type == TYPE_SQUARE) {
						view = NavResources.inflate(mActivity, R.layout.nsdk_layout_voice_square_item, null);
						if (view != null) {
							squareHolder = new SquareHolder();
							squareHolder.squareText = (TextView) view.findViewById(R.id.voice_square);
							squareHolder.category1 = view.findViewById(R.id.voice_main_category_1);
							squareHolder.category2 = view.findViewById(R.id.voice_main_category_2);
							squareHolder.squareText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onSquareClick();
								}
							});
							
							view.setTag(squareHolder);
						}
					} else {
						view = NavResources.inflate(mActivity, R.layout.nsdk_layout_voice_my_voice_item, null);
						viewholder = new ItemViewHolder();
						if (view != null) {
							viewholder.head = (ImageView) view
									.findViewById(R.id.voice_head_view);
							viewholder.title = (TextView) view
									.findViewById(R.id.voice_title);
							viewholder.size = (TextView) view
									.findViewById(R.id.voice_size);
							viewholder.downCount = (TextView) view
									.findViewById(R.id.voice_downcnt);
							viewholder.progressBar = (ProgressBar) view
									.findViewById(R.id.voice_progress);
							viewholder.usedText = (TextView) view
									.findViewById(R.id.voice_used_text);
							viewholder.useButton = (Button) view
									.findViewById(R.id.voice_use_button);
							viewholder.downButton = (Button) view
									.findViewById(R.id.voice_down_button);
							viewholder.percent = (TextView) view
									.findViewById(R.id.voice_percent);

							// A new listener is bound on every getView because recycled views move
							// between positions, and the button must act on the current position.
							ItemClickListener mClickListener = new ItemClickListener(
									pos);

							viewholder.useButton
									.setOnClickListener(mClickListener);
							viewholder.downButton
									.setOnClickListener(mClickListener);

							view.setTag(viewholder);
						}
					}
				} else {
					if (type == TYPE_CATEGORY) {
						holder = (CategoryHolder) view.getTag();
					} else if (type == TYPE_SQUARE){
						squareHolder = (SquareHolder) view.getTag();
					} else {
						viewholder = (ItemViewHolder) view.getTag();
						ItemClickListener mClickListener = new ItemClickListener(
								pos);

						viewholder.useButton.setOnClickListener(mClickListener);
						viewholder.downButton
								.setOnClickListener(mClickListener);
					}
				}

				if (type == TYPE_CATEGORY) {
					holder.title.setText(item.info.name);
					if (mUsingMapMode) {
						holder.title.setTextColor(NavResources.getResources().getColor(R.color.nsdk_voice_category_text_color));
						holder.title.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_voice_category_bg_color));
					} else {
						holder.title.setTextColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_category_text_color));
						holder.title.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_category_bg_color));
					}
				}  else if (type == TYPE_SQUARE) {
					squareHolder.squareText.setTextColor(NavResources.getResources().getColor(R.color.nsdk_voice_main_text_name_color));
					squareHolder.squareText.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_main_list_bg_selector));
					squareHolder.category1.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_voice_category_bg_color));
					squareHolder.category2.setBackgroundColor(NavResources.getResources().getColor(R.color.nsdk_voice_category_bg_color));
				} else {
					if (item.type == VoiceItem.TYPE_DEFAULT) {
						viewholder.head.setImageDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_normal_head_view));
						viewholder.title.setText(item.info.name);
						viewholder.size.setText(NavResources.getResources().getString(R.string.nsdk_string_voice_default));
						viewholder.downCount.setVisibility(View.GONE);
						viewholder.progressBar.setVisibility(View.INVISIBLE);
						viewholder.downButton.setVisibility(View.GONE);
						viewholder.percent.setVisibility(View.GONE);

						if (mVoiceMode != 0 && !VoiceConstants.NORMAL_VOICE_ID.equals(mUsedTaskId)) {
							viewholder.useButton.setVisibility(View.VISIBLE);
							viewholder.usedText.setVisibility(View.GONE);
						} else {
							viewholder.useButton.setVisibility(View.GONE);
							viewholder.usedText.setVisibility(View.VISIBLE);
						}
					} else {
						if (!TextUtils.isEmpty(item.info.imageUrl) && !item.info.imageUrl.trim().equals("url")) {
							Drawable myDrawable = ImageUtils.loadDrawable(item.info.imageUrl.trim());
							viewholder.head
									.setImageDrawable(myDrawable);
						} else if (mUserHeadUrl != null) {
							Drawable myDrawable = ImageUtils.loadDrawable(mUserHeadUrl.trim());
							viewholder.head
									.setImageDrawable(myDrawable);
						} else {
						    viewholder.head.setImageDrawable(NavResources.getResources()
									.getDrawable(
											R.drawable.nsdk_voice_common_head_view));
						}

						viewholder.title.setText(item.info.name);
						viewholder.size.setText(VoiceUseManager.getInstance().formatSize(item.info.size));
						
						if (item.type == VoiceItem.TYPE_DOWNLOADED) {
							viewholder.downCount.setVisibility(View.GONE);
							viewholder.percent.setVisibility(View.GONE);
							viewholder.downButton.setVisibility(View.GONE);
							viewholder.progressBar.setVisibility(View.INVISIBLE);

							if (mVoiceMode != 0
									&& pos == mUsedPosition) {
								viewholder.useButton.setVisibility(View.GONE);
								viewholder.usedText.setVisibility(View.VISIBLE);
							} else {
								viewholder.useButton.setVisibility(View.VISIBLE);
								viewholder.usedText.setVisibility(View.GONE);
							}
						} else if (item.type == VoiceItem.TYPE_DOWNLOADING || item.type == VoiceItem.TYPE_SHARED) {
							viewholder.downCount.setVisibility(View.VISIBLE);
							viewholder.downButton.setVisibility(View.VISIBLE);
							viewholder.useButton.setVisibility(View.GONE);
							viewholder.usedText.setVisibility(View.GONE);
							viewholder.downCount.setText(VoiceUseManager.getInstance().formatCount(item.info.downloadCount));
							if (item.info.taskId != null) {
								if (item.status == DownloadStatus.STATUS_DOWNLOADING
										|| item.status == DownloadStatus.STATUS_DONE) {
									viewholder.progressBar.setVisibility(View.VISIBLE);
									viewholder.progressBar.setProgress(item.progress);
									viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_download_pause));
									viewholder.percent.setVisibility(View.VISIBLE);
									viewholder.percent.setText(item.progress + "%");
								} else if (item.status == DownloadStatus.STATUS_PAUSED) {
									viewholder.progressBar.setVisibility(View.VISIBLE);
									viewholder.progressBar.setProgress(item.progress);
									viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_download_resume));
									viewholder.percent.setVisibility(View.VISIBLE);
									viewholder.percent.setText(item.progress + "%");
								} else {
									viewholder.progressBar.setVisibility(View.INVISIBLE);
									viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_download_start));
									viewholder.percent.setVisibility(View.GONE);
								}
							}
						}
					}

					if (mUsingMapMode) {
						viewholder.title.setTextColor(NavResources.getResources().getColor(R.color.nsdk_voice_main_text_name_color));
						viewholder.size.setTextColor(NavResources.getResources().getColor(R.color.nsdk_voice_main_text_size_color));
						viewholder.downCount.setTextColor(NavResources.getResources().getColor(R.color.nsdk_voice_category_text_color));
						viewholder.progressBar.setProgressDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_download_progressbar));
						view.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_main_list_bg_selector));
					} else {
						viewholder.title.setTextColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_main_text_name_color));
						viewholder.size.setTextColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_main_text_size_color));
						viewholder.downCount.setTextColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_main_text_size_color));
						viewholder.usedText.setTextColor(NavResources.getResources().getColor(R.color.nsdk_carmode_voice_main_text_used_color));
						viewholder.progressBar.setProgressDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_download_progressbar));
						view.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_carmode_voice_main_list_bg_selector));
					}
				}
			}
			return view;
		}

		/**
		 * Inflates or recycles a day/night row and binds it. Default rows show the built-in voice
		 * with a use button or used label. Downloaded rows do the same for their voice.
		 * Downloading and shared rows show the download button and, once started, the progress and
		 * percent.
		 */
		private View buildItemView(VoiceItem item, View view, int pos, int type) {
			ItemViewHolder viewholder = null;
			if (view == null) {
				view = NavResources.inflate(mActivity, 
						(mIsDayMode ? R.layout.nsdk_layout_voice_my_voice_item : R.layout.nsdk_layout_voice_my_voice_item_night), null);
				viewholder = new ItemViewHolder();
				if (view != null) {
					viewholder.head = (ImageView) view
							.findViewById(R.id.voice_head_view);
					viewholder.title = (TextView) view
							.findViewById(R.id.voice_title);
					viewholder.size = (TextView) view
							.findViewById(R.id.voice_size);
					viewholder.downCount = (TextView) view
							.findViewById(R.id.voice_downcnt);
					viewholder.progressBar = (ProgressBar) view
							.findViewById(R.id.voice_progress);
					viewholder.usedText = (TextView) view
							.findViewById(R.id.voice_used_text);
					viewholder.useButton = (Button) view
							.findViewById(R.id.voice_use_button);
					viewholder.downButton = (Button) view
							.findViewById(R.id.voice_down_button);
					viewholder.percent = (TextView) view
							.findViewById(R.id.voice_percent);
					viewholder.auditions = (ImageView)view.findViewById(R.id.voice_img_auditions);
					viewholder.detailContent = (LinearLayout)view
							.findViewById(R.id.ll_voice_detail_content);

					ItemClickListener mClickListener = new ItemClickListener(
							pos);

					viewholder.useButton
							.setOnClickListener(mClickListener);
					viewholder.downButton
							.setOnClickListener(mClickListener);

					view.setTag(viewholder);
				}
			} else {
				viewholder = (ItemViewHolder) view.getTag();
				ItemClickListener mClickListener = new ItemClickListener(
						pos);

				viewholder.useButton.setOnClickListener(mClickListener);
				viewholder.downButton
						.setOnClickListener(mClickListener);
			}

			if (item.type == VoiceItem.TYPE_DEFAULT) {
				viewholder.head.setImageDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_normal_head_view));
				viewholder.title.setText(item.info.name);
				viewholder.size.setText(NavResources.getResources().getString(R.string.nsdk_string_voice_default));
				
				viewholder.progressBar.setVisibility(View.GONE);
				viewholder.downButton.setVisibility(View.GONE);
				viewholder.percent.setVisibility(View.GONE);
				viewholder.auditions.setVisibility(View.GONE);
				viewholder.detailContent.setGravity(Gravity.CENTER_VERTICAL);
				
				// The default row shows "used" unless personality mode is non-zero and the voice
				// in use is not the normal voice.
				if (mVoiceMode != 0 && !VoiceConstants.NORMAL_VOICE_ID.equals(mUsedTaskId)) {
					viewholder.useButton.setVisibility(View.VISIBLE);
					viewholder.usedText.setVisibility(View.GONE);
				} else {
					viewholder.useButton.setVisibility(View.GONE);
					viewholder.usedText.setVisibility(View.VISIBLE);
				}
			} else {
				// Avatar source: the item's own imageUrl unless it is empty or the literal "url",
				// then the user's head URL, then the bundled default drawable.
				if (!TextUtils.isEmpty(item.info.imageUrl) && !item.info.imageUrl.trim().equals("url")) {
					Drawable myDrawable = ImageUtils.loadDrawable(item.info.imageUrl.trim());
					viewholder.head
							.setImageDrawable(myDrawable);
				} else if (mUserHeadUrl != null) {
					Drawable myDrawable = ImageUtils.loadDrawable(mUserHeadUrl.trim());
					viewholder.head
							.setImageDrawable(myDrawable);
				} else {
				    viewholder.head.setImageDrawable(NavResources.getResources()
							.getDrawable(
									R.drawable.nsdk_voice_common_head_view));
				}

				viewholder.title.setText(item.info.name);
				viewholder.size.setText(VoiceUseManager.getInstance().formatSize(item.info.size));
				viewholder.downCount.setText(VoiceUseManager.getInstance().formatCount(item.info.downloadCount));
				viewholder.auditions.setVisibility(View.GONE);
				viewholder.auditions.setImageDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_audions_start));
				if (item.type == VoiceItem.TYPE_DOWNLOADED) {
					viewholder.percent.setVisibility(View.GONE);
					viewholder.downButton.setVisibility(View.GONE);
					viewholder.progressBar.setVisibility(View.GONE);
					viewholder.detailContent.setGravity(Gravity.CENTER_VERTICAL);
					
					// Compares by position with mUsedPosition, so the in-use marker depends on the
					// row order built in getMyVoiceInfo.
					if (mVoiceMode != 0
							&& pos == mUsedPosition) {
						viewholder.useButton.setVisibility(View.GONE);
						viewholder.usedText.setVisibility(View.VISIBLE);
					} else {
						viewholder.useButton.setVisibility(View.VISIBLE);
						viewholder.usedText.setVisibility(View.GONE);
					}
				} else if (item.type == VoiceItem.TYPE_DOWNLOADING || item.type == VoiceItem.TYPE_SHARED) {
					viewholder.downCount.setVisibility(View.GONE);
					viewholder.downButton.setVisibility(View.VISIBLE);
					viewholder.useButton.setVisibility(View.GONE);
					viewholder.usedText.setVisibility(View.GONE);
					viewholder.downCount.setText(VoiceUseManager.getInstance().formatCount(item.info.downloadCount));
					if (item.info.taskId != null) {
						// Active and finished rows show progress with a top-aligned layout; paused
						// rows use the use-button styling; rows that never started hide progress
						// and centre the text.
						if (item.status == DownloadStatus.STATUS_DOWNLOADING
								|| item.status == DownloadStatus.STATUS_DONE) {
							viewholder.detailContent.setGravity(Gravity.TOP | Gravity.LEFT);
							viewholder.progressBar.setVisibility(View.VISIBLE);
							viewholder.progressBar.setProgress(item.progress);
							viewholder.downButton.setText("");
							viewholder.downButton.setTextColor(NavResources.getResources().getColor(mIsDayMode ? R.color.nsdk_voice_main_text_size_color : R.color.nsdk_voice_main_text_size_color_night));
							viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_unused_btn_bg_shape));
							viewholder.percent.setVisibility(View.VISIBLE);
							viewholder.percent.setText(item.progress + "%");
						} else if (item.status == DownloadStatus.STATUS_PAUSED) {
							viewholder.detailContent.setGravity(Gravity.TOP | Gravity.LEFT);
							viewholder.progressBar.setVisibility(View.VISIBLE);
							viewholder.progressBar.setProgress(item.progress);
							viewholder.downButton.setText("");
							viewholder.downButton.setTextColor(NavResources.getResources().getColor(mIsDayMode ? R.color.nsdk_voice_main_use_btn_text_color : R.color.nsdk_voice_main_use_btn_text_color_night));
							viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_use_btn_bg_shape));
							viewholder.percent.setVisibility(View.VISIBLE);
							viewholder.percent.setText(item.progress + "%");
						} else {
							viewholder.detailContent.setGravity(Gravity.CENTER_VERTICAL);
							viewholder.progressBar.setVisibility(View.GONE);
							viewholder.downButton.setBackgroundDrawable(NavResources.getResources().getDrawable(R.drawable.nsdk_voice_pause_btn_bg_selector));
							viewholder.percent.setVisibility(View.GONE);
						}
					}
				}
			}
			return view;
		}
	}

	/**
	 * Routes page commands, drives the 15 s load timeout and swaps in the failure layout on
	 * errors.
	 */
	private class VoiceWebViewClient extends WebViewClient{
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			NaviTaskScheduler.getInstance().cancelTask(mTimeoutTask, false);
            showLoadingFail();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mCurrentWebView = view;
			if (url != null && url.contains("") ) {
				showDownloadList();
			} else if (url != null && url.contains("")) {
				mActionParam = getUrlParam(url, "actionParam");
				mActionId = parseId(mActionParam);
				
				// A bare VoiceInfo holding only the id is enough for contains() on the downloaded
				// list. onDownloadStart records statistics before the checks, so it counts even
				// when the package is already present or queued.
				VoiceInfo voiceInfo = new VoiceInfo();
				voiceInfo.taskId = mActionId;
				
				mDownloadedInfos = VoiceDownloadManager.getInstance().getDownloadedList();
				onDownloadStart(mActionId);
				if (mDownloadedInfos != null&& mDownloadedInfos.contains(voiceInfo)) {
					// 语音包已经下载完成
					ToastUtils.showToast(mActivity, "");
				} else  if (VoiceTaskQueue.getInstance().contains(mActionId)) {
					//任务在队列中
				} else if(VoiceDownloadManager.getInstance().isInTaskList(mActionId)) {
					startDownload(mActionId);
				} else {
					VoiceInfo realData = VoiceUseManager.getInstance().getVoiceInfo(mActionId);
					// Data for the id is not loaded yet: the tip waits and handleSwitchResult
					// later completes the request through mActionId.
					if (realData == null) {
						showTip(NavResources.getResources().getString(R.string.nsdk_string_voice_main_waiting));
					} else {
					// 语音包未添加到语音包列表中
					VoiceDownloadManager.getInstance().addTask(realData);
					startDownload(mActionId);
					}                      
				}		
			} else if (url != null && url.contains("")) {
				mActionParam = getUrlParam(url, "actionParam");
				mActionId = parseId(mActionParam);
				if( mActionId != null ) {
					VoiceDownloadManager.getInstance().pauseDownload(mActionId);
				}
			} else if (url != null && url.contains("")) {
				mActionParam = getUrlParam(url, "actionParam");
				mActionId = parseId(mActionParam);
				if( mActionId != null ){
					useVoice(mActionId);
				}
			} else if (url != null && url.contains("bdnavi://passTopicInfo")) {
                // The topic parameter is stored as-is for later use.
                mTopicInfo = getUrlParam(url, "actionParam");
            } else if (url != null && url.contains("bdnavi://getdataerr")) {
            	// The page itself can report a data error, which shows the same failure layout as
            	// a load error.
            	showLoadingFail();
            } else {
				if (mCurrentWebView != null) {
					mCurrentWebView.loadUrl(url);
				}
				if (url != null && url.contains("ypid")) {
					mPageType = 2;
					mYpid = getUrlParam(url, "ypid");
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Restarts the 15 s watchdog for each new page, so only the latest load can trigger
			// the failure layout.
			NaviTaskScheduler.getInstance().cancelTask(mTimeoutTask, false);
			NaviTaskScheduler.getInstance().submitDelayed(mTimeoutTask, new NaviTaskConfig(4, 0), 15 * 1000);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Leaves SSL errors to the default WebViewClient handling.
			super.onReceivedSslError(view, handler, error);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// A page that finishes while offline is treated as failed; the watchdog is cancelled
			// either way.
			if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
				showLoadingFail();
			}
			NaviTaskScheduler.getInstance().cancelTask(mTimeoutTask, false);
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * URL-decodes the whole URL, then returns the text after "=" up to the next "&", starting from
	 * the first occurrence of the name. Example: "x?ypid=abc&from=in" with "ypid" gives "abc". It
	 * returns null when the name is absent, has no "=", or decoding fails.
	 */
	private String getUrlParam(String urlorigin, String param) {
		try {
			String url = URLDecoder.decode(urlorigin, "UTF-8");
			if (url.indexOf(param) != -1) {
				url = url.substring(url.indexOf(param));
				url = url.split("&")[0];
				String[] strs = url.split("=", 2);
				if (strs != null && strs.length >= 2) {
					return strs[1];
				}
			}
		} catch (Exception e) {
			LogUtil2.debug("BNVoice", e.getMessage());
		}

		return null;
	}
	
	/**
	 * Failure and success layouts are kept mutually exclusive.
	 */
	private void showLoadingFail() {
		if (mLoadingFailLayout != null) {
			mLoadingFailLayout.setVisibility(View.VISIBLE);
		}
		if (mLoadingSuccessLayout != null) {
			mLoadingSuccessLayout.setVisibility(View.GONE);
		}
	}
	
	private void showLoadingSuccess() {
		if (mLoadingFailLayout != null) {
			mLoadingFailLayout.setVisibility(View.GONE);
		}
		if (mLoadingSuccessLayout != null) {
			mLoadingSuccessLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
     * 列表项按钮点击
     */
    private class ItemClickListener implements View.OnClickListener {
    	private int position;
    	
    	public ItemClickListener(int pos) {
    		position = pos;
    	}
		@Override
		public void onClick(View v) {
			onItemBtnClick(position);
		}
    }
}
