/*
 * Shows the offline map screen as a two-page ViewPager kept in step with a two-button RadioGroup.
 * One page lists downloading and finished map resources with per-row controls, and the other is a
 * searchable, expandable catalogue of cities that can be downloaded. Each page is driven by an
 * Observer that the pager adapter creates together with the page. onStart registers both Observers
 * with LocalMapServiceManager and onStop removes them, and each notification re-reads the data and
 * redraws. Tapping an already tracked city posts ShowDownloadListEvent to switch tabs, and storage
 * events received through BMEventBus make the page leave once local map storage is unavailable.
 */
package com.baidu.baiduauto.localmap;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baidumaps.base.BaseListAdapter;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.base.localmap.LocalMapAutoDownloader;
import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.base.localmap.OfflineMapManager;
import com.baidu.baidumaps.base.localmap.ShowDownloadListEvent;
import com.baidu.baidumaps.base.localmap.storage.LocalMapStorage;
import com.baidu.baidumaps.base.localmap.storage.StorageEvents;
import com.baidu.baidumaps.common.service.CommonServiceManager;
import com.baidu.baidumaps.foundation.localmap.LocalMapResourceFilter;
import com.baidu.baidunavis.NaviManager;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.RegisterPage;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.LocalMapResource;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the maps activity task, so the page is opened through the framework's page
 * stack rather than constructed directly.
 */
@RegisterPage(taskName = "com.baidu.baidumaps.MapsActivity")
public class AutoLocalMapPage extends BaseMiddleGPSOffPage implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, BMEventBus.OnEvent {

	/**
	 * Assigned in onCreateView and read by selectDownloadTab and onPageSelected, which may only
	 * run after a view exists.
	 */
	private volatile RadioGroup tabGroup;
	private ViewPager viewPager;
	private View rootView;

