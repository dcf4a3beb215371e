/*
 * Lets the user find a place by typing, picking on a map or choosing a favorite, then either
 * stores it as home, company or a user address, or hands it back to the calling page. Each
 * keystroke sends a suggestion request, and a submitted query sends a full search. Both reply
 * through SearchCallback into dispatchResultShow, which branches on the result type. Full results
 * are filtered in PoiResultParseTask, which saves a single hit at once or opens AutoAddrSelectPage
 * so the user can choose. Arguments read at creation, chiefly fromPage and fromType, decide where
 * a chosen place ends up.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.mymap.PoiOverlayHelper;
import com.baidu.baidumaps.poi.newpoi.home.press.PressAlphaListener;
import com.baidu.baidumaps.route.RouteMsg;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.ugc.commonplace.event.CommonPlaceUpdateEvent;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.baidumaps.ugc.shortcut.AddressUtils;
import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.baidumaps.ugc.usercenter.sync.CommonAddrSyncHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.sync.callback.SyncResponseHandler;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AutoCommonAddrSearchPage extends BaseMiddlePage
		implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Bundle key for how the page was opened. In this class only the ADD_NEW value is compared: it
	 * makes each chosen place go back to the caller through getGoBackBundle instead of being
	 * saved.
	 */
	public static final String TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE = "traffic_remind_setting_page_from_type";
	public static final String TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_LIST = "traffic_remind_setting_page_from_type_list";
	public static final String TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW = "traffic_remind_setting_page_from_type_add_new";
	/**
	 * Keys of the result Bundle built by getGoBackBundle; the coordinates are stored as ints taken
	 * from Point.getIntX and getIntY.
	 */
	public static final String ROUTE_TRAFFIC_CREATE_LINE_TYPE_LOC_X = "route_traffic_create_line_type_loc_x";
	public static final String ROUTE_TRAFFIC_CREATE_LINE_TYPE_LOC_Y = "route_traffic_create_line_type_loc_y";
	public static final String ROUTE_TRAFFIC_CREATE_LINE_TYPE_ADDR = "route_traffic_create_line_type_addr";

	public static final String COMPANY_SAVE_SUC = "setting_company_suss";
	public static final String HOME_SAVE_SUC = "setting_home_suss";
	public static final String FROM_BUSLINE_SUBSCRIBE_REMINDPAGE = "from_busline_subscribe_remindpage";

	// 当各自需要的输入起点还是终点
	private int inputStartEnd = 0;

	/**
	 * Selects the save target: "home", "company", "user_add" and "trip" are compared on the save
	 * paths. readPageArguments overwrites it with the "from" argument, and showResult may rewrite
	 * it from comeFrom.
	 */
	private String fromPage = "";
	/**
	 * Existing user address being edited; together with fromPage "user_add", a non-empty value
	 * makes isUserAddMode true and turns the save into a replacement of this entry.
	 */
	private String addr = "";
	/**
	 * selectedName and selectedGeo remember the last place passed to saveCommonAddr, so the
	 * UserCenterEvent handler can repeat saveShortCutInfoSub with them after a sync reply.
	 */
	private String selectedName = "";
	private String selectedGeo = "";
	/**
	 * comeFrom, action, goAddress, addressNeed, lbsNavigate and lbsRoute are copied from the page
	 * arguments only when their key is present, so absent keys keep the empty default.
	 */
	private String comeFrom = "";
	private String action = "";
	private String goAddress = "";
	private String addressNeed = "";
	private String lbsNavigate = "";
	private String lbsRoute = "";

	/**
	 * Set when the page was opened from a guide bubble. It changes the input hint, shows the
	 * chosen place on the map, and logs a statistic plus a toast after a home or company save.
	 */
	private boolean fromGuideBubble;

	/**
	 * Activity assigned in onCreateView and used for inflation, toasts and the input method
	 * service.
	 */
	private Context context;
	private ListView sugListView;
	/**
	 * Backing rows for SuggestionAdapter. Each map holds ItemTitle, ItemText and an Integer type
	 * (0 for history rows, 1 for suggestion rows), plus ItemDistance when one is given. The
	 * adapter keeps this same list object, so rows are cleared and refilled in place; only
	 * buildContentView assigns it.
	 */
	private ArrayList<HashMap<String, Object>> listItems;
	private FrameLayout contentView;
	private View backView;
	private TextView historySearchView;
	private View confirmSepLine;
	private EditText searchInput;
	private ImageView cleanButton = null;
	private ProgressBar progressBar = null;
	private String tipText = "";
	private SuggestionAdapter suggestionAdapter = null;
	private LinearLayout mapSelectContainer = null;
	private LinearLayout favoriteContainer = null;
	private View quickSelectView = null;
	/**
	 * Point taken from the map-select result or from the my-location row.
	 */
	private Point pickedPoint = null;

	private String fromType = "";

	/**
	 * Callback of the latest request. Every new request replaces it, and each progress dialog's
	 * cancel handler cancels whatever request it refers to at that moment.
	 */
	private SearchResponse searchCallback;
	/**
	 * Carries the full search result from dispatchResultShow to PoiResultParseTask, which reads it
	 * on a background thread.
	 */
	private PoiResult poiResult;

	/**
	 * Gates the tip text, the history hand-off in the parse task, and the stack cleanup and route
	 * search that follow a save.
	 */
	private Boolean needNavigateBack = false;
	private Boolean showDefaultList = true;
	/**
	 * Collects every named entry of each parse, including entries left out of the filtered list,
	 * and is given to AutoAddrSelectPage as its place list.
	 */
	private ArrayList<HashMap<String, String>> allHistoryItems = new ArrayList<HashMap<String, String>>();

	private static ReDealResultListener reDealResultListener;

	public static void setReDealResultListener(ReDealResultListener mReDealVoiceResultListener) {
		AutoCommonAddrSearchPage.reDealResultListener = mReDealVoiceResultListener;
	}

	public static interface ReDealResultListener {
	}

	private static ReDealRouteResultListener reDealRouteResultListener;

	public static void setReDealRoutResultListener(ReDealRouteResultListener tReRouteDealVoiceResultListener) {
		AutoCommonAddrSearchPage.reDealRouteResultListener = tReRouteDealVoiceResultListener;
	}

	public static interface ReDealRouteResultListener {
	}

	/**
	 * Converts a geo string, the form kept in result items and common addresses, into a Point.
	 */
	private Point geoToPoint(String geo) {
		return CoordinateUtil.geoStringToPoint(geo);
	}

	private String pointToGeo(Point point) {
		return AddressUtils.formatPointAsGeo(point);
	}

	/**
	 * Builds the result handed back in ADD_NEW mode: the inputStartEnd value from the arguments,
	 * the address text, and the point as int coordinates. pt is dereferenced, so callers must pass
	 * a real point.
	 */
	public Bundle getGoBackBundle(String maddr, Point pt) {
		Bundle bundle = new Bundle();
		bundle.putInt("input_start_end", inputStartEnd);
		bundle.putString(ROUTE_TRAFFIC_CREATE_LINE_TYPE_ADDR, maddr);
		bundle.putInt(ROUTE_TRAFFIC_CREATE_LINE_TYPE_LOC_X, pt.getIntX());
		bundle.putInt(ROUTE_TRAFFIC_CREATE_LINE_TYPE_LOC_Y, pt.getIntY());
		return bundle;
	}

	/**
	 * Adds the address to the user list under fromPage and posts CommonPlaceUpdateEvent whatever
	 * the outcome, so listeners refresh. It toasts only on DUPLICATE, using the task manager's
	 * container activity as the toast context.
	 */
	private void saveSearchedAddress(String maddr, String mGeo) {
		AddressUtils.OperationResult state = AddressUtils.addSearchedAddress(maddr, mGeo, fromPage);
		BMEventBus.getInstance().post(new CommonPlaceUpdateEvent());
		if (state == AddressUtils.OperationResult.DUPLICATE) {
			Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
			Toast.makeText(context, context.getString(R.string.user_add_duplicate), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null view or null text leaves everything untouched. Otherwise it focuses the field, puts
	 * the caret at the end, shows the clear button only for non-empty text, and hides the spinner.
	 */
	private void setSearchText(EditText textView, String text) {
		if (textView != null && text != null) {
			textView.requestFocus();
			textView.setText(text);
			textView.setSelection(text.length());
			cleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The map-pick and favorite rows both send clicks to onClick and dim on press through the
	 * shared alpha listener.
	 */
	private void initMapSelectContainer() {
		mapSelectContainer = (LinearLayout) contentView.findViewById(R.id.mapselect_container);
		mapSelectContainer.setOnClickListener(this);
		mapSelectContainer.setOnTouchListener(PressAlphaListener.createDefaultAlt());
	}

	private void initFavoriteContainer() {
		favoriteContainer = (LinearLayout) contentView.findViewById(R.id.favorite_container);
		favoriteContainer.setOnClickListener(this);
		favoriteContainer.setOnTouchListener(PressAlphaListener.createDefaultAlt());
	}

	/**
	 * Opens the map picker with an empty Bundle; readPageArguments looks for its reply in the
	 * backward arguments under from_select_point_page.
	 */
	private void navigateToSelectPoint() {
		Bundle bundle = new Bundle();
		TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoSelectPointPage.class.getName(), bundle);
	}

	/**
	 * Opens favorites in select mode; readPageArguments calls onFavoriteResult when the backward
	 * bundle carries fav_page_action equal to FavAction_select.
	 */
	private void navigateToFavorite() {
		Bundle bundle = new Bundle();
		bundle.putString("fav_page_action", "FavAction_select");
		TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoFavoritePage.class.getName(), bundle);
	}

	/**
	 * Copies the launch arguments into fields, taking input_start_end only in ADD_NEW mode. When
	 * the page is shown again after another page went back to it, it then dispatches the reply of
	 * a favorite page or the map picker. If both keys are present, both replies are handled,
	 * favorite first.
	 */
	private void readPageArguments() {
		Bundle bundle = getPageArguments();
		if (bundle != null) {
			// getString returns null when "from" is missing, so fromPage may be null; the checks
			// on it elsewhere in this class test with TextUtils before calling equals.
			fromPage = getPageArguments().getString("from");
			addr = getPageArguments().getString("addr");
			fromGuideBubble = getPageArguments().getBoolean("fromGuidebubble");
			if (bundle.containsKey(TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE)) {
				fromType = bundle.getString(TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE);
			}
			// inputStartEnd is read only when adding a new entry; otherwise it stays 0, and
			// getGoBackBundle still writes that 0.
			if (!TextUtils.isEmpty(fromType)
					&& TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
				if (bundle.containsKey("input_start_end")) {
					inputStartEnd = bundle.getInt("input_start_end");
				}
			}

			if (bundle.containsKey("comeFrom")) {
				comeFrom = bundle.getString("comeFrom");
			}
			if (bundle.containsKey("action")) {
				action = bundle.getString("action");
			}
			if (bundle.containsKey("goAddress")) {
				goAddress = bundle.getString("goAddress");
			}
			if (bundle.containsKey("addressNeed")) {
				addressNeed = bundle.getString("addressNeed");
			}
			if (bundle.containsKey("lbsNavigate")) {
				lbsNavigate = bundle.getString("lbsNavigate");
			}
			if (bundle.containsKey("lbsRoute")) {
				lbsRoute = bundle.getString("lbsRoute");
			}
		}

		// The backward bundle holds what the page that just closed passed to goBack.
		if (isNavigateBack()) {
			Bundle backBundle = getBackwardArguments();
			if (backBundle != null) {
				if (backBundle.containsKey("fav_page_action")) {
					String favAction = backBundle.getString("fav_page_action");
					if (TextUtils.equals(favAction, "FavAction_select")) {
						onFavoriteResult(backBundle);
					}
				}
				if (backBundle.containsKey("from_select_point_page")) {
					boolean isFromSelectPointPage = backBundle.getBoolean("from_select_point_page");
					if (isFromSelectPointPage) {
						onSelectPointResult(backBundle);
					}
				}
			}
		}
	}

	/**
	 * Inflates the layout and wires every control. The hint depends on fromGuideBubble and
	 * fromPage, so the arguments must already have been read. listItems is created and filled with
	 * search history before the adapter is built over that same list.
	 */
	private View buildContentView() {
		contentView = (FrameLayout) View.inflate(context, R.layout.auto_common_addr_search_page, null);
		backView = contentView.findViewById(R.id.iv_searchbox_search_back);
		backView.setOnClickListener(this);
		historySearchView = (TextView) contentView.findViewById(R.id.tv_searchbox_history_search);
		historySearchView.setOnClickListener(this);
		// The save button starts hidden and disabled; updateHistoryButtons shows it once there is
		// text, and the first non-empty key enables it.
		historySearchView.setEnabled(false);
		historySearchView.setVisibility(View.GONE);
		historySearchView.setText(R.string.save);
		confirmSepLine = contentView.findViewById(R.id.confirm_sep_line);
		quickSelectView = contentView.findViewById(R.id.quickSelView);
		searchInput = (EditText) contentView.findViewById(R.id.edittext_searchbox_search_input);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after each edit. The save button and the quick-select rows follow the empty
				// state of the raw text, and they update before the length cap below can stop the
				// rest.
				updateHistoryButtons();
				String key = searchInput.getText().toString().trim();
				quickSelectView.setVisibility(isSearchEmpty() ? View.VISIBLE : View.GONE);
				// Trimmed keys longer than 99 characters send no request; after a 100-character
				// paste the list keeps its previous rows.
				if (key.length() > 99) {
					return;
				}
				// An empty or all-space key shows the full history again, because
				// loadSearchHistory with an empty prefix matches every entry.
				if (TextUtils.isEmpty(key)) {
					clearListItems();
					loadSearchHistory("");
					suggestionAdapter.notifyDataSetChanged();
				} else {
					// Every keystroke replaces searchCallback, so a dialog cancel only reaches the
					// newest request. The current location goes with the request and is null when
					// there is no valid fix.
					searchCallback = new SearchCallback();
					SearchControl.searchRequest(new SuggestionSearchWrapper(key, 0, getCurrentPoint(), "1", 5),
							searchCallback);
					// The spinner replaces the clear button until resetSearchState runs on the
					// reply, and the save button becomes enabled.
					if (!TextUtils.isEmpty(key)) {
						progressBar.setVisibility(View.VISIBLE);
						cleanButton.setVisibility(View.GONE);
						historySearchView.setEnabled(true);
					} else {
						cleanButton.setVisibility(View.GONE);
						clearListItems();
						suggestionAdapter.notifyDataSetChanged();
					}

				}
			}
		});
		searchInput.setOnKeyListener(this);
		// The home and company hints apply only to guide-bubble launches; any other fromPage
		// opened from a bubble keeps the layout's own hint.
		if (fromGuideBubble) {
			if (TextUtils.equals(fromPage, "home"))
				searchInput.setHint(R.string.please_input_home_name_or_address);
			if (TextUtils.equals(fromPage, "company"))
				searchInput.setHint(R.string.please_input_company_name_or_address);
		} else {
			searchInput.setHint(R.string.please_input_name_or_address);
		}

		cleanButton = (ImageView) contentView.findViewById(R.id.iv_searchbox_search_clean);
		cleanButton.setOnClickListener(this);
		cleanButton.setVisibility(View.GONE);
		progressBar = (ProgressBar) contentView.findViewById(R.id.progress_search_start);
		progressBar.setVisibility(View.GONE);
		listItems = new ArrayList<HashMap<String, Object>>();
		// The list starts with up to 20 history rows matching any text.
		clearListItems();
		loadSearchHistory("");
		sugListView = (ListView) contentView.findViewById(R.id.ListView_sug_search);
		suggestionAdapter = new SuggestionAdapter(context, listItems, R.layout.auto_common_addr_item,
				new String[] { "ItemTitle", "ItemText" },
				new int[] { R.id.tv_listitem_multiline_title, R.id.tv_listitem_multiline_info });

		// Keyboard or trackball selection copies the row title into the input, which fires the
		// TextWatcher and so starts a new suggestion search.
		sugListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView text = (TextView) view.findViewById(R.id.tv_listitem_multiline_title);
				String value = text.getText().toString();
				searchInput.setText(value);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sugListView.setAdapter(suggestionAdapter);
		sugListView.setOnItemClickListener(this);
		// Touching the list hides the keyboard; returning false lets the list still scroll and
		// take clicks.
		sugListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}

		});
		initMapSelectContainer();
		initFavoriteContainer();

		if (!TextUtils.isEmpty(action) && showDefaultList) {
			showDefaultList = false;
		}
		suggestionAdapter.notifyDataSetChanged();
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Reads the arguments first, then takes the activity as context and builds a new view tree.
	 * Each call therefore recreates listItems and the adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		readPageArguments();
		context = getActivity();
		contentView = null;
		pickedPoint = null;
		return buildContentView();
	}

	/**
	 * EventBus registration covers only the resumed span: unregistered here and registered in
	 * onResume, so the onEventMainThread handlers run only while the page is in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Focuses the input and asks for the soft keyboard every time the page resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		searchInput.requestFocus();
		imm.showSoftInput(searchInput, 0);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hides the keyboard as the view goes away, so it does not stay open over the next page.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hideKeyboard();
	}

	@Override
	public String infoToUpload() {
		return super.infoToUpload();
	}

	/**
	 * Starts a full search for the trimmed input; empty input only shows a toast. The da_src tag
	 * marks whether home or company is being set. The request carries the current map bounds, the
	 * map level and the location. Its reply takes the same SearchCallback path as suggestions and
	 * reaches PoiResultParseTask when the result type is 11.
	 */
	private void doSearch() {
		String value = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(value)) {
			Toast.makeText(context, "请输入有效的查询地址", Toast.LENGTH_LONG).show();
		} else {
			hideKeyboard();
			HashMap<String, Object> params = new HashMap<String, Object>();
			if (!TextUtils.isEmpty(fromPage)) {
				if (fromPage.equals("home")) {
					params.put("da_src", "poiSerchPG.setHomeBt");
				} else if (fromPage.equals("company")) {
					params.put("da_src", "poiSerchPG.setComBt");
				}
			}
			params.put("rp_filter", "");
			// Cancelling the dialog cancels the request held in searchCallback at that moment.
			MProgressDialog.show(getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (searchCallback != null) {
						SearchControl.cancelRequest(searchCallback);
					}
				}
			});
			searchCallback = new SearchCallback();
			SearchControl.searchRequest(
					new OneSearchWrapper(value, String.valueOf(0), 0, MapInfoProvider.getMapInfo().getMapBound(),
							(int) MapInfoProvider.getMapInfo().getMapLevel(), getCurrentPoint(), params), searchCallback);
		}
	}

	/**
	 * Uses the input's window token, so searchInput must already be built; result and event paths
	 * call it as well as user actions.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	/**
	 * Follows the raw text, so a field of only spaces still shows the save button and its
	 * separator.
	 */
	private void updateHistoryButtons() {
		if (!TextUtils.isEmpty(searchInput.getText().toString())) {
			historySearchView.setVisibility(View.VISIBLE);
			confirmSepLine.setVisibility(View.VISIBLE);
		} else {
			historySearchView.setVisibility(View.GONE);
			confirmSepLine.setVisibility(View.GONE);
		}
	}

	private void clearListItems() {
		listItems.clear();
	}

	/**
	 * Appends, without clearing, up to 20 history entries whose key matches inputStr; callers
	 * clear listItems first. Rows get type 0, and a missing extra value becomes an empty subtitle.
	 * The loop bound of 20 also caps any longer list that comes back.
	 */
	private void loadSearchHistory(String inputStr) {
		if (FavoriteHistory.getSearchHistoryInstance() != null) {
			ArrayList<FavHistoryInfo> array = FavoriteHistory.getSearchHistoryInstance().getPoiHisKey(inputStr, 20);
			if (array != null) {
				for (int i = 0; i < array.size() && i < 20; i++) {
					String content = array.get(i).generateKey();
					String title = content;
					String text = array.get(i).strHisExtraValue;
					if (TextUtils.isEmpty(text)) {
						text = "";
					}
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", title);
					map.put("ItemText", text);
					map.put("type", 0);
					listItems.add(map);
				}
			}
		}
	}

	/**
	 * Wraps a leading keyword in a font tag for Html rendering. With an empty keyword the whole
	 * string is wrapped. When str starts with the keyword the tag closes right after it: str
	 * "Central Park" with keyword "Cen" gives the tag around "Cen" and the rest plain. A keyword
	 * found later in the string, or not found at all, returns str unchanged.
	 */
	public String convertHistoryToHtml(String str, String keyword) {
		StringBuilder title = new StringBuilder(str);
		String result;
		if (TextUtils.isEmpty(keyword)) {
			title.append("</font>");
			title.insert(0, "<font color=\"#333333\">");
			result = title.toString();
		} else if (title.indexOf(keyword) == 0) {
			if (title.length() == keyword.length()) {
				title.append("</font>");
			} else {
				title.insert(keyword.length(), "</font>");
			}
			title.insert(0, "<font color=\"#333333\">");
			result = title.toString();
		} else {
			result = title.toString();
		}
		return result;
	}

	/**
	 * Clears the input before state restoration; the clear fires the TextWatcher, which refills
	 * the list with history.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		searchInput.getText().clear();
		super.onViewStateRestored(savedInstanceState);
	}

	/**
	 * Search or Enter on key down starts doSearch when there is text. Both the down and up events
	 * of these two keys are consumed; every other key returns false so it is handled normally.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
				if (searchInput != null) {
					if (!TextUtils.isEmpty(searchInput.getText().toString())) {
						doSearch();
					}
				}
				return consumed;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
				return consumed;
			}
		}
		return false;
	}

	/**
	 * Shared by every request on this page. Results branch by type in dispatchResultShow; errors
	 * close the dialog and toast the resolver's last error text rather than the error passed in.
	 */
	private class SearchCallback implements SearchResponse {
		@Override
		public void onSearchComplete(SearchResponseResult result) {
			dispatchResultShow(result.getResultType());
		}

		@Override
		public void onSearchError(SearchError error) {
			MProgressDialog.dismiss();
			MToast.show(AppContext.getCachedContext(), SearchResolver.getInstance().getSearchErrorInfo(
					SearchResolver.getInstance().getSearchResultError()));
		}
	}

	/**
	 * Ends the busy state: the spinner goes off, and the clear button returns only for non-empty
	 * trimmed input.
	 */
	private void resetSearchState() {
		progressBar.setVisibility(View.GONE);
		String key = searchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(key)) {
			cleanButton.setVisibility(View.VISIBLE);
		} else {
			cleanButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up an address for the given int coordinates behind a cancellable progress dialog; the
	 * reply also goes through SearchCallback and dispatchResultShow.
	 */
	private void reverseGeocode(int x, int y) {
		Point point = new Point(x, y);
		Bundle extParams = new Bundle();
		extParams.putInt("bt", 2);
		MProgressDialog.show(getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (searchCallback != null) {
					SearchControl.cancelRequest(searchCallback);
				}
			}
		});
		searchCallback = new SearchCallback();
		SearchControl.searchRequest(new ReverseGeocodeSearchWrapper(point, extParams), searchCallback);
	}

	/**
	 * Handles the map picker's reply; a missing ptx or pty defaults to 0. Without an address it
	 * starts a reverse geocode of the point and finishes later in dispatchResultShow. With an
	 * address it returns the place in ADD_NEW mode, or else saves it with an empty subtitle and
	 * uid.
	 */
	private void onSelectPointResult(Bundle bundle) {
		pickedPoint = new Point(bundle.getDouble("ptx", 0), bundle.getDouble("pty", 0));
		String address = bundle.getString("address");
		if (TextUtils.isEmpty(address)) {
			reverseGeocode(pickedPoint.getIntX(), pickedPoint.getIntY());
		} else {
			if (TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
				Bundle goBackBundle = getGoBackBundle(address, pickedPoint);
				getTask().goBack(goBackBundle);
			}else{
				String geo = pointToGeo(pickedPoint);
				saveCommonAddr(address, "", geo, "");
			}
		}
	}

	/**
	 * Handles a favorite pick. The guide-bubble branch is checked before ADD_NEW; it names the
	 * place by nearby_name and shows it on the map. The ordinary save uses fav_poi_name and the
	 * favorite's uid, which defaults to empty.
	 */
	private void onFavoriteResult(Bundle bundle) {
		if (bundle != null) {
			if (fromGuideBubble) {
				Point point = new Point(bundle.getInt("center_pt_x"), bundle.getInt("center_pt_y"));
				String geo = pointToGeo(point);
				saveCommonAddr(bundle.getString("nearby_name"), "", geo, "");
				PoiOverlayHelper.showPoi(point, bundle.getString("nearby_name"));
			} else if (TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
				Bundle goBackBundle = getGoBackBundle(bundle.getString("nearby_name"), new Point(
						bundle.getInt("center_pt_x"), bundle.getInt("center_pt_y")));
				getTask().goBack(goBackBundle);
			} else {
				String geo = pointToGeo(new Point(bundle.getInt("center_pt_x"), bundle.getInt("center_pt_y")));
				String uid = bundle.getString("uid", "");
				saveCommonAddr(bundle.getString("fav_poi_name"), "", geo, uid);
			}
		}
	}

	/**
	 * Single entry point for search replies. It closes the dialog, restores the clear button and
	 * spinner, then branches on the result type. Types 2 and 7 only toast and save nothing. 932
	 * reads an address result and returns or saves it like a map pick. 11 stores the place result
	 * and parses it off the main thread. 506 refills the suggestion list. Any other type toasts
	 * the resolver's last error.
	 */
	public void dispatchResultShow(int searchResultType) {
		MProgressDialog.dismiss();
		if (searchInput != null && searchInput.getText() != null
				&& !TextUtils.isEmpty(searchInput.getText().toString())) {
			cleanButton.setVisibility(View.VISIBLE);
		}
		resetSearchState();
		// Type 506, whose results feed the suggestion list, keeps the keyboard open so typing can
		// go on; every other type hides it.
		if (searchResultType != 506) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive(searchInput)) {
				imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}
		}
		switch (searchResultType) {
			case 2:
			case 7:
				MToast.show(AppContext.getCachedContext(), "城市不能作为常用地址");
				break;
			case 932:
				// A null address result leaves the page as it is, with no message.
				AddrResult addr = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
				if (addr != null) {
					if (TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
						Bundle goBackBundle = getGoBackBundle(addr.address, addr.getPoint());
						getTask().goBack(goBackBundle);
					} else {
						String geo = pointToGeo(addr.getPoint());
						saveCommonAddr(addr.address, "", geo, "");
					}
				}
				break;
			case 11:
				// The cached message is read here on the main thread; PoiResultParseTask parses it
				// in the background and then calls showResult.
				ResultCache.Item resultCache = SearchResolver.getInstance().querySearchResultCache(1);
				poiResult = (PoiResult) resultCache.messageLite;
				new PoiResultParseTask().execute();
				break;
			case 506:
				ResultCache.Item resultItem = SearchResolver.getInstance().querySearchResultCache(13);
				showRemoteResults((SusvrResponse) resultItem.messageLite);
				break;
			default:
				MToast.show(AppContext.getCachedContext(), SearchResolver.getInstance().getSearchErrorInfo(
						SearchResolver.getInstance().getSearchResultError()));
				break;
		}
	}

	private void showSearchError(int errorNo) {
		MToast.show(context, SearchResolver.getInstance().getSearchErrorInfo(errorNo));
	}

	/**
	 * Rebuilds the list as history rows matching the key, then one row per suggestion, typed 1,
	 * with a distance only when one is given. The list stays unchanged when the reply is null, the
	 * field is now empty, or there are no suggestions. The returned flag tells whether the rows
	 * were replaced.
	 */
	private boolean showRemoteResults(SusvrResponse result) {
		boolean found = false;
		resetSearchState();
		if (result != null) {
			// Reads the current text rather than the text that sent the request, so a reply that
			// arrives after the user cleared the field is dropped.
			String key = searchInput.getText().toString().trim();
			if (!TextUtils.isEmpty(key) && result.getPoiArrayCount() != 0) {
				clearListItems();
				loadSearchHistory(key);
				for (int i = 0; i < result.getPoiArrayCount(); i++) {
					SusvrResponse.PoiElement item = result.getPoiArray(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", item.getPoiName());
					map.put("ItemText", item.getSubTitle());
					if (!TextUtils.isEmpty(item.getDistance())) {
						map.put("ItemDistance", item.getDistance());
					}
					map.put("type", 1);
					listItems.add(map);
				}
				suggestionAdapter.notifyDataSetChanged();
				found = true;
			}
		}
		return found;
	}

	/**
	 * Current location cut to int coordinates, or null without a valid fix; passed with the
	 * searches.
	 */
	private Point getCurrentPoint() {
		Point point = null;
		if (LocationManager.getInstance().isLocationValid()) {
			LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
			point = new Point((int) loc.longitude, (int) loc.latitude);
		}
		return point;
	}

	/**
	 * True only when editing an existing user address: fromPage is "user_add" and the addr
	 * argument is non-empty.
	 */
	private boolean isUserAddMode() {
		return !TextUtils.isEmpty(addr) && TextUtils.equals(fromPage, "user_add");
	}

	/**
	 * Replaces oldAddr with the new name and geo and toasts on DUPLICATE. In every case it then
	 * closes the dialog and goes back without a result.
	 */
	private void saveAddrAndGoBack(String oldAddr, String addr, String geo) {
		AddressUtils.OperationResult state = AddressUtils.replaceUserAddress(oldAddr, addr, geo);
		if (state == AddressUtils.OperationResult.DUPLICATE) {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.user_add_duplicate), Toast.LENGTH_SHORT)
						.show();
			}
		}
		MProgressDialog.dismiss();
		getTask().goBack();
	}

	// 将选中的地点保存为家、公司或常用地址
	private void saveCommonAddr(String name, String addr, String geo, String uid) {
		// A trip caller gets the place straight back and nothing is saved. Otherwise the choice is
		// remembered and written to suggestion history, then stored by one of two paths. When the
		// config allows saving directly, home or company is set locally and the page goes back at
		// once. Otherwise the address is set, saveShortCutInfoSub finishes, and an upload starts.
		// The early returns for lbsNavigate or lbsRoute skip everything after them, including the
		// route search.
		if (!TextUtils.isEmpty(fromPage) && fromPage.equals("trip")) {
			goBackTrip(name, addr, geo, uid);
		} else {
			// Kept for onEventMainThread, which repeats saveShortCutInfoSub with these values
			// after a UserCenterEvent sync reply.
			selectedName = name;
			selectedGeo = geo;
			
			// 保存到历史搜索列表中，以常用地址内容作为历史记录
			SuggestionHistoryInfo info = new SuggestionHistoryInfo();
			info.setTitle(name);
			info.setSubtitle(addr);
			hideKeyboard();
			// The place goes into suggestion history before any save, so it appears there even
			// when a save path later returns early.
			RouteHelper.saveSuggestionHistory(info, "", "", "");


			// This dialog has no cancel listener; the dismiss calls on the save paths or the event
			// handlers close it.
			MProgressDialog.show(getActivity(), null, "正在同步。。", null);
			// Direct mode stores the shortcut with its uid and leaves the page before the optional
			// lbs re-save and sync, so those steps run after goBack has been called.
			if (CommonConfigManager.getInstance().shouldSaveDirectly()) {
				if (TextUtils.equals(fromPage, "home")) {
					AddressShortcutManager.getInstance().setHomeAddress(name, geo, uid);
					MProgressDialog.dismiss();
					getTask().goBack();

					if (needNavigateBack && TextUtils.isEmpty(goAddress)) {
						setTipText(name);
					}
					// With lbsNavigate or lbsRoute set, the uid and address are stored again
					// through the separate setters, a sync starts, and the method returns,
					// skipping the guide statistics and the route search.
					if (!TextUtils.isEmpty(lbsNavigate)) {
						AddressShortcutManager.getInstance().setHomeUid(uid);
						AddressShortcutManager.getInstance().setHomeAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					} else if (!TextUtils.isEmpty(lbsRoute)) {
						AddressShortcutManager.getInstance().setHomeUid(uid);
						AddressShortcutManager.getInstance().setHomeAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					}

					// A guide-bubble save logs a completion statistic tagged with the place kind
					// and confirms with a toast.
					if (fromGuideBubble) {
						ControlLogStatistics.getInstance().addArg("guidetype", "home");
						ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
						MToast.show(AppContext.getCachedContext(), "家设置成功");
					}
				} else if (TextUtils.equals(fromPage, "company")) {
					AddressShortcutManager.getInstance().setCompanyAddress(name, geo, uid);
					MProgressDialog.dismiss();
					getTask().goBack();
					if (!TextUtils.isEmpty(lbsNavigate)) {
						AddressShortcutManager.getInstance().setCompanyUid(uid);
						AddressShortcutManager.getInstance().setCompanyAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					} else if (!TextUtils.isEmpty(lbsRoute)) {
						AddressShortcutManager.getInstance().setCompanyUid(uid);
						AddressShortcutManager.getInstance().setCompanyAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					}

					if (needNavigateBack && TextUtils.isEmpty(goAddress)) {
						setTipText(name);
					}
					if (fromGuideBubble) {
						ControlLogStatistics.getInstance().addArg("guidetype", "company");
						ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
						MToast.show(AppContext.getCachedContext(), "公司设置成功");
					}
				} else {
					// Any other fromPage in direct mode is left to saveShortCutInfoSub, which acts
					// only for home, company and user_add.
					saveShortCutInfoSub(name, geo);
				}
			} else {
				// Upload mode updates the shortcut locally first, then sets the tip and guide
				// statistics; saveShortCutInfoSub then goes back and the upload starts. The upload
				// reply is only logged.
				if (TextUtils.equals(fromPage, "home")) {
					AddressShortcutManager.getInstance().setHomeUid(uid);
					AddressShortcutManager.getInstance().setHomeAddress(name, geo);
					if (needNavigateBack && TextUtils.isEmpty(goAddress)) {
						setTipText(name);
					}

					if (fromGuideBubble) {
						ControlLogStatistics.getInstance().addArg("guidetype", "home");
						ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
						MToast.show(AppContext.getCachedContext(), "家设置成功");
					}
					if (!TextUtils.isEmpty(lbsNavigate)) {
						AddressShortcutManager.getInstance().setHomeUid(uid);
						AddressShortcutManager.getInstance().setHomeAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					} else if (!TextUtils.isEmpty(lbsRoute)) {
						AddressShortcutManager.getInstance().setHomeUid(uid);
						AddressShortcutManager.getInstance().setHomeAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					}
				} else if (TextUtils.equals(fromPage, "company")) {
					AddressShortcutManager.getInstance().setCompanyUid(uid);
					AddressShortcutManager.getInstance().setCompanyAddress(name, geo);
					if (needNavigateBack && TextUtils.isEmpty(goAddress)) {
						setTipText(name);
					}

					if (fromGuideBubble) {
						ControlLogStatistics.getInstance().addArg("guidetype", "company");
						ControlLogStatistics.getInstance().addLog("home_company_guide_bubble_edit_finish");
						MToast.show(AppContext.getCachedContext(), "公司设置成功");
					}
					if (!TextUtils.isEmpty(lbsNavigate)) {
						AddressShortcutManager.getInstance().setCompanyUid(uid);
						AddressShortcutManager.getInstance().setCompanyAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					} else if (!TextUtils.isEmpty(lbsRoute)) {
						AddressShortcutManager.getInstance().setCompanyUid(uid);
						AddressShortcutManager.getInstance().setCompanyAddress(name, geo);
						CommonAddrSyncHelper.getInstance().syncCommonAddr();
						return;
					}
				}
				// Reached by every upload-mode save that did not return early for lbsNavigate or
				// lbsRoute, including fromPage values other than home and company.
				saveShortCutInfoSub(name, geo);
				CommonAddrSyncHelper.getInstance().uploadCommonAddr(new SyncResponseHandler() {
					@Override
					public void onFailure(JSONObject errorResponse) {
						LogUtil2.e("USYNC", "csave onFailure");
					}

					@Override
					public void onSuccess(JSONObject response) {
						LogUtil2.e("USYNC", "csave onSuccess " + response);
					}
				});
			}

			// After a save in a comeFrom flow, the common-address page's record is removed from
			// the back stack; with no goAddress, a sync and a route search also start.
			if (needNavigateBack && !TextUtils.isEmpty(comeFrom)) {
				HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
						AutoCommonAddrPage.class.getName());
				getTask().getTaskManager().removeStackRecord(record);
				if (TextUtils.isEmpty(goAddress)) {
					hideKeyboard();
					CommonAddrSyncHelper.getInstance().syncCommonAddr();
					startRouteSearch(name, uid);
				}
			}
		}
	}

	/**
	 * Builds a confirmation text that names the place. comeFrom "set_home" or "homeSet" gives the
	 * home wording, and any other non-empty value the company wording. An empty comeFrom leaves
	 * tipText unchanged.
	 */
	private void setTipText(String name) {
		if (!TextUtils.isEmpty(comeFrom)) {
			if (comeFrom.equals("set_home") || comeFrom.equals("homeSet")) {
				tipText = "已将" + name + "设置为家";
			} else {
				tipText = "已将" + name + "设置为公司";
			}
		}
	}

	/**
	 * Puts the saved place into a route. For homeGo or companyGo it becomes the start. For
	 * homeThrough or companyThrough, the stored home or company is added as a through node and no
	 * search parameters are set. For any other value it becomes the end. The side not filled stays
	 * an empty node.
	 */
	private void startRouteSearch(String mAddress, String mUid) {
		CommonSearchNode startRouteNode = new CommonSearchNode();
		CommonSearchNode endRouteNode = new CommonSearchNode();
		if (goAddress.equals("homeGo") || goAddress.equals("companyGo")) {
			startRouteNode.keyword = mAddress;
			startRouteNode.uid = mUid;
		} else {
			if (goAddress.equals("homeThrough") || goAddress.equals("companyThrough")) {
				CommonSearchNode throughNode = new CommonSearchNode();
				if (goAddress.equals("homeThrough")) {
					throughNode = RouteHelper.buildSearchNode(RouteHelper.getHomeItem());
				} else if (goAddress.equals("companyThrough")) {
					throughNode = RouteHelper.buildSearchNode(RouteHelper.getCompanyItem());
				}
				RouteSearchController.getInstance().addThroughNode(throughNode);
				int routeType = RoutePreferences.getInstance().getLastSearchVehicleType();
				Bundle routeBundle = new Bundle();
				routeBundle.putInt("route_type", routeType);
				routeBundle.putBoolean("isDoSearch", false);
				return;
			} else {
				endRouteNode.keyword = mAddress;
				endRouteNode.uid = mUid;
			}
		}
		doRouteSearch(startRouteNode, endRouteNode);
	}

	private void setRouteOrigin(CommonSearchNode startRouteNode, String add) {
	}

	/**
	 * Copies the keyword and uid of both nodes into a new parameter set. The controller fills in
	 * its missing parameters before the new set is handed to it.
	 */
	private void doRouteSearch(CommonSearchNode startRouteNode, CommonSearchNode endRouteNode) {
		CommonSearchParam routeSearchParam = new CommonSearchParam();
		routeSearchParam.mStartNode.keyword = startRouteNode.keyword;
		routeSearchParam.mStartNode.uid = startRouteNode.uid;
		routeSearchParam.mEndNode.keyword = endRouteNode.keyword;
		routeSearchParam.mEndNode.uid = endRouteNode.uid;
		RouteSearchController.getInstance().setupMissingParamAndWriteSearchParam();
		RouteSearchController.getInstance().setRouteSearchParam(routeSearchParam);
		int routeType = RoutePreferences.getInstance().getPathVehicleType();
		Bundle routeBundle = new Bundle();
		routeBundle.putInt("route_type", routeType);
		routeBundle.putBoolean("isDoSearch", false);
	}

	/**
	 * Returns the place to a trip caller as name, uid, subtitle and a loc string: the point's x
	 * and y doubles joined by a comma, so a point (12, 34) gives "12.0,34.0".
	 */
	public void goBackTrip(String name, String addr, String geo, String uid) {
		Bundle goBackTripBundle = new Bundle();
		Point pt = new Point();
		pt = geoToPoint(geo);
		String loc = Double.toString(pt.getDoubleX()) + "," + Double.toString(pt.getDoubleY());
		goBackTripBundle.putString("name", name);
		goBackTripBundle.putString("uid", uid);
		goBackTripBundle.putString("addr", addr);
		goBackTripBundle.putString("loc", loc);
		getTask().goBack(goBackTripBundle);
	}

	/**
	 * Finishes a home, company or user_add save and leaves the page; any other fromPage does
	 * nothing. In user-edit mode the old entry is replaced. Otherwise, when the third and fourth
	 * stored route nodes both have a location and a keyword, user_add adds a searched address and
	 * goes back with no result, while home and company go back with the bundle and add nothing.
	 * Without those nodes, every non-edit case adds a searched address and goes back with the
	 * bundle.
	 */
	public void saveShortCutInfoSub(String name, String geo) {
		if (!TextUtils.isEmpty(fromPage) && (TextUtils.equals(fromPage, "home") || TextUtils.equals(fromPage, "company")
				|| TextUtils.equals(fromPage, "user_add"))) {
			getArguments();
			Bundle oriBundle = null;
			Bundle bundle = null;
			if (oriBundle != null) {
				bundle = oriBundle;
			} else if (fromPage != null) {
				if (fromPage.equals("home")) {
					bundle = new Bundle();
				} else if (fromPage.equals("company")) {
					bundle = new Bundle();
				}
			}
			if (bundle == null) {
				bundle = new Bundle();
			}
			// page_from marks the result bundle as coming from this page.
			bundle.putString("page_from", "commonAddrSearchPage");
			if (RoutePreferences.getInstance().getUgcNodeFourth() != null
					&& null != RoutePreferences.getInstance().getUgcNodeFourth().getLocation()
					&& !TextUtils.isEmpty(RoutePreferences.getInstance().getUgcNodeFourth().getKeyword())
					&& RoutePreferences.getInstance().getUgcNodeThird() != null
					&& null != RoutePreferences.getInstance().getUgcNodeThird().getLocation()
					&& !TextUtils.isEmpty(RoutePreferences.getInstance().getUgcNodeThird().getKeyword())) {
				if (isUserAddMode()) {
					saveAddrAndGoBack(addr, name, geo);
				} else if (TextUtils.equals(fromPage, "user_add")) {
					saveSearchedAddress(name, geo);
					MProgressDialog.dismiss();
					getTask().goBack();
				} else {
					MProgressDialog.dismiss();
					getTask().goBack(bundle);
				}
			} else {
				if (isUserAddMode()) {
					saveAddrAndGoBack(addr, name, geo);
				} else {
					saveSearchedAddress(name, geo);
					MProgressDialog.dismiss();
					getTask().goBack(bundle);
				}
			}
		}
	}

	/**
	 * Type 2 stores the synced common-address list and repeats saveShortCutInfoSub with the
	 * remembered selection. Type 3 toasts the message, or a fallback when it is empty. The dialog
	 * is dismissed for every event type.
	 */
	private void onEventMainThread(UserCenterEvent userCenterEvent) {
		switch (userCenterEvent.type) {
			case 2:
				CommonAddrSyncHelper.setCommonAddrList((List) userCenterEvent.data);
				saveShortCutInfoSub(selectedName, selectedGeo);
				break;
			case 3:
				String msg = (String) userCenterEvent.data;
				if (!TextUtils.isEmpty(msg))
					MToast.show(getActivity(), msg);
				else
					MToast.show(getActivity(), "修改失败");
				break;
		}
		MProgressDialog.dismiss();
	}

	/**
	 * Message 1028 closes the dialog and leaves the page; every other message is ignored.
	 */
	public void onEventMainThread(RouteMsg msg) {
		switch (msg.what) {
			case 1028:
				MProgressDialog.dismiss();
				goBack();
				break;
		}
	}

	/**
	 * Copies the selected row's title into the input, which fires the TextWatcher and so a new
	 * suggestion search.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		TextView text = (TextView) view.findViewById(R.id.tv_listitem_multiline_title);
		String value = text.getText().toString();
		searchInput.setText(value);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard();
		TextView key = (TextView) view.findViewById(R.id.tv_listitem_multiline_title);
		String value = key.getText().toString().trim();
		if (!TextUtils.isEmpty(value)) {
			if (value.equals("我的位置")) {
				LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
				pickedPoint = new Point((int) loc.longitude, (int) loc.latitude);
				reverseGeocode((int) loc.longitude, (int) loc.latitude);
			} else {
				value = Html.fromHtml(value).toString();
				searchInput.setText(value);
				searchInput.setSelection(value.length());
				HashMap<String, Object> params = new HashMap<String, Object>();
				if (!TextUtils.isEmpty(fromPage) && fromPage != null) {
					if (fromPage.equals("home")) {
						params.put("da_src", "poiSerchPG.setHomeBt");
					} else if (fromPage.equals("company")) {
						params.put("da_src", "poiSerchPG.setComBt");
					}
				}
				MProgressDialog.show(getActivity(), null, "正在检索", new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (searchCallback != null) {
							SearchControl.cancelRequest(searchCallback);
						}
					}
				});
				searchCallback = new SearchCallback();
				SearchControl.searchRequest(
						new OneSearchWrapper(value, String.valueOf(0), 0, MapInfoProvider.getMapInfo().getMapBound(),
								(int) MapInfoProvider.getMapInfo().getMapLevel(), getCurrentPoint(), params),
						searchCallback);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Back leaves without a result. Save logs a statistic and searches the text. Clear empties the
	 * input, which fires the TextWatcher, hides the keyboard and shows the full history. The last
	 * two cases open the map picker and favorites.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_searchbox_search_back:
				hideKeyboard();
				getTask().goBack();
				break;
			case R.id.tv_searchbox_history_search:
				ControlLogStatistics.getInstance().addLog("myCommonPlacePG.save");
				doSearch();
				break;
			case R.id.iv_searchbox_search_clean:
				searchInput.setText("");
				cleanButton.setVisibility(View.GONE);
				InputMethodManager im = (InputMethodManager) searchInput.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				clearListItems();
				loadSearchHistory("");
				suggestionAdapter.notifyDataSetChanged();
				break;
			case R.id.mapselect_container:
				navigateToSelectPoint();
				break;
			case R.id.favorite_container:
				navigateToFavorite();
				break;
		}
	}

	/**
	 * Tests the raw text, so a field of only spaces counts as non-empty here although the search
	 * key is trimmed.
	 */
	private boolean isSearchEmpty() {
		return TextUtils.isEmpty(searchInput.getText().toString());
	}

	private void handleHistoryList(ArrayList<HashMap<String, String>> list) {
	}

	private String toJsonString(ArrayList<HashMap<String, String>> list) {
		JSONObject json = new JSONObject();
		return json.toString();
	}

	/**
	 * Row view for the multi-result chooser. It reads the name and addr keys of each result map,
	 * hides the subtitle when addr is empty, and reuses rows through the view holder kept in the
	 * tag.
	 */
	public class CommonAddrAdapter extends SimpleAdapter {
		private Context context;
		private ArrayList<HashMap<String, String>> listItems;

		public CommonAddrAdapter(Context context, ArrayList<HashMap<String, String>> listItems) {
			super(context, listItems, 0, null, null);
			this.context = context;
			this.listItems = listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommonAddrViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.auto_common_sug_item, parent, false);
				convertView.setClickable(false);
				holder = new CommonAddrViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_title);
				holder.infoView = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_info);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_multiline_left_image);
				holder.dividerView = (ImageView) convertView.findViewById(R.id.divider_line);
				convertView.setTag(holder);
			} else {
				holder = (CommonAddrViewHolder) convertView.getTag();
			}

			holder.dividerView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(listItems.get(position).get("name"));
			holder.titleView.setGravity(Gravity.LEFT);
			holder.titleView.setPadding(0, 0, 0, 0);
			String subTitle = listItems.get(position).get("addr");
			if (!TextUtils.isEmpty(subTitle)) {
				holder.infoView.setVisibility(View.VISIBLE);
				holder.infoView.setText(subTitle);
			} else {
				holder.infoView.setVisibility(View.GONE);
			}
			holder.iconView.setVisibility(View.VISIBLE);
			return convertView;
		}

		/*
		 * 每一条item所要显示的结果
		 */
		private class CommonAddrViewHolder {
			public TextView titleView;
			public TextView infoView;
			public ImageView iconView;
			public ImageView dividerView;
		}
	}

	/*
	 * 显示搜索结果的list
	 */

	public class SuggestionAdapter extends SimpleAdapter {
		private Context context;
		private ArrayList<HashMap<String, Object>> listItems;

		/**
		 * Keeps the same list object as the page, so notifyDataSetChanged after listItems changes
		 * redraws the new rows.
		 */
		public SuggestionAdapter(Context context, ArrayList<HashMap<String, Object>> listItems, int layoutResId,
				String[] from, int[] to) {
			super(context, listItems, layoutResId, from, to);
			this.context = context;
			this.listItems = listItems;
		}

		/**
		 * Renders a row from its map: title and subtitle are parsed as Html, missing values become
		 * empty strings, and a missing type counts as 1. Type 4 shows the location icon and no
		 * subtitle. Other types use the search icon, replaced by the history icon for type 0 or
		 * the place icon for type 1 when a subtitle exists. Every visibility is reset first
		 * because reused rows keep the previous row's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SuggestionViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.auto_common_sug_item, parent, false);
				convertView.setClickable(false);
				holder = new SuggestionViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_title);
				holder.infoView = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_info);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_multiline_left_image);
				holder.dividerView = (ImageView) convertView.findViewById(R.id.divider_line);
				convertView.setTag(holder);
			} else {
				holder = (SuggestionViewHolder) convertView.getTag();
			}
			String title = "";
			String des = "";
			int type = 1;
			HashMap<String, Object> data = listItems.get(position);
			if (!TextUtils.isEmpty((String) data.get("ItemTitle"))) {
				title = (String) data.get("ItemTitle");
			}
			if (!TextUtils.isEmpty((String) data.get("ItemText"))) {
				des = (String) data.get("ItemText");
			}
			if (data.containsKey("type") && data.get("type") != null) {
				type = (Integer) data.get("type");
			}
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setGravity(Gravity.LEFT);
			holder.titleView.setPadding(0, 0, 0, 0);
			holder.infoView.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.VISIBLE);

			// Only the last row hides its divider; a single row is also the last.
			if (position == getCount() - 1) {
				holder.dividerView.setVisibility(View.GONE);
			}

			if (type == 4) {
				holder.titleView.setText(Html.fromHtml(title));
				holder.iconView.setImageResource(R.drawable.route_search_my_location);
				holder.infoView.setVisibility(View.GONE);
			} else {
				holder.titleView.setText(Html.fromHtml(title));
				if (!TextUtils.isEmpty(des)) {
					holder.infoView.setText(Html.fromHtml(des));
				} else {
					holder.infoView.setVisibility(View.GONE);
				}
				holder.iconView.setImageResource(R.drawable.auto_route_poi_sousuo_icon);
				if (type == 0) {
					if (!TextUtils.isEmpty(des)) {
						holder.iconView.setImageResource(R.drawable.auto_route_poi_lishi_icon);
					}
				} else if (type == 1) {
					if (!TextUtils.isEmpty(des)) {
						holder.iconView.setImageResource(R.drawable.auto_route_poi_loc_icon);
					}
				}
			}
			return convertView;
		}

		private void applyBackground(int position, View convertView, SuggestionViewHolder holder) {
			if (getCount() == 1) {
				convertView.setBackgroundResource(R.drawable.poihome_bg_card);
				holder.dividerView.setVisibility(View.GONE);
			} else {
				convertView.setBackgroundResource(backgroundResIdFor(position));
				if (position == getCount() - 1) {
					holder.dividerView.setVisibility(View.GONE);
				}
			}
		}

		private int backgroundResIdFor(int position) {
			return position == 0 ? R.drawable.poisearch_bg_top : position == getCount() - 1 ? R.drawable.poisearch_bg_bottom
					: R.drawable.poisearch_bg_mid;
		}

		private class SuggestionViewHolder {
			public TextView titleView;
			public TextView infoView;
			public ImageView iconView;
			public ImageView dividerView;
		}
	}

	/**
	 * Filters the full search result in the background and then acts on it on the main thread.
	 * items gets only entries with a name and a geo whose poi type is neither 2 nor 4;
	 * allHistoryItems gets every named entry. An entry that passes both tests is the same map
	 * object in both lists.
	 */
	private class PoiResultParseTask extends AsyncTask {
		String[] names = null;
		String[] geos = null;
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

		@Override
		protected Object doInBackground(Object[] params) {
			return parseContents(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((Integer) result);
		}

		/**
		 * Any exception, such as a missing poiResult, is logged and ends the loop early, keeping
		 * the rows gathered so far; the return value is 0 in every case.
		 */
		protected Integer parseContents(Object... args) {
			try {
				names = new String[poiResult.getContentsCount()];
				geos = new String[poiResult.getContentsCount()];
				for (int i = 0; i < poiResult.getContentsCount(); i++) {
					PoiResult.Contents content = poiResult.getContents(i);
					HashMap<String, String> mItem = new HashMap<String, String>();
					new HashMap<String, String>();
					if (!TextUtils.isEmpty(content.getName()) && !TextUtils.isEmpty(content.getGeo())
							&& content.getPoiType() != 2 && content.getPoiType() != 4) {
						names[i] = content.getName();
						geos[i] = content.getGeo();
						mItem.put("name", content.getName());
						mItem.put("addr", content.getAddr());
						mItem.put("geo", content.getGeo());
						mItem.put("uid", content.getUid());
						items.add(mItem);
					}

					if (!TextUtils.isEmpty(content.getName())) {
						mItem.put("name", content.getName());
						mItem.put("addr", content.getAddr());
						mItem.put("geo", content.getGeo());
						mItem.put("uid", content.getUid());
						allHistoryItems.add(mItem);
					}
				}
				if (needNavigateBack) {
					handleHistoryList(allHistoryItems);
				}
			} catch (Exception e) {
				LogUtil2.logException(this.getClass().getName(), e.getMessage(), e);
			}
			return 0;
		}

		/**
		 * A single remaining result is used at once. None gives a toast. Several open
		 * AutoAddrSelectPage after its title, place list, click listener, adapter and source are
		 * set through its static setters.
		 */
		protected void showResult(Integer result) {
			final CommonAddrAdapter adapter = new CommonAddrAdapter(context, items);
			if (items != null) {
				if (items.size() == 1) {
					// ADD_NEW is checked before the guide bubble here, the reverse of
					// onFavoriteResult.
					if (TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
						Bundle goBackBundle = getGoBackBundle(items.get(0).get("name"), geoToPoint(items.get(0).get(
								"geo")));
						getTask().goBack(goBackBundle);
					} else if (fromGuideBubble) {
						PoiOverlayHelper.showPoi(geoToPoint(items.get(0).get("geo")), items.get(0).get("name"));
						saveCommonAddr(items.get(0).get("name"), items.get(0).get("addr"), items.get(0).get("geo"),
								items.get(0).get("uid"));
					} else {
						saveCommonAddr(items.get(0).get("name"), items.get(0).get("addr"), items.get(0).get("geo"),
								items.get(0).get("uid"));
					}
				} else if (items.isEmpty()) {
					Toast.makeText(context, "未找到结果，请确保名称无误后重试。", Toast.LENGTH_SHORT).show();
				} else {
					// comeFrom "set_home" or "homeSet", or "set_company" or "companySet", forces
					// fromPage so the later save targets home or company.
					if (!TextUtils.isEmpty(comeFrom)) {
						if (comeFrom.equals("set_home") || comeFrom.equals("homeSet")) {
							fromPage = "home";
						} else if (comeFrom.equals("set_company") || comeFrom.equals("companySet")) {
							fromPage = "company";
						}
					}
					AutoAddrSelectPage.setTitleText("您要找的是：");
					AutoAddrSelectPage.setPlaceInfo(allHistoryItems);
					AutoAddrSelectPage.setItemClickListener(new AutoAddrSelectPage.OnAddressItemClickListener() {
						// Indexes items, the filtered list the adapter shows, by the tapped
						// position. The chooser's record is removed from the back stack before
						// saving, so going back skips that page.
						@Override
						public void onAddressItemClick(int which, String comeFrom) {
							hideKeyboard();
							HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(),
									AutoAddrSelectPage.class.getName());
							getTask().getTaskManager().removeStackRecord(record);
							// Here comeFrom is the listener's argument, which shadows the field of
							// the same name.
							if (!TextUtils.isEmpty(comeFrom)) {
								if (comeFrom.equals("set_home") || comeFrom.equals("homeSet")) {
									fromPage = "home";
								} else if (comeFrom.equals("set_company") || comeFrom.equals("companySet")) {
									fromPage = "company";
								}
							}
							if (TextUtils.equals(fromType, TRAFFIC_REMIND_SETTING_PAGE_FROM_TYPE_ADD_NEW)) {
								Bundle goBackBundle = getGoBackBundle(items.get(which).get("name"), geoToPoint(items
										.get(which).get("geo")));
								getTask().goBack(goBackBundle);
							} else if (fromGuideBubble) {
								PoiOverlayHelper.showPoi(geoToPoint(items.get(which).get("geo")),
										items.get(which).get("name"));
								saveCommonAddr(items.get(which).get("name"), items.get(which).get("addr"),
										items.get(which).get("geo"), items.get(which).get("uid"));
							} else {
								saveCommonAddr(items.get(which).get("name"), items.get(which).get("addr"), items.get(
										which).get("geo"), items.get(which).get("uid"));
							}
						}
					});
					AutoAddrSelectPage.setListAdapter(adapter);
					AutoAddrSelectPage.setSource(comeFrom);
					hideKeyboard();
					Bundle bundle = new Bundle();
					TaskManagerFactory.getTaskManager().navigateTo(context, AutoAddrSelectPage.class.getName(), bundle);
				}
			}
		}
	}

}