	/**
	 * Both observers are created by the CityPagerAdapter constructor, not here, so they stay null
	 * until onCreateView has run; onStart relies on the lifecycle calling onCreateView first.
	 */
	private DownloadListObserver downloadObserver;
	private CityListObserver cityObserver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When storage is unavailable, goBack is requested, but the method still goes on to build
		// and return the view.
		if (!LocalMapStorage.getInstance().isAvailable()) {
			goBack();
		}
		// rootView is kept across view recreation, and a View can have only one parent, so it is
		// detached from its old container before being returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.auto_local_map_page, container, false);
		}

		tabGroup = (RadioGroup) rootView.findViewById(R.id.local_map_tab);
		tabGroup.setOnCheckedChangeListener(this);
		rootView.findViewById(R.id.iv_topbar_left_back).setOnClickListener(this);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);
		// A new adapter is built on every call; it inflates fresh pages and replaces both observer
		// fields, and onStart, which runs afterwards, registers these new instances.
		CityPagerAdapter pagerAdapter = new CityPagerAdapter(getActivity());
		viewPager.setAdapter(pagerAdapter);
		ControlLogStatistics.getInstance().addLog("map_lite_pcofflinedownload_show");
		// Only the two storage event classes reach onEvent; this registration is undone in
		// onDestroyView.
		BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE,
				StorageEvents.StorageChangedEvent.class, StorageEvents.StorageStateEvent.class);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides any keyboard opened by the city search field so it does not stay up over the next
		// page.
		OfflineMapManager.hideKeyboard(getView());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Observers are attached only while the page is started; each later update re-reads the
		// full lists, so notifications missed while stopped are caught up by the next one.
		LocalMapServiceManager.getInstance().addObserver(downloadObserver);
		LocalMapServiceManager.getInstance().addObserver(cityObserver);
		// Required for onEventMainThread(ShowDownloadListEvent) to be delivered.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		// The finally block makes super.onStop and the EventBus unregistration run even if
		// removing an observer throws.
		try {
			LocalMapServiceManager.getInstance().deleteObserver(downloadObserver);
			LocalMapServiceManager.getInstance().deleteObserver(cityObserver);
		} finally {
			super.onStop();
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public String getPageLogTag() {
		// Also used as the prefix of the statistics keys built in onCheckedChanged and
		// onPageSelected.
		return "OffLMapPG";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_topbar_left_back:
				getTask().goBack();
				break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		BMEventBus.getInstance().unregist(this);
		super.onDestroyView();
	}

	/**
	 * Serves a fixed pair of pages: index 0 is the download list and index 1 is the city
	 * catalogue. The constructor binds each page view to its observer, so a page and its observer
	 * share one lifetime.
	 */
	class CityPagerAdapter extends PagerAdapter {
		private Context context;
		private LayoutInflater inflater;
		private View cityPage;
		private View downloadPage;
		private ArrayList<View> pages;

		public CityPagerAdapter(Context ctx) {
			context = ctx;

			inflater = LayoutInflater.from(context);

			cityPage = inflater.inflate(R.layout.auto_local_map_city_list, null);
			downloadPage = inflater.inflate(R.layout.auto_local_map_download_list, null);

			pages = new ArrayList<View>();
			// The insertion order defines the indexes that onCheckedChanged and onPageSelected map
			// to tab buttons.
			pages.add(downloadPage);
			pages.add(cityPage);

			downloadObserver = new DownloadListObserver(downloadPage);

			cityObserver = new CityListObserver(cityPage);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// The same View instances are reused on every instantiation, so the view itself serves
			// as the page key and isViewFromObject compares by identity.
			view.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView(pages.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The listener can fire while the activity is finishing or before the pager exists, so it
		// returns early in those cases.
		if (getActivity() == null || getActivity().isFinishing() || viewPager == null)
			return;

		try {
            // Any failure while hiding the keyboard is only logged, so the pager switch below
            // still happens.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtil2.error(getPageTag(), e.getMessage(), e);
        }

		// Maps each button to a pager index; for example, the city list button moves to index 1
		// with smooth scrolling and logs the ".lm_layout_dl" key.
		switch (checkedId) {
		case R.id.local_map_tab_city_list:
			viewPager.setCurrentItem(1, true);
			ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".lm_layout_dl");
			break;
		case R.id.local_map_tab_download_list:
			viewPager.setCurrentItem(0, true);
			ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".lm_layout_dl_downloading");
			break;
		}
	}

	/**
	 * Checking the button triggers onCheckedChanged, which moves the pager to index 0 and writes
	 * the download-tab log.
	 */
	void selectDownloadTab() {
		tabGroup.check(R.id.local_map_tab_download_list);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Carries the pager-to-tab direction; the check call feeds back into onCheckedChanged,
		// which sets the pager to the index it already shows.
		if (arg0 == 0) {
			tabGroup.check(R.id.local_map_tab_download_list);
			ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".lm_layout_dl_downloading");
		} else {
			tabGroup.check(R.id.local_map_tab_city_list);
			ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".lm_layout_dl");
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread; the event is posted by
	 * CityListAdapter.onClick when a tapped city already has a download status.
	 */
	public void onEventMainThread(ShowDownloadListEvent e) {
		selectDownloadTab();
	}

	@Override
	public void onEvent(Object event) {
		// Leave the page once the local map storage is gone
		if ((event instanceof StorageEvents.StorageChangedEvent
				|| event instanceof StorageEvents.StorageStateEvent)
				&& !LocalMapStorage.getInstance().isAvailable()) {
			// All downloads are paused and navigation is told about the lost storage before the
			// page leaves, so nothing keeps writing to storage that is gone.
			LocalMapServiceManager.getInstance().pauseAll(0);
			NaviManager.getInstance().onLocalMapStorageLost();
			goBack();
		}
	}

	/**
	 * Drives the download page: the constructor builds the list adapter and wires the header
	 * buttons to it. Each Observable notification recomputes the counts and redraws the list.
	 */
	class DownloadListObserver implements Observer {
		private BMAlertDialog dialog;
		private final String offlineMapUrl = UrlProviderFactory.getUrlProvider().getClientUrl()
				+ "/ugc/webzt/offline_map.html";
		private DownloadListAdapter adapter;
		private Context context;
		private LayoutInflater inflater;
		private View updateHintView;
		private View pcTipView;
		private View actionBar;
		private View updateAllView;
		private View updateAllTextView;
		private TextView canUpdateCountView;
		private View startAllView;
		private View startAllTextView;
		private View pauseAllView;
		private View pauseAllTextView;
		private ListView downloadListView;

		public DownloadListObserver(View contentView) {
			// The adapter is created first because the click listeners wired below all point to
			// it.
			this.adapter = new DownloadListAdapter(getActivity());

			this.context = getActivity();
			this.inflater = LayoutInflater.from(this.context);

			View emptyView = contentView.findViewById(R.id.local_map_download_list_empty);

			this.updateHintView = contentView.findViewById(R.id.local_map_download_list_update_hint);

			View closeHintView = contentView
					.findViewById(R.id.local_map_download_list_update_hint_close);
			// Every header button shares the adapter as its OnClickListener, and
			// DownloadListAdapter.onClick dispatches by view id.
			closeHintView.setOnClickListener(this.adapter);

			this.pcTipView = inflater.inflate(R.layout.local_map_download_list_pc_tip, null, false);

			this.actionBar = contentView.findViewById(R.id.local_map_download_list_action_bar);
			this.updateAllView = contentView.findViewById(R.id.local_map_download_list_update_all);
			this.updateAllView.setOnClickListener(this.adapter);
			this.updateAllTextView = contentView
					.findViewById(R.id.local_map_download_list_update_all_text);
			this.canUpdateCountView = (TextView) contentView
					.findViewById(R.id.local_map_can_update_count);
			
			this.startAllView = contentView.findViewById(R.id.local_map_download_list_start_all);
			this.startAllView.setOnClickListener(this.adapter);
			this.startAllTextView = contentView
					.findViewById(R.id.local_map_download_list_start_all_text);
			this.pauseAllView = contentView.findViewById(R.id.local_map_download_list_pause_all);
			this.pauseAllView.setOnClickListener(this.adapter);
			this.pauseAllTextView = contentView
					.findViewById(R.id.local_map_download_list_pause_all_text);

			this.downloadListView = (ListView) contentView.findViewById(R.id.local_map_download_list);
			// The ListView shows emptyView when the adapter's isEmpty returns true; because
			// isEmpty also sets the header state, every redraw updates both.
			this.downloadListView.setEmptyView(emptyView);
			this.downloadListView.setAdapter(this.adapter);
		}

		/**
		 * Reads the current global setting, so it must be called after the setting has been
		 * toggled; a null footerText still shows the toast and skips only the icon.
		 */
		private void updateAutoDownloadIcon(ImageView footerText, boolean showtip) {
			if (GlobalConfig.getInstance().isAutoDownload()) {
				if (footerText != null) {
					footerText.setImageResource(R.drawable.set_checkin_icon);
				}

				if (showtip) {
					MToast.show(getActivity(), "已开启WiFi下自动更新");
				}
			} else {
				if (footerText != null) {
					footerText.setImageResource(R.drawable.set_checkout_icon);
				}

				if (showtip) {
					MToast.show(getActivity(), "已关闭WiFi下自动更新");
				}
			}
		}

		/**
		 * Requests leaving only while the page is visible and storage is unavailable, then
		 * recounts and redraws just as update does.
		 */
		public void refresh() {
			if (isVisible() && !LocalMapStorage.getInstance().isAvailable()) {
				goBack();
			}

			if (adapter != null) {
				adapter.refreshCounts();
				adapter.notifyChanged();
			}
		}

		/**
		 * Closes the delete confirmation that confirmDelete stored in dialog, if one exists and is
		 * still showing.
		 */
		public void dismissDialog() {
			if (null != dialog) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}

		@Override
		public void update(Observable observable, Object data) {
			// The recount and redraw are handed to LooperManager for the local map module with
			// data scheduling, instead of running inside the Observable's notify call.
			LooperManager.executeTask(Module.LOCAL_MAP_MODULE, new LooperTask() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.refreshCounts();
						adapter.notifyChanged();
					}
				}
			}, ScheduleConfig.forData());
		}

		/**
		 * Flat list adapter whose items are String section titles followed by LocalMapResource
		 * rows, rendered as two view types. It also handles every click on the page header and on
		 * the row buttons.
		 */
		private class DownloadListAdapter extends BaseListAdapter implements View.OnClickListener {
			private static final String PAGE_CLASS_NAME = "com.baidu.baidumaps.base.localmap.LocalMapDownloadListFragment";
			private static final int TYPE_TITLE = 0;
			private static final int TYPE_CITY = 1;

			private List items;
			/**
			 * Holds the id of the single row whose action bar is open; 0 means no row is expanded.
			 */
			private int expandedCityId;
			/**
			 * The three counters are recomputed by refreshCounts and read by isEmpty to enable or
			 * disable the header buttons.
			 */
			private int updatableCount;
			private int startableCount;
			private int pausableCount;
			/**
			 * ARGB literals: the warning color marks paused rows and the selected color marks
			 * waiting or downloading rows.
			 */
			private int warningColor = 0xfff10000;
			private int selectedColor = 0xff0093ee;
			/**
			 * The resource color is read once, when the adapter is built.
			 */
			private int statusColor = getResources().getColor(R.color.auto_local_map_item_status);
			private final LayoutInflater inflater;

			private DownloadListAdapter(Activity activity) {
				inflater = activity.getLayoutInflater();
				// Items are loaded in the constructor, so getCount is valid before the first
				// observer update.
				refreshCounts();
			}

			@Override
			public int getCount() {
				return null != items ? items.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view;

				// Only 0 or 1 can come back from getItemViewType, so the default branch is
				// unreachable while the list holds only Strings and resources.
				switch (getItemViewType(position)) {
				case TYPE_TITLE:
					view = createTitleView(convertView, parent, (String) getItem(position));
					break;
				case TYPE_CITY:
					view = createCityView(convertView, parent, position,
							(LocalMapResource) getItem(position));
					break;
				default:
					throw new IllegalStateException();
				}

				return view;
			}

			@Override
			public int getItemViewType(int position) {
				// For example, items [title, resA, resB] give the types 0, 1, 1; any object that
				// is not a resource is treated as a title.
				return LocalMapResource.class.isInstance(getItem(position)) ? TYPE_CITY : TYPE_TITLE;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			/**
			 * Overridden for its side effects. With no items, the hint and action bar are hidden;
			 * otherwise the header is enabled from the counters. For example, updatableCount 0
			 * disables update-all and makes the count INVISIBLE, so the layout keeps its space.
			 */
			@Override
			public boolean isEmpty() {
				if (getCount() == 0) {
					updateHintView.setVisibility(View.GONE);
					actionBar.setVisibility(View.GONE);

					return true;
				} else {

					if (updatableCount > 0) {
						updateHintView
								.setVisibility(LocalMapServiceManager.showUpdateHint ? View.VISIBLE
										: View.GONE);
						updateAllView.setEnabled(true);
						updateAllTextView.setEnabled(true);
						canUpdateCountView.setText(Integer.toString(updatableCount));
						canUpdateCountView.setVisibility(View.VISIBLE);
					} else {
						updateHintView.setVisibility(View.GONE);
						updateAllView.setEnabled(false);
						updateAllTextView.setEnabled(false);
						canUpdateCountView.setVisibility(View.INVISIBLE);
					}

					startAllView.setEnabled(startableCount > 0);
					startAllTextView.setEnabled(startableCount > 0);
					pauseAllView.setEnabled(pausableCount > 0);
					pauseAllTextView.setEnabled(pausableCount > 0);
					actionBar.setVisibility(View.VISIBLE);

					return false;
				}
			}

			/**
			 * Builds a VIEW intent for a fixed address; any exception, such as no activity able to
			 * handle it, ends in a toast instead of a crash.
			 */
			private void openWebsite() {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse("http://mobile-apps.example/map/");
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getActivity(), "请检查是否安装浏览器", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onClick(View view) {
				// Row buttons carry their LocalMapResource as a tag, the info and warning views
				// carry their DownloadHolder, and header buttons carry no tag.
				switch (view.getId()) {
				case R.id.address:
					// 打开浏览器
					openWebsite();
					break;
				case R.id.local_map_download_list_base_warning_msg:
				case R.id.local_map_download_list_city_info:
					toggleExpand(view);
					break;
				case R.id.local_map_download_list_city_delete:
					confirmDelete((LocalMapResource) view.getTag());
					break;
				case R.id.local_map_download_list_city_download:
					toggleDownload((LocalMapResource) view.getTag());
					break;
				case R.id.local_map_download_list_city_view_map:
					openMap((LocalMapResource) view.getTag());
					break;
				case R.id.local_map_download_list_update_all:
					updateAll();
					break;
				case R.id.local_map_download_list_start_all:
					startAll();
					// startAll only shows the confirmation dialog, so the log below is built right
					// away from the current downloading list, whether or not the user confirms.
					try {
						JSONObject args = new JSONObject();
						String cityId = "";
						List<LocalMapResource> downloadResources = LocalMapServiceManager.getInstance()
								.getDownloadingResources();
						if (downloadResources == null || downloadResources.isEmpty()) {
							// Leaving the switch here means that, with nothing downloading, no
							// download log is written.
							break;
						}
						// Joins the ids with commas; for example, ids 131 and 289 give "131,289".
						for (int i = 0; i < downloadResources.size(); i++) {
							LocalMapResource resource = downloadResources.get(i);
							if (i != 0) {
								cityId = cityId + ",";
							}
							cityId += resource.id;
						}
						args.put("city_id", cityId);
						args.put("network", NetworkUtil.getCurrentNetMode(AppContext.getContext()));
						if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
							// is_hot_spot is added only on Wi-Fi, as 1 when getHotSpotState()
							// returns 1 and as 0 otherwise.
							args.put(
									"is_hot_spot",
									CommonServiceManager.getInstance().getHotSpotState() == 1 ? 1
											: 0);
						}
						ControlLogStatistics.getInstance().addLogWithArgs("local_map_download_user",
								args);

					} catch (JSONException e) {
					}
					break;
				case R.id.local_map_download_list_pause_all:
					pauseAll();
					break;
				case R.id.local_map_download_list_update_hint_close:
					hideUpdateHint();
					break;
				case R.id.local_map_download_list_empty_pc_tip:
					ImageView footerText = (ImageView) pcTipView
							.findViewById(R.id.local_map_download_list_empty_pc_tip);

					// Flips the global auto-download flag, then updates the icon on pcTipView and
					// shows the matching toast.
					if (GlobalConfig.getInstance().isAutoDownload()) {
						GlobalConfig.getInstance().setIsAutoDownload(false);
					} else {
						GlobalConfig.getInstance().setIsAutoDownload(true);
					}
					updateAutoDownloadIcon(footerText, true);
					// When Wi-Fi is connected right now, the auto downloader is notified right
					// after the toggle.
					if (NetworkUtil.isWifiConnected(getActivity())) {
						LocalMapAutoDownloader.onWifiConnected();
					}
					break;
				}
			}

			/**
			 * Resets and recounts the three counters, then rebuilds items. A single downloading
			 * resource can add to several counters; for example, one that is both startable and
			 * updatable adds 1 to each.
			 */
			private void refreshCounts() {
				updatableCount = 0;
				startableCount = 0;
				pausableCount = 0;

				List<LocalMapResource> downloadResources = LocalMapServiceManager.getInstance().getDownloadingResources();
				List<LocalMapResource> finishedResources = LocalMapServiceManager.getInstance().getFinishedResources();

				for (LocalMapResource resource : downloadResources) {
					if (LocalMapResourceFilter.canUpdate(resource))
						updatableCount++;

					if (LocalMapResourceFilter.canStart(resource))
						startableCount++;

					if (LocalMapResourceFilter.isWaiting(resource) || LocalMapResourceFilter.isDownloading(resource))
						pausableCount++;
				}

				// Finished resources can only add to the update counter, so they never enable
				// start-all or pause-all.
				for (LocalMapResource resource : finishedResources) {
					if (LocalMapResourceFilter.canUpdate(resource))
						updatableCount++;
					// invalid data, update it anyway
					if (resource.downloadStatus == 9) {
						updatableCount++;
					}
				}

				// Each group gets its title only when it is non-empty; if both groups are empty,
				// items ends up empty and isEmpty shows the empty view.
				List data = new ArrayList();

				if (downloadResources.size() > 0) {
					data.add("正在下载");
					data.addAll(downloadResources);
				}

				if (finishedResources.size() > 0) {
					data.add("下载完成");
					data.addAll(finishedResources);
				}

				items = data;
			}

			private View createTitleView(View convertView, ViewGroup parent, String title) {
				TextView groupTitleView;

				// A recycled view is reused as a title only when it is a TextView; otherwise a new
				// title is inflated.
				if (null != convertView && TextView.class.isInstance(convertView))
					groupTitleView = (TextView) convertView;
				else
					groupTitleView = (TextView) inflater.inflate(
							R.layout.auto_local_map_download_list_group_title, parent, false);

				groupTitleView.setText(title);
				return groupTitleView;
			}

			private View createCityView(View convertView, ViewGroup parent, int position,
					LocalMapResource city) {
				DownloadHolder holder;

				// A recycled view is reused only when its tag is a DownloadHolder, which is how
				// city rows are told apart from title views.
				if (null != convertView && DownloadHolder.class.isInstance(convertView.getTag())) {
					holder = (DownloadHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.auto_local_map_download_list_city,
							parent, false);
					holder = new DownloadHolder();
					holder.infoView = convertView.findViewById(R.id.local_map_download_list_city_info);
					holder.infoView.setOnClickListener(this);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.local_map_download_list_city_name);
					holder.sizeView = (TextView) convertView
							.findViewById(R.id.local_map_download_list_city_size);
					holder.statusView = (TextView) convertView
							.findViewById(R.id.local_map_download_list_city_status);
					holder.progressBar = (ProgressBar) convertView
							.findViewById(R.id.local_map_download_list_city_progress);
					holder.expandIcon = (ImageView) convertView
							.findViewById(R.id.local_map_download_list_city_expand);

					holder.actionBar = convertView
							.findViewById(R.id.local_map_download_list_city_action_bar);
					holder.viewMapButton = convertView
							.findViewById(R.id.local_map_download_list_city_view_map);
					holder.viewMapButton.setOnClickListener(this);
					holder.downloadButton = (TextView) convertView
							.findViewById(R.id.local_map_download_list_city_download);
					holder.downloadButton.setOnClickListener(this);
					holder.deleteButton = convertView
							.findViewById(R.id.local_map_download_list_city_delete);
					holder.deleteButton.setOnClickListener(this);
					holder.warningView = (TextView) convertView
							.findViewById(R.id.local_map_download_list_base_warning_msg);
					holder.warningView.setOnClickListener(this);
					convertView.setTag(holder);
				}

				// Recycled rows move between positions, so position and cityId are rewritten on
				// every bind; toggleExpand relies on them.
				holder.position = position;
				holder.cityId = city.id;
				holder.infoView.setTag(holder);
				holder.warningView.setTag(holder);
				holder.nameView.setText(city.name);

				// The warning line appears only for the resource with id 1 when it is finished and
				// not waiting.
				if (holder.cityId == 1
						&& LocalMapResourceFilter.isFinished(city)
						&& !LocalMapResourceFilter.isWaiting(city)) {
					holder.warningView.setVisibility(View.VISIBLE);
				} else {
					holder.warningView.setVisibility(View.GONE);
				}

				// Picks the size text. An update to a finished resource shows the old size and the
				// patch size split in two colors; any other case shows the full size in the status
				// color.
				if (city.needUpdate && LocalMapResourceFilter.isFinished(city)) {
					String oldsize = LocalMapResourceFilter.formatSize(city.mapoldsize
							+ city.searcholdsize);
					String patchsize = LocalMapResourceFilter.formatSize(city.mappatchsize
							+ city.searchpatchsize);

					if (!LocalMapResourceFilter.isIncrementalUpdate(city)) {
						if (city.downloadStatus == 9
								|| city.updateStatus == 4) {
							String s = "已过期， (有更新包" + patchsize + ")";
							// The fixed split point 4 colors the first four characters of this
							// literal in the status color and the rest in the selected color.
							holder.sizeView.setText(colorizeText(s, 4, statusColor, selectedColor));

						} else {
							String s = oldsize + " (有更新包" + patchsize + ")";
							// The split is at the first space, which here follows the formatted
							// old size.
							holder.sizeView.setText(colorizeText(s, s.indexOf(" "), statusColor,
									selectedColor));
						}
					} else {
						// For an incremental update with updateStatus 4, only the full size is
						// shown, in plain status color.
						if (city.updateStatus == 4) {
							holder.sizeView.setText(LocalMapResourceFilter.formatSize(city.mapsize
									+ city.searchsize));
							holder.sizeView.setTextColor(statusColor);
						} else {
							String s = oldsize + " (有更新，只需" + patchsize + ")";
							holder.sizeView.setText(colorizeText(s, s.indexOf(" "), statusColor,
									selectedColor));
						}

					}
				} else {
					holder.sizeView.setText(LocalMapResourceFilter.formatSize(city.mapsize + city.searchsize));
					holder.sizeView.setTextColor(statusColor);
				}

				// The filters are tested in order and the first match decides the row: waiting,
				// then downloading, then paused, then finished.
				if (LocalMapResourceFilter.isWaiting(city)) {
					holder.statusView.setText("等待下载");
					holder.statusView.setTextColor(selectedColor);
					updateProgress(holder.progressBar, city);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.downloadButton.setText("暂停下载");
					holder.downloadButton.setEnabled(true);
				} else if (LocalMapResourceFilter.isDownloading(city)) {
					// For resources whose type is not 1, the version is copied from the catalogue
					// record, so the version check below picks the updating text over the
					// downloading text.
					if (city.type != 1) {
						LocalMapResource cityRes = LocalMapServiceManager.getInstance()
								.getCityById(city.id);
						if (cityRes != null) {
							city.version = cityRes.version;
						}
					}
					if (city.version != 0) {
						holder.statusView.setText("正在更新" + city.downloadProgress + "%");
					} else {
						holder.statusView.setText("正在下载" + city.downloadProgress + "%");
					}
					holder.statusView.setTextColor(selectedColor);
					updateProgress(holder.progressBar, city);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.downloadButton.setText("暂停下载");
					holder.downloadButton.setEnabled(true);
					// downloadStatus 10 overrides the text set just above, disables the button and
					// fills both progress bars to 100.
					if (city.downloadStatus == 10) {
						holder.statusView.setText("正在解压缩...");
						holder.downloadButton.setEnabled(false);
						holder.progressBar.setProgress(100);
						holder.progressBar.setSecondaryProgress(100);
					}
				} else if (LocalMapResourceFilter.isPaused(city)) {
					// For downloadStatus 8, Wi-Fi with a hot spot state of 1 gives one message,
					// any other non-zero state gives another, and a state of 0 gives the plain
					// paused text.
					if (city.downloadStatus == 8) {
						boolean isWifi = NetworkUtil.isWifiConnected(getActivity());
						if (isWifi
								&& CommonServiceManager.getInstance().getHotSpotState() == 1)
							holder.statusView.setText("可能连接热点，已暂停" + city.downloadProgress
									+ "%");
						else if (CommonServiceManager.getInstance().getHotSpotState() != 0)
							holder.statusView.setText("非WiFi，已暂停" + city.downloadProgress + "%");
						else
							holder.statusView.setText("已暂停" + city.downloadProgress + "%");
					} else if (city.downloadStatus == 6) {
						holder.statusView.setText("网络异常" + city.downloadProgress + "%");
					} else {
						holder.statusView.setText("已暂停" + city.downloadProgress + "%");
					}
					holder.statusView.setTextColor(warningColor);
					updateProgress(holder.progressBar, city);
					holder.progressBar.setVisibility(View.VISIBLE);
					// Paused rows offer either a redownload or a resume label, depending on
					// needsRedownload; both keep the button enabled.
					if (LocalMapResourceFilter.needsRedownload(city)) {
						holder.downloadButton.setText("重新下载");
						holder.downloadButton.setEnabled(true);
					} else {
						holder.downloadButton.setText("开始下载");
						holder.downloadButton.setEnabled(true);
					}
				} else if (LocalMapResourceFilter.isFinished(city)) {
					// downloadStatus 9 or updateStatus 4 greys the status and disables viewing the
					// map; updateStatus 4 picks the redownload label over the update label.
					if (city.downloadStatus == 9
							|| city.updateStatus == 4) {
						holder.statusView.setText("已过期");
						holder.statusView.setTextColor(Color.rgb(171, 174, 178));
						updateProgress(holder.progressBar, city);
						holder.progressBar.setVisibility(View.GONE);
						holder.viewMapButton.setEnabled(false);
						if (city.updateStatus == 4) {
							holder.downloadButton.setText("重新下载");
						} else {
							holder.downloadButton.setText("下载更新");
						}
						holder.downloadButton.setEnabled(true);
					} else {
						holder.statusView.setText("已下载");
						holder.statusView.setTextColor(statusColor);
						updateProgress(holder.progressBar, city);
						holder.progressBar.setVisibility(View.GONE);
						holder.viewMapButton.setEnabled(true);
						holder.downloadButton.setText("下载更新");
						// A normally finished row enables its update button only when canUpdate
						// accepts the resource.
						holder.downloadButton.setEnabled(LocalMapResourceFilter.canUpdate(city) == true);
					}
				} else {
					// A resource matching none of the filters gets blank status and button text
					// and a disabled button.
					holder.statusView.setText("");
					holder.progressBar.setVisibility(View.GONE);
					holder.downloadButton.setText("");
					holder.downloadButton.setEnabled(false);
				}

				// Only the row whose id equals expandedCityId shows its action bar and the up
				// arrow.
				if (city.id == expandedCityId) {
					holder.expandIcon.setImageResource(R.drawable.auto_ugc_jiantou_up);
					holder.actionBar.setVisibility(View.VISIBLE);
				} else {
					holder.expandIcon.setImageResource(R.drawable.auto_ugc_jiantou_down);
					holder.actionBar.setVisibility(View.GONE);
				}

				// The buttons are tagged with the bound resource so onClick can act on the row's
				// current city after recycling.
				holder.viewMapButton.setTag(city);
				holder.downloadButton.setTag(city);
				holder.deleteButton.setTag(city);

				return convertView;
			}

			/**
			 * Colors [0, pos) with colorLeft and [pos, end) with colorRight; for example, "ab
			 * (cd)" with pos 2 gets "ab" in colorLeft and " (cd)" in colorRight.
			 */
			private SpannableString colorizeText(String s, int pos, int colorLeft, int colorRight) {
				SpannableString spannableString = new SpannableString(s);
				spannableString.setSpan(new ForegroundColorSpan(colorLeft), 0, pos,
						SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(colorRight), pos, s.length(),
						SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
				return spannableString;
			}

			/**
			 * For incremental updates, the secondary bar shows the share that need not be
			 * downloaded. For example, patch sizes summing to 20 against full sizes summing to 80
			 * give u = 0.25 and p = 75.
			 */
			private void updateProgress(ProgressBar progressBar, LocalMapResource city) {
				double u = (double) (city.mappatchsize + city.searchpatchsize)
						/ (double) (city.mapsize + city.searchsize);
				int p = (int) ((1 - u) * 100); // 不需要下载的差分数据的进度
				if (LocalMapResourceFilter.isIncrementalUpdate(city)) {
					progressBar.setProgress(city.downloadProgress);
					progressBar.setSecondaryProgress(p);
				} else {
					progressBar.setProgress(city.downloadProgress);
					progressBar.setSecondaryProgress(city.downloadProgress);
				}
			}

			/**
			 * The update runs only from the positive button of the network confirmation, while the
			 * click log below is written as soon as the dialog is requested.
			 */
			private void updateAll() {
				OfflineMapManager.showNetworkConfirm(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LocalMapServiceManager.getInstance().updateAll();
						if (dialog != null) {
							ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_ok");
						}
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_cancel");
					}
				});
				ControlLogStatistics.getInstance().addLog("OffLMapPG.allUpdate");
			}

			private void hideUpdateHint() {
				// The flag is static and shared, and isEmpty reads it on the redraw that
				// notifyChanged causes.
				LocalMapServiceManager.showUpdateHint = false;
				notifyChanged();
			}

			/**
			 * Tapping the expanded row collapses it, and tapping any other row moves the expansion
			 * there. For example, with row 42 expanded, tapping 42 sets 0 and tapping 57 sets 57.
			 */
			private void toggleExpand(View view) {
				DownloadHolder holder = (DownloadHolder) view.getTag();

				if (holder.cityId == expandedCityId)
					expandedCityId = 0;
				else
					expandedCityId = holder.cityId;

				notifyChanged();

				// Scroll when the item is near the bottom of the list
				if (holder.position >= (downloadListView.getLastVisiblePosition() - 1)) {
					// For example, with last visible position 10, tapping position 9 or later
					// scrolls that row into view.
					scrollToPosition(holder.position);
				}
				// viewMapButton's tag holds the resource bound in createCityView, which picks the
				// downloading or downloaded log key.
				if (!LocalMapResourceFilter.isFinished((LocalMapResource) holder.viewMapButton.getTag())) {
					ControlLogStatistics.getInstance().addLog("offlinemap_downloadingcell_click");
				} else {
					ControlLogStatistics.getInstance().addLog("offlinemap_downloadedcell_click");
				}
			}

			@TargetApi(Build.VERSION_CODES.FROYO)
			private void scrollToPosition(int position) {
				// ListView.smoothScrollToPosition exists only from API 8, so older devices skip
				// the scroll.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					downloadListView.smoothScrollToPosition(position);
				}
			}

			/**
			 * Passes the city center coordinates and zoom level as relaunch arguments under the
			 * keys ptx, pty and level.
			 */
			private void openMap(LocalMapResource city) {
				Bundle bundle = new Bundle();
				bundle.putInt("ptx", city.center.getIntX());
				bundle.putInt("pty", city.center.getIntY());
				bundle.putInt("level", city.level);
				// Back to the home page on the stack, which takes the bundle as relaunch arguments.
				TaskManager taskManager = TaskManagerFactory.getTaskManager();
				// Only the first matching record is reset; if the map page is not in the history,
				// navigateTo still runs with the bundle.
				for (HistoryRecord record : taskManager.getHistoryRecords()) {
					if (MapFramePage.class.getName().equals(record.pageName)) {
						taskManager.resetStackStatus(record);
						break;
					}
				}
				taskManager.navigateTo(AppContext.getContext(), MapFramePage.class.getName(), bundle);

				if (!LocalMapResourceFilter.isFinished(city)) {
					ControlLogStatistics.getInstance().addLog(
							"offlinemap_downloadingcell_map_jump");
				} else {
					ControlLogStatistics.getInstance().addLog(
							"offlinemap_downloadedcell_map_jump");
				}
			}

			/**
			 * Waiting or downloading rows are paused at once with no dialog; any other state asks
			 * for network confirmation first.
			 */
			private void toggleDownload(final LocalMapResource city) {
				if (LocalMapResourceFilter.isWaiting(city) || LocalMapResourceFilter.isDownloading(city)) {
					LocalMapServiceManager.getInstance().pauseDownload(city.id);
					ControlLogStatistics.getInstance().addLog(
							"offlinemap_downloadingcell_suppend");
				} else {
					OfflineMapManager.showNetworkConfirm(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The filters are checked when the user confirms, against the captured
							// resource as it is then. Update and redownload both go through
							// updateCity, and so does a resource that was never started.
							if (LocalMapResourceFilter.canUpdate(city)
									|| LocalMapResourceFilter.needsRedownload(city)) {
								LocalMapServiceManager.getInstance().updateCity(city.id);
								ControlLogStatistics.getInstance().addLog(
										"offlinemap_downloadedcell_update");
							} else if (LocalMapResourceFilter.isPaused(city)) {
									LocalMapServiceManager.getInstance().resumeDownload(city.id);
								try {
									JSONObject args = new JSONObject();
									args.put("city_id", city.id);
									args.put("network", NetworkUtil.getCurrentNetMode(AppContext
											.getContext()));
									if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
										args.put(
												"is_hot_spot",
												CommonServiceManager.getInstance().getHotSpotState() == 1 ? 1
														: 0);
									}
									ControlLogStatistics.getInstance().addLogWithArgs(
											"local_map_download_user", args);

								} catch (JSONException e) {
								}
								ControlLogStatistics.getInstance().addLog(
										"offlinemap_downloadingcell_continue_download");
							} else if (LocalMapResourceFilter.isNotStarted(city)) {
								LocalMapServiceManager.getInstance().updateCity(city.id);
							}
							if (dialog != null) {
								ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_ok");
							}
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_cancel");
						}
					});
				}
			}

			/**
			 * Returns silently without a usable activity. The dialog is kept in the observer's
			 * dialog field so dismissDialog can close it, and the negative button only closes it.
			 */
			private void confirmDelete(final LocalMapResource city) {
				Activity activity = getActivity();
				if (null == activity || activity.isFinishing())
					return;

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						LocalMapServiceManager.getInstance().deleteCity(city.id);
						// The expansion is cleared and the counts are rebuilt right away, so the
						// deleted row's action bar does not stay open on whichever row takes its
						// place.
						expandedCityId = 0;
						refreshCounts();
						notifyChanged();

						if (!LocalMapResourceFilter.isFinished(city)) {
							ControlLogStatistics.getInstance().addLog(
									"offlinemap_downloadingcell_delete");
						} else {
							ControlLogStatistics.getInstance().addLog(
									"offlinemap_downloadedcell_delete");
						}
					}
				};
				BMAlertDialog.Builder builder = new BMAlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("离线地图能为你节省流量，删除之后将无法恢复，确定要删除？");
				builder.setPositiveButton("确定", listener);
				builder.setNegativeButton("取消", null);
				dialog = builder.create();
				dialog.show();
			}

			/**
			 * As with updateAll, the action runs only on confirmation, while the click log is
			 * written at once.
			 */
			private void startAll() {
				OfflineMapManager.showNetworkConfirm(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LocalMapServiceManager.getInstance().startAll(0);
						if (dialog != null) {
							ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_ok");
						}
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_cancel");
					}
				});

				ControlLogStatistics.getInstance().addLog("OffLMapPG.allDownload");
			}

			private void pauseAll() {
				// Pausing needs no confirmation; the redraw shows whatever state the service
				// reports immediately after the call.
				LocalMapServiceManager.getInstance().pauseAll(0);
				notifyChanged();
				ControlLogStatistics.getInstance().addLog("OffLMapPG.allPause");
			}

			/**
			 * Per-row view cache stored as the row's tag; position and cityId identify the row for
			 * expansion, and the view fields avoid repeated findViewById calls.
			 */
			private class DownloadHolder {
				private int position;
				private int cityId;
				private View infoView;
				private TextView nameView;
				private TextView sizeView;
				private TextView statusView;
				private ProgressBar progressBar;
				private ImageView expandIcon;
				private View actionBar;
				private View viewMapButton;
				private TextView downloadButton;
				private View deleteButton;
				private TextView warningView;
			}
		}
	}

	/**
	 * Drives the city catalogue page: an ExpandableListView of section titles, provinces with
	 * child cities, and single cities. Two tab buttons switch between the inland and abroad lists,
	 * and typing in the search box replaces both with search results.
	 */
	class CityListObserver implements Observer {
		private static final int TAB_INLAND = 1;// 国内城市
		private static final int TAB_ABROAD = 2;// 海外城市
		private CityListAdapter adapter;
		private TextView emptyView;
		private ExpandableListView cityListView;// ListView可下载城市

		private TextView inlandTab;// "中国大陆" 切换按钮
		private TextView abroadTab;// "海外地图" 切换按钮
		private ImageView inlandIndicator;// 中国大陆 切换按钮 蓝色下划线
		private ImageView abroadIndicator;// 海外地图 切换按钮 蓝色下划线
		private RelativeLayout tabContainer;
		private int disabledColor = getResources().getColor(R.color.auto_local_subtitle_disable);// 切换按钮未选中颜色灰色
		private int enabledColor = 0xff3385ff;// 切换按钮选中颜色蓝色
		private EditText searchText;
		/**
		 * Used only to serialise createCityView.
		 */
		private Object lock = new Object();

		CityListObserver(View contentView) {
			// The adapter starts on tab 1, the inland list, which matches the inland tab being
			// selected by default in the layout's initial state.
			adapter = new CityListAdapter(getActivity(), 1);
			emptyView = (TextView) contentView.findViewById(R.id.local_map_city_list_empty);
			searchText = (EditText) contentView.findViewById(R.id.local_map_search_text);

			// Each edit reaches afterTextChanged, which re-filters the list.
			searchText.addTextChangedListener(adapter);
			
			cityListView = (ExpandableListView) contentView.findViewById(R.id.local_map_city_list);
			cityListView.setEmptyView(emptyView);
			cityListView.setAdapter(adapter);

			abroadIndicator = (ImageView) contentView.findViewById(R.id.abroad_blue_imageview);// 海外地图 切换按钮 蓝色下划线
			inlandIndicator = (ImageView) contentView.findViewById(R.id.internal_blue_imageview);// 中国大陆 切换按钮 蓝色下划线

			abroadTab = (TextView) contentView.findViewById(R.id.abroad_map_textview);// "海外地图" 切换按钮
			inlandTab = (TextView) contentView.findViewById(R.id.local_map_textview);// "中国大陆" 切换按钮

			tabContainer = (RelativeLayout) contentView.findViewById(R.id.citymap_tab_relativelayout);

			// Each tab click restyles both tabs and their underline indicators, switches the
			// adapter's tab, and redraws.
			inlandTab.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					abroadTab.setTextColor(disabledColor);
					inlandTab.setTextColor(enabledColor);
					inlandIndicator.setVisibility(View.VISIBLE);
					abroadIndicator.setVisibility(View.INVISIBLE);
					if (adapter != null) {
						adapter.setTab(1);
						adapter.refreshData(1);
						adapter.notifyDataSetChanged();
					}
					ControlLogStatistics.getInstance().addArg("cityType", "inland");
					ControlLogStatistics.getInstance().addLog("OffLMapPG.cityTabClick");
				}
			});

			abroadTab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adapter != null) {
						adapter.setTab(2);
						adapter.refreshData(2);
						adapter.notifyDataSetChanged();
					}
					abroadTab.setTextColor(enabledColor);
					inlandTab.setTextColor(disabledColor);
					inlandIndicator.setVisibility(View.INVISIBLE);
					abroadIndicator.setVisibility(View.VISIBLE);
					ControlLogStatistics.getInstance().addArg("cityType", "internation");
					ControlLogStatistics.getInstance().addLog("OffLMapPG.cityTabClick");
				}
			});
		}

		@Override
		public void update(Observable observable, Object data) {
			// The refresh is handed to the local map module's looper instead of running inside the
			// Observable's notify call.
			LooperManager.executeTask(Module.LOCAL_MAP_MODULE, new LooperTask() {
				@Override
				public void run() {
					if (adapter != null) {
						// Rebuilds for the tab currently shown, so a service update does not jump
						// back to the inland list.
						adapter.refreshData(adapter.getTab());
						adapter.notifyDataSetChanged();
					}
				}
			}, ScheduleConfig.forData());
		}

		/**
		 * 下载页面的可下载城市列表适配器
		 */
		private class CityListAdapter extends BaseExpandableListAdapter implements
				TextWatcher, View.OnClickListener {

			private static final String PAGE_CLASS_NAME = "com.baidu.baidumaps.base.localmap.LocalMapCityListFragment";
			private static final int TYPE_TITLE = 0; // 可下载城市，热门城市等超标题
			private static final int TYPE_PROVINCE = 1; // 省份
			private static final int TYPE_CITY = 2; // 城市

			/**
			 * Children of a province always use CHILD_TYPE_CITY_SELECTED, which gives them the
			 * gray background.
			 */
			private static final int CHILD_TYPE_CITY = 0;
			private static final int CHILD_TYPE_CITY_SELECTED = 1;

			/**
			 * Both lists are built once by refreshData and then reused; each holds section titles
			 * followed by resources.
			 */
			private List inlandItems;
			private List abroadItems;

			/**
			 * Points either at one of the cached tab lists or at the list returned by
			 * searchCities.
			 */
			private List visibleItems;
			private String searchKeyword;
			private int selectedColor = 0xff0093ee;
			private int statusColor = getResources().getColor(R.color.auto_local_map_item_status);
			private int warningColor = 0xfff10000;
			/**
			 * Either 1 for inland or 2 for abroad; it decides which cached list refreshData shows.
			 */
			public int currentTab;

			private final LayoutInflater inflater;

			private CityListAdapter(Activity activity, int whichtab) {
				inflater = activity.getLayoutInflater();
				currentTab = whichtab;
				refreshData(whichtab);
			}

			@Override
			public int getGroupCount() {
				return visibleItems != null ? visibleItems.size() : 0;
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// Only province groups have children; for example, a province with 12 children
				// returns 12, while titles and single cities return 0.
				LocalMapResource city = null;
				if (LocalMapResource.class.isInstance(getGroup(groupPosition)) && 
					LocalMapResourceFilter.isProvince((city = (LocalMapResource) getGroup(groupPosition)))) {
					return city.children.size();
				}
				return 0;
			}

			@Override
			public Object getGroup(int groupPosition) {
				return visibleItems.get(groupPosition);
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				// Valid only for province groups, because getChildrenCount lets the list ask for
				// children only there.
				LocalMapResource province = (LocalMapResource) getGroup(groupPosition);
				return province.children.get(childPosition);
			}

			@Override
			public long getGroupId(int groupPosition) {
				// Ids are the positions themselves.
				return groupPosition;
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
					ViewGroup parent) {
				View view;

				// getGroupType guarantees that the casts below match the item type.
				switch (getGroupType(groupPosition)) {
				case TYPE_TITLE:
					view = createGroupTitleView(convertView, parent, (String) getGroup(groupPosition));
					break;
				case TYPE_PROVINCE:
					view = createProvinceView(convertView, parent,
							(LocalMapResource) getGroup(groupPosition), isExpanded);
					break;
				case TYPE_CITY:
					view = createCityView(convertView, parent,
							(LocalMapResource) getGroup(groupPosition), false);
					break;
				default:
					throw new IllegalStateException();
				}

				return view;
			}

			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
					View convertView, ViewGroup parent) {
				View view;

				switch (getChildType(groupPosition, childPosition)) {
				case CHILD_TYPE_CITY:
					view = createCityView(convertView, parent,
							(LocalMapResource) getChild(groupPosition, childPosition), false);
					break;
				case CHILD_TYPE_CITY_SELECTED:
					view = createCityView(convertView, parent,
							(LocalMapResource) getChild(groupPosition, childPosition), true);
					break;
				default:
					throw new IllegalArgumentException();
				}

				return view;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

			@Override
			public int getChildType(int groupPosition, int childPosition) {
				// Every child belongs to a province, so in practice each child uses the selected
				// style.
				switch (getGroupType(groupPosition)) {
				case TYPE_PROVINCE:
					return CHILD_TYPE_CITY_SELECTED;
				default:
					return CHILD_TYPE_CITY;
				}
			}

			@Override
			public int getChildTypeCount() {
				return 2;
			}

			@Override
			public int getGroupType(int groupPosition) {
				// Strings become titles; resources become provinces when isProvince accepts them,
				// and cities otherwise.
				Object object = getGroup(groupPosition);

				if (!LocalMapResource.class.isInstance(object))
					return TYPE_TITLE;
				else if (LocalMapResourceFilter.isProvince((LocalMapResource) object))
					return TYPE_PROVINCE;
				else
					return TYPE_CITY;
			}

			@Override
			public int getGroupTypeCount() {
				return 3;
			}

			public int getTab() {
				return currentTab;
			}

			public void setTab(int whichtab) {
				currentTab = whichtab;
			}

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.local_map_city_list_city:
					// The tag is the CityHolder that createCityView attached to the row.
					final CityHolder holder = (CityHolder) view.getTag();

					// Any non-empty status text means the city is already waiting, downloading,
					// paused or finished, so the tap switches to the download tab instead of
					// adding the city again.
					if (holder.statusView.getText() != null
							&& holder.statusView.getText().length() != 0) {
						EventBus.getDefault().post(new ShowDownloadListEvent());
					} else if (holder.baseStatusView != null
							&& holder.baseStatusView.getText() != null
							&& holder.baseStatusView.getText().length() != 0) {
						EventBus.getDefault().post(new ShowDownloadListEvent());
					} else {
						OfflineMapManager.showNetworkConfirm(new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The toast and the download log appear only when addDownload
								// reports success.
								if (LocalMapServiceManager.getInstance().addDownload(holder.city.id)) {
									Toast.makeText(AppContext.getContext(), "已添加到下载任务",
											Toast.LENGTH_SHORT).show();

									try {
										JSONObject args = new JSONObject();
										args.put("city_id", holder.city.id);
										args.put("network", NetworkUtil
												.getCurrentNetMode(AppContext.getContext()));
										if (NetworkUtil.isWifiConnected(AppContext.getContext())) {
											args.put(
													"is_hot_spot",
													CommonServiceManager.getInstance()
															.getHotSpotState() == 1 ? 1
															: 0);
										}
										ControlLogStatistics.getInstance().addLogWithArgs(
												"local_map_download_user", args);

									} catch (JSONException e) {
									}
								}

								if (dialog != null) {
									ControlLogStatistics.getInstance().addLog("offlinemap_2gtip_ok");
								}
								ControlLogStatistics.getInstance().addLog(
										"offlinemap_citylist_download_button");
								// Resources of type 1 get the province log; otherwise the
								// current-city log is written when the id matches the current
								// city.
								LocalMapResource currentCity = LocalMapServiceManager.getInstance().getCurrentCity();
								if (holder.city.type == 1) {
									ControlLogStatistics.getInstance().addLog(
											"offlinemap_province_download");

								} else if (currentCity != null
										&& currentCity.id == holder.city.id) {
									ControlLogStatistics.getInstance().addLog(
											"offlinemap_curcity_download");
								}
							}

						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ControlLogStatistics.getInstance().addLog(
										"offlinemap_2gtip_cancel");
							}
						});

					}
					break;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed, so whitespace-only input counts as empty and brings the
				// tab bar back.
				searchKeyword = s.toString().trim();
				if (!TextUtils.isEmpty(searchKeyword)) {
					tabContainer.setVisibility(View.GONE);
				} else {
					tabContainer.setVisibility(View.VISIBLE);
				}
				// The current tab is passed so the right list returns once the search is cleared.
				refreshData(getTab());
				notifyDataSetChanged();
			}

			/**
			 * 以后有可能要在这里过滤外国城市
			 */
			private boolean canShowCity(LocalMapResource city) {
				return true;
			}
			
			/**
			 * 按照frc值来区分国内外城市，并放到对应的list中
			 */
			private void refreshData(int whichtab) {
				// Both lists are built only on the first call; later calls skip this block and
				// only choose which list to show, and the rows take their status from the service
				// each time they are drawn.
				if (this.inlandItems == null || this.abroadItems == null) {
					this.inlandItems = new ArrayList();
					this.abroadItems = new ArrayList();

					// 当前城市
					List baseCities = new ArrayList();
					LocalMapResource currentyCity = LocalMapServiceManager.getInstance().getCurrentCity();

					// The current city section exists only when a current city is known; it also
					// gathers every catalogue entry with id 1 and frc 1.
					if (null != currentyCity) {
						baseCities.add(currentyCity);

						List<LocalMapResource> newCities = LocalMapServiceManager.getInstance().getAllCities();
						for (LocalMapResource localMapResource : newCities) {
							if (localMapResource.id == 1 && localMapResource.frc == 1) {
								baseCities.add(localMapResource);
							}
						}

						if (baseCities != null && baseCities.size() > 0) {
							this.inlandItems.add("当前城市");
							this.inlandItems.addAll(baseCities);
						}
					}

					// Hot cities are split by frc: 1 goes to the inland list and 2 to the abroad
					// list, and other values are dropped. Both titles are added whenever the list
					// is non-null, even when one side receives no cities.
					List<LocalMapResource> cities = LocalMapServiceManager.getInstance().getHotCities();
					List hotinternal = new ArrayList();
					List hotabroad = new ArrayList();
					if (cities != null) {
						int i = 0;
						for (; i < cities.size(); i++) {
							if (cities.get(i).frc == 1) {
								hotinternal.add(cities.get(i));
							} else 
							if (cities.get(i).frc == 2) {
								hotabroad.add(cities.get(i));
							}
						}
						inlandItems.add("热门城市");
						inlandItems.addAll(hotinternal);

						abroadItems.add("热门城市");
						abroadItems.addAll(hotabroad);
					}

					List tempinternal = new ArrayList();
					List tempabroad = new ArrayList();
					// The full catalogue is split the same way, but these titles are added only
					// when the catalogue is non-empty.
					cities = LocalMapServiceManager.getInstance().getAllCities();
					if (cities != null && cities.size() > 0) {
						for (int i = 0; i < cities.size(); i++) {
							if (cities.get(i).frc == 1) {
								tempinternal.add(cities.get(i));
							} else 
							if (cities.get(i).frc == 2) {
								LocalMapResource resource = cities.get(i);
								if (canShowCity(resource)) {
									tempabroad.add(resource);
								}
							}
						}
						inlandItems.add("按地区查找");
						inlandItems.addAll(tempinternal);

						abroadItems.add("按地区查找");
						abroadItems.addAll(tempabroad);
					}
				}
				
				// A non-empty keyword overrides the tab; a tab value other than 1 or 2 leaves
				// visibleItems as it was.
				if (searchKeyword != null && searchKeyword.length() != 0) {
					visibleItems = LocalMapServiceManager.getInstance().searchCities(searchKeyword);
				} else {
					if (whichtab == 1) {
						visibleItems = this.inlandItems;
					} else if (whichtab == 2) {
						visibleItems = this.abroadItems;
					}
				}
			}

			private View createGroupTitleView(View convertView, ViewGroup parent, String title) {
				TextView groupTitleView;

				if (null != convertView && TextView.class.isInstance(convertView))
					groupTitleView = (TextView) convertView;
				else
					groupTitleView = (TextView) inflater.inflate(
							R.layout.auto_local_map_city_list_group_title, parent, false);

				groupTitleView.setText(title);

				return groupTitleView;
			}

			private View createProvinceView(View convertView, ViewGroup parent,
					LocalMapResource city, boolean isExpanded) {
				final CityHolder holder;

				// Recycling respects getGroupType, so a reused view here is a province view whose
				// tag is its CityHolder.
				if (null != convertView) {
					holder = (CityHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.auto_local_map_city_list_province,
							parent, false);
					holder = new CityHolder();
					holder.nameView = (TextView) convertView
							.findViewById(R.id.local_map_city_list_city_name);
					holder.statusView = (TextView) convertView
							.findViewById(R.id.local_map_city_list_city_status);
					holder.expandIcon = (ImageView) convertView
							.findViewById(R.id.local_map_city_list_province_expand);
					convertView.setTag(holder);
				}

				holder.city = city;
				holder.nameView.setText(city.name);
				holder.expandIcon.setImageResource(isExpanded ? R.drawable.auto_ugc_jiantou_up
						: R.drawable.auto_ugc_jiantou_down);

				// Province status is refreshed from its children before the filters below read it.
				LocalMapResourceFilter.refreshProvinceStatus(city);

				if (LocalMapResourceFilter.isWaiting(city)) {
					holder.statusView.setText("(等待下载)");
					holder.statusView.setTextColor(selectedColor);
				} else if (LocalMapResourceFilter.isDownloading(city)) {
					if (city.version != 0) {
						holder.statusView.setText("(正在更新)");
					} else {
						holder.statusView.setText("(正在下载)");
					}

					holder.statusView.setTextColor(selectedColor);
				} else if (LocalMapResourceFilter.isPaused(city)) {
					holder.statusView.setText("(已暂停)");
					holder.statusView.setTextColor(warningColor);
				} else if (LocalMapResourceFilter.isFinished(city)) {
					holder.statusView.setText("(已下载)");
					holder.statusView.setTextColor(statusColor);
				} else {
					holder.statusView.setText("");
				}

				return convertView;
			}

			private View createCityView(View convertView, ViewGroup parent, LocalMapResource city,
					boolean isSetBackgroundColor) {
				synchronized (lock) {
					CityHolder holder;

					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.auto_local_map_city_list_city, parent, false);
						holder = createCityHolder(convertView);
						convertView.setTag(holder);
						convertView.setOnClickListener(this);
					}

					// The holder is read back after any creation above; the null-tag branch covers
					// a recycled view that carries no holder.
					holder = (CityHolder) convertView.getTag();

					if (holder == null) {
						holder = createCityHolder(convertView);
						convertView.setTag(holder);
						convertView.setOnClickListener(this);
					}

					// Gray marks child cities shown under an expanded province; top-level cities
					// are white.
					if (isSetBackgroundColor)
						convertView.setBackgroundResource(R.color.auto_local_map_gray_normal);
					else
						convertView.setBackgroundResource(R.color.auto_local_map_white_normal);

					if (city != null && holder != null) {
						// The resource with id 1 uses the separate base layout with its own name
						// and status views; every other city uses the normal layout.
						if (city.id == 1) {
							holder.baseLayout.setVisibility(View.VISIBLE);
							holder.baseNameView.setText(city.name);
							holder.normalLayout.setVisibility(View.GONE);
						} else {
							holder.baseLayout.setVisibility(View.GONE);
							holder.normalLayout.setVisibility(View.VISIBLE);
							holder.nameView.setText(city.name);
						}

					}

					// The size comes from the list entry, but for resources whose type is not 1
					// the status is read from the catalogue lookup; a null lookup falls through to
					// the branch that clears the status.
					if (city != null && holder != null && holder.nameView != null
							&& holder.sizeView != null) {
						holder.city = city;
						holder.sizeView.setText(LocalMapResourceFilter.formatSize(city.mapsize
								+ city.searchsize));

						if (city.type != 1) {
							city = LocalMapServiceManager.getInstance().getCityById(city.id);
						}
					}

					if (holder != null) {

						if (city != null) {

							// Every tracked state writes a status and disables the download view;
							// onClick depends on that text to decide between switching tabs and
							// adding a download.
							if (LocalMapResourceFilter.isWaiting(city)) {
								if (city.id == 1) {
									holder.baseStatusView.setText("(等待下载)");
									holder.baseStatusView.setTextColor(selectedColor);
								} else {
									holder.statusView.setText("(等待下载)");
									holder.statusView.setTextColor(selectedColor);
								}
								holder.downloadView.setEnabled(false);
							} else if (LocalMapResourceFilter.isDownloading(city)) {
								if (city.id == 1) {
									if (city.version != 0) {
										holder.baseStatusView.setText("(正在更新)");
									} else {
										holder.baseStatusView.setText("(正在下载)");
									}
									holder.baseStatusView.setTextColor(selectedColor);
								} else {
									if (city.version != 0) {
										holder.statusView.setText("(正在更新)");
									} else {
										holder.statusView.setText("(正在下载)");
									}
									holder.statusView.setTextColor(selectedColor);
								}
								holder.downloadView.setEnabled(false);
							} else if (LocalMapResourceFilter.isPaused(city)) {
								if (city.id == 1) {
									holder.baseStatusView.setText("(已暂停)");
									holder.baseStatusView.setTextColor(warningColor);
								} else {
									holder.statusView.setText("(已暂停)");
									holder.statusView.setTextColor(warningColor);
								}
								holder.downloadView.setEnabled(false);
							} else if (LocalMapResourceFilter.isFinished(city)) {
								if (city.id == 1) {
									holder.baseStatusView.setText("(已下载)");
									holder.baseStatusView.setTextColor(statusColor);
								} else {
									holder.statusView.setText("(已下载)");
									holder.statusView.setTextColor(statusColor);
								}
								holder.downloadView.setEnabled(false);
							} else {
								if (holder != null) {
									holder.clearStatus();
									if (holder.downloadView != null) {
										holder.downloadView.setEnabled(true);
									}
								}
							}
						} else {
							holder.clearStatus();
							holder.downloadView.setEnabled(true);
						}
					}
					return convertView;
				}
			}

			/**
			 * Looks up every view of a city row once, for both the base layout and the normal
			 * layout.
			 */
			private CityHolder createCityHolder(View convertView) {
				CityHolder holder = new CityHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.local_map_city_list_city_name);
				holder.sizeView = (TextView) convertView
						.findViewById(R.id.local_map_city_list_city_size);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.local_map_city_list_city_status);
				holder.downloadView = convertView
						.findViewById(R.id.local_map_city_list_city_download);

				holder.baseLayout = (RelativeLayout) convertView
						.findViewById(R.id.local_map_city_base_relativeLayout);
				holder.baseNameView = (TextView) convertView
						.findViewById(R.id.local_map_city_base_city_name);
				holder.baseStatusView = (TextView) convertView
						.findViewById(R.id.local_map_city_base_city_status);

				holder.normalLayout = (RelativeLayout) convertView
						.findViewById(R.id.local_map_city_normal_relativeLayout);
				return holder;
			}

			/**
			 * Shared by province and city rows: provinces fill only the name, status and
			 * expandIcon fields, while city rows use the remaining ones.
			 */
			private class CityHolder {
				private LocalMapResource city;
				private TextView nameView;
				private TextView sizeView;
				private TextView statusView;
				private View downloadView;
				private ImageView expandIcon;
				private RelativeLayout baseLayout;
				private TextView baseNameView;
				private TextView baseStatusView;

				private RelativeLayout normalLayout;

				/**
				 * Clears both status views so that onClick finds empty text and offers the
				 * download dialog.
				 */
				public void clearStatus() {
					if (statusView != null)
						statusView.setText("");
					if (baseStatusView != null) {
						baseStatusView.setText("");
					}
				}
			}
		}
	}
}
