/*
 * Runs the input page where a driver picks a route point. The driver can type a keyword, tap a
 * suggestion or history row, tap a quick-category button or use a home/company shortcut. Most of
 * these paths store the choice on the shared RouteSearchController singleton and then call
 * navigateToRouteResult, which opens HiCarRouteResultPage. Typed text goes through
 * SearchTextWatcher into handleTextChangedEvent, which asks the presenter for online suggestions.
 * Results come back either through searchCallback or, via RouteSearchModel's listener list,
 * through update; both hand successful result keys to handleSuccess. View setup is deferred to
 * LooperTasks posted from onCreateView, onViewCreated and onResume, so view fields stay null until
 * those tasks run.
 */
package com.baidu.hicar.poi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.RouteSearchInputPresenter;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.newpoi.home.press.PressAlphaListener;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RouteSearchPerfTracker;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.search.RouteSearchSession;
import com.baidu.baidumaps.ugc.shortcut.AddressUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.hicar.route.ui.HiCarRouteResultPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.RegisterPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.SceneStackManager;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.perf.PerformanceReporter;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.stats.UserActionStatistics;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Registered for the MapsActivity task. It implements OnClickListener for the eight quick-category
 * containers and Observer so that RouteSearchModel can push results into update.
 */
@RegisterPage(taskName = "com.baidu.baidumaps.MapsActivity")
@SuppressLint("NewApi")
public class HicarRouteSearchPage extends BasePage implements View.OnClickListener, Observer {

    /**
     * Argument keys. readArguments reads IS_DO_SEARCH, KEY_WORD, NEED_LOCXY and
     * THROUGH_HINT_INDEX. SEARCHINPUT_ISHASUPDATE is written into outgoing bundles by
     * navigateToRouteResult and restoreFromBackward.
     */
    public static final String IS_DO_SEARCH = "is_do_search";
    public static final String KEY_WORD = "keyword";
    public static final String NEED_LOCXY = "isNeedLocXY";
    public static final String SEARCHINPUT_ISHASUPDATE = "searchinput_isHasUpdate";
    public static final String SEARCHINPUT_SUGCHILD = "searchinput_sugchild";
    public static final String THROUGH_HINT_INDEX = "TroughIndex";
    /**
     * Cap that every loadSuggestions call in this page passes on to buildSuggestionList.
     */
    public static final int MAX_HISTORY_COUNT = 30;
    /**
     * Layout weight given to the map-select button by initMapSelectButton when the screen is not
     * wide.
     */
    public static final float WEIGHT = 1.5f;

    /**
     * Values for pendingAction. handlePendingAction acts on one of them during resume and then
     * resets the field to -1, which means nothing is pending.
     */
    private static final int PENDING_MAP_POINT = 1;
    private static final int PENDING_BACKWARD = 2;
    /**
     * Static so that getInputTextTye can be called without an instance. readArguments overwrites
     * it with startEndType, so it holds the value from whichever page instance read its arguments
     * last.
     */
    private static int inputTextType = 0;
    /**
     * Presenter that builds suggestion lists and result bundles, runs suggestion searches and
     * selects POIs; onResume recreates it if it is null.
     */
    private RouteSearchInputPresenter helper = null;
    private int pendingAction = -1;
    private View rootView = null;
    private TextView historyView = null;

    private View confirmSepLine = null;

    /*
     * 是否需要返回地点的经纬度信息
     */
    private boolean needLocXY = false;
    /*
     * 当前搜索关键字
     */
    private String currentKeyword = "";
    private EditText searchInput = null;
    private ImageView clearButton = null;
    private View quickSelView = null;
    private LinearLayout animationContainer = null;

    /**
     * Route type from helper.getRouteType, refreshed on each resume that is not a back navigation.
     * handleTextChangedEvent maps it to a suggestion type code, and prepareRouteSearchParam
     * forwards it as from_page_type.
     */
    private int sugType = 0;
    /**
     * When true, navigateToRouteResult asks the controller to run the route search before opening
     * the result page.
     */
    private boolean doSearch;
    /**
     * Kept so that the city chooser can be dismissed from its own item click or in onDestroy.
     */
    private Dialog cityDialog = null;
    private RecyclerView hotkeyList = null;
    private View placeholderView = null;

    /**
     * Filled only in restoreFromBackward after RouteHelper returns fresh items; until then the
     * shortcut click listeners pass null to applyHomeCompany.
     */
    private HashMap<String, Object> homeParams;
    private HashMap<String, Object> companyParams;
    /**
     * Latest online suggestion response, stored by handleSuccess for result key 13 and cleared on
     * every text change so that loadSuggestions does not merge a response meant for older text.
     */
    private SusvrResponse poiResponse;
    /**
     * 0, 1 or 2, read from input_start_end with 1 as the default. applyInputHint uses it to pick
     * the start, end or pass-point hint, and every controller setter in this page receives it to
     * fill that slot.
     */
    private int startEndType = 1;
    /**
     * Starting text from the KEY_WORD argument. applyInputHint puts it in the input, and
     * afterTextChanged clears it, so a later applyInputHint shows the hint instead of the old
     * word.
     */
    private String keyword = "";
    /**
     * -1 when the argument is absent; only a value above 0 is appended to the pass-point hint.
     */
    private int throughIndex = -1;
    /**
     * Replaced on every loadSuggestions call and read by SugItemClickHandler to ignore clicks
     * while the list is empty.
     */
    private List<SuggestItem> sugList = new ArrayList<>();
    private SugAdapter sugAdapter;
    /**
     * True until getInputText is first called. That first call returns an empty string and clears
     * the flag, so the first suggestion list is built as if the input were empty, even when the
     * text was prefilled.
     */
    private boolean firstInput = true;

    /**
     * Sent to the result page as SEARCHINPUT_ISHASUPDATE; both back paths set it to false before
     * leaving.
     */
    private boolean hasUpdate = true;
    ViewStub stubView;

    /**
     * For search or enter it consumes both the down and the up event. Only the down event submits,
     * and only when the input holds text.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchInput != null
                            && !TextUtils.isEmpty(searchInput.getText().toString())) {
                        onSearchSubmit();
                    }
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Handles the soft keyboard's search action and reports it handled even when the input is
     * empty, in which case nothing is submitted.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchInput != null
                        && !TextUtils.isEmpty(searchInput.getText().toString())) {
                    onSearchSubmit();
                }
                handled = true;
            }
            return handled;
        }
    };

    /**
     * home/company btn click listener.
     */
    private final View.OnClickListener settingClickListener = new View.OnClickListener() {
        // Installed when a shortcut is not in guess mode. It routes at once with the stored home
        // or company parameters and logs which shortcut was used.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_container:
                    applyHomeCompany(homeParams);
                    ControlLogStatistics.getInstance().addLog(
                            "RouteSearchInputPG.settingHomeClick");
                    break;
                case R.id.company_container:
                    applyHomeCompany(companyParams);
                    ControlLogStatistics.getInstance().addLog(
                            "RouteSearchInputPG.settingCompanyClick");
                    break;
            }
        }
    };

    /**
     * Installed when initHomeButton or initCompanyButton gets isDig true. Instead of routing, it
     * opens HicarGuessPoiPage with "from" set to home or company.
     */
    private final View.OnClickListener guessClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle b1 = new Bundle();
            switch (v.getId()) {
                case R.id.home_container:
                    b1.putString("from", "home");
                    TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
                            HicarGuessPoiPage.class.getName(), b1);
                    ControlLogStatistics.getInstance().addLog(
                            "RouteSearchInputPG.guessHomeClick");
                    break;
                case R.id.company_container:
                    b1.putString("from", "company");
                    TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
                            HicarGuessPoiPage.class.getName(), b1);
                    ControlLogStatistics.getInstance().addLog(
                            "RouteSearchInputPG.guessCompanyClick");
                    break;
            }
        }
    };

    /**
     * Callback passed to both keyword searches and suggestion searches. On success it re-reads the
     * typed response from RouteSearchModel and shares handleSuccess with update; on failure it
     * shows the model's error text.
     */
    private SearchResponse searchCallback = new SearchResponse() {

        @Override
        public void onSearchComplete(SearchResponseResult searchResult) {
            // Converts the raw result type into the key space that handleSuccess switches on.
            int type = SearchControl.typeToResultKey(searchResult.getResultType());
            SearchModelResponse result = RouteSearchModel.getInstance().refreshResponse(type);
            if (result.success) {
                handleSuccess(type);
            } else {
                MToast.show(AppContext.getContext(), result.errorInfo);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            if (error != null) {
                switch (SearchControl.typeToResultKey(error.getResultType())) {
                    case 13:
                        // 联想检索不显示错误信息
                        break;
                    default: {
                        String searchErrorInfo =
                                SearchResolver.getInstance().getSearchErrorInfo(
                                        error.getErrorCode());
                        // Closes the progress dialog opened by searchKeyword before showing the
                        // error toast.
                        MProgressDialog.dismiss();
                        MToast.show(AppContext.getContext(), searchErrorInfo);
                        break;
                    }
                }
            }
        }

    };

    /**
     * Returns false, so the touched view still handles the event after the keyboard is hidden.
     */
    private View.OnTouchListener touchHideListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideSoftKeyboard();
            return false;
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the layout size when the keyboard opens and moves the window so the
        // focused input stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        helper = new RouteSearchInputPresenter();
        // Registered here and removed in onDestroy; update is called for every model change in
        // between.
        RouteSearchModel.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated, so the setup task
        // below also runs only once per page instance.
        if (rootView == null) {
            // Inflating through a themed wrapper of the application context applies the hicar
            // search style regardless of the activity's theme.
            Context ctxWithTheme = new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.hicar_search_style);
            rootView = inflater.cloneInContext(ctxWithTheme).inflate(R.layout.hicar_routesearch_input, container, false);
            // Arguments and views are set up in a deferred task, so searchInput, hotkeyList,
            // clearButton and the rest are null until it runs.
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    readArguments();
                    initViews();
                }
            }, ScheduleConfig.forSetupData());

        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // applyInputHint uses searchInput without a null check, so it depends on the setup task
        // from onCreateView having run first.
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                applyInputHint();
            }
        }, ScheduleConfig.forSetupData());
    }

    /**
     * init views.
     */
    private void initViews() {
        searchInput = (EditText) rootView.findViewById(R.id.edittext_searchbox_search_input);
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size, so
        // the bounds are set explicitly to 40 by 46 pixels first.
        Drawable drawable = getResources().getDrawable(R.drawable.hicar_search_icon);
        drawable.setBounds(0, 0, 40, 46);
        searchInput.setCompoundDrawables(drawable, null, null, null);

        searchInput.addTextChangedListener(new SearchTextWatcher());

        searchInput.setOnKeyListener(keyListener);

        searchInput.setOnEditorActionListener(editorActionListener);

        // A tap focuses the field and opens the keyboard explicitly, since focus alone may not
        // bring the keyboard up.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                searchInput.requestFocus();
                imm.showSoftInput(searchInput, 0);
            }
        });

        if (isStartPointMode()) {
            searchInput.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.iv_searchbox_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.back");
                // The back arrow clears hasUpdate and returns with the presenter's bundle for the
                // current start/end type.
                hasUpdate = false;
                Bundle bundle = helper.buildBundle(startEndType);
                getTask().goBack(bundle);
            }
        });

        clearButton = (ImageView) rootView.findViewById(R.id.iv_searchbox_search_clean);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires SearchTextWatcher, which restores the quick buttons and
                // rebuilds the local suggestion list.
                setTextSafely(searchInput, "");
            }
        });
        hotkeyList = (RecyclerView) rootView.findViewById(R.id.ListView_navsearch_hotkey);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        hotkeyList.setLayoutManager(manager);
        historyView = (TextView) rootView.findViewById(R.id.tv_searchbox_history_search);
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This view acts as the confirm button; updateClearVisibility shows it only while
                // the input has text.
                onSearchSubmit();
            }
        });

        confirmSepLine = rootView.findViewById(R.id.confirm_sep_line);
        animationContainer = (LinearLayout) rootView.findViewById(R.id.llAnimationContainer);
        animationContainer.setVisibility(View.VISIBLE);
        hotkeyList.setOnTouchListener(touchHideListener);
        historyView.setOnTouchListener(touchHideListener);
        rootView.findViewById(R.id.iv_searchbox_search_back).setOnTouchListener(touchHideListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated because this page can be resumed with no presenter.
        if (helper == null) {
            helper = new RouteSearchInputPresenter();
        }
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                handlePendingAction();
            }
        }, ScheduleConfig.uiPage(HicarRouteSearchPage.class.getName()));
        // A back navigation restores data from the returning page and reapplies the hint. A fresh
        // entry instead refreshes sugType and inflates the quick-category buttons, which is the
        // only path that sets quickSelView.
        if (isNavigateBack()) {
            restoreFromBackward();
            applyInputHint();
        } else {
            LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                @Override
                public void run() {
                    refreshSugType();
                    initQuickWordButtons();
                }
            }, ScheduleConfig.uiPage(HicarRouteSearchPage.class.getName()));
        }
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask(1000) {
            @Override
            public void run() {
            }
        }, ScheduleConfig.uiPage(HicarRouteSearchPage.class.getName()));
    }

    /**
     * Only PENDING_MAP_POINT and PENDING_BACKWARD lead to work. Resetting the field to -1
     * afterwards keeps a later resume from repeating the action.
     */
    private void handlePendingAction() {

        if (pendingAction == PENDING_MAP_POINT) {
            applyMapPoint();
        }
        if (pendingAction == PENDING_BACKWARD) {
            checkBackwardArgs();
        }
        pendingAction = -1;
    }

    private void refreshSugType() {
        sugType = helper.getRouteType();
        onPageTypeUpdated();
    }

    /**
     * Runs inside the setup task. A missing bundle leaves every field at its default. keyword may
     * come back null, which applyInputHint treats as empty.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            needLocXY = bundle.getBoolean(NEED_LOCXY, false);
            throughIndex = bundle.getInt(THROUGH_HINT_INDEX, -1);
            doSearch = bundle.getBoolean(IS_DO_SEARCH, false);
            startEndType = bundle.getInt("input_start_end", 1);
            keyword = bundle.getString(KEY_WORD);
            inputTextType = startEndType;
        }
    }

    /**
     * Either prefills the starting keyword or clears the text and sets the hint for start (0), end
     * (1) or pass point (2). setTextSafely fires the watcher either way. selectAll lets the first
     * keystroke replace the prefilled word.
     */
    private void applyInputHint() {
        if (!TextUtils.isEmpty(keyword)) {
            setTextSafely(searchInput, keyword);
        } else {
            setTextSafely(searchInput, "");
            switch (startEndType) {
                case 0:
                    searchInput.setHint(R.string.input_text_set_startpoint);
                    break;
                case 1:
                    searchInput.setHint(R.string.hicar_input_text_set_endpoint);
                    break;
                case 2:
                    // With throughIndex 3 the hint is the pass-point label followed by 3; with 0
                    // or -1 the label stands alone.
                    searchInput.setHint(getResources().getString(R.string.input_text_passpoint)
                            + (throughIndex > 0 ? +throughIndex : "")
                    );
                    break;
                default:
                    break;
            }
        }
        searchInput.selectAll();
        if (quickSelView != null) {
            quickSelView.setVisibility(View.VISIBLE);
        }
    }

    public static int getInputTextTye() {
        return inputTextType;
    }

    /**
     * Despite the name, toggles the confirm view and its separator line; the clear button itself
     * is toggled in afterTextChanged.
     */
    private void updateClearVisibility() {
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            historyView.setVisibility(View.VISIBLE);
            confirmSepLine.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
            confirmSepLine.setVisibility(View.GONE);
        }
    }

    private void onPageTypeUpdated() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }


    @Override
    public boolean onBackPressed() {
        // Clears hasUpdate and returns true so this page consumes the back press; the go-back call
        // here carries no bundle.
        Bundle backArgs = new Bundle();
        setBackwardArguments(backArgs);
        hasUpdate = false;
        getTask().goBack();

        return true;
    }

    /**
     * 隐藏键盘.
     */
    public void hideSoftKeyboard() {
        // Hides the keyboard only when the input method is active for searchInput; getActivity
        // must not be null here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (searchInput != null) {
            if (imm.isActive(searchInput)) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        }
    }

    private boolean isKeywordEmpty() {
        return TextUtils.isEmpty(searchInput.getText().toString());
    }

    private void onMyLocationInput() {
    }

    /**
     * Stores the picked entry on the controller for the current start/end slot and routes.
     */
    private void applySuggestion(SuggestionHistoryInfo poi, boolean needClearSug) {
        RouteSearchController.getInstance().setSug(poi, startEndType);
        navigateToRouteResult();
    }

    public boolean isPointValid(Point pt) {
        // Both integer coordinates must be above 1: (2, 2) passes, while (0, 0) and (1, 5) fail.
        return pt != null && pt.getIntX() > 1 && pt.getIntY() > 1;
    }

    private void clearHistory() {
        // Clears the stored POI history and the presenter cache, hides the list, then rebuilds it
        // from what is left.
        FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
        helper.clearSugCache();
        hotkeyList.setVisibility(View.GONE);

        loadSuggestions(MAX_HISTORY_COUNT);
    }

    private void onSearchSubmit() {
        String key = searchInput.getText().toString().trim();
        // With needLocXY set, the literal "my location" label routes from the current position.
        // Any other non-empty key under 100 characters starts a POI search with city 0, and longer
        // keys do nothing. Without needLocXY the typed text is saved and routed at once, after the
        // start time and perf markers are recorded.
        if (needLocXY) {
            if ("我的位置".equals(key)) {
                RouteSearchController.getInstance().useMyLocation();
                navigateToRouteResult();
            } else if (key.length() < 100 && !TextUtils.isEmpty(key)) {
                searchKeyword(key, 0);
            }
        } else {
            ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.searchButton");
            PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:CLICK",
                    System.currentTimeMillis());
            RouteSearchPerfTracker.startRouteSearchFromConfirm();
            searchAndSaveKeyword();
        }
    }

    public void saveKeyword() {
        // Text is trimmed first, and blank input leaves the controller's keyword unchanged.
        String key = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            RouteSearchController.getInstance().setKeyWord(key, startEndType);
        }
    }

    private void searchKeyword(String key, int cityId) {
        // Shows a cancellable progress dialog and remembers the key so that showCityPicker can
        // repeat the search in a chosen city.
        MProgressDialog.show(getActivity(), null, "正在检索", helper.cancelListener);
        currentKeyword = key;
        RouteSearchManager.getInstance().searchKeyword(key, cityId, searchCallback);
    }

    private void searchKeywordInCity(String key, int cityId) {
        // Same search as searchKeyword; the city chooser uses it with a real city code.
        MProgressDialog.show(getActivity(), null, "正在检索", helper.cancelListener);
        currentKeyword = key;
        RouteSearchManager.getInstance().searchKeyword(key, cityId, searchCallback);
    }

    private void searchAndSaveKeyword() {
        saveKeyword();
        navigateToRouteResult();
    }

    private void initQuickWordButtons() {
        // The stub can be inflated only once and then leaves the hierarchy, hence the null check
        // on later resumes.
        stubView = (ViewStub) rootView.findViewById(R.id.navi_stub4);
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
        }

        quickSelView = rootView.findViewById(R.id.quickSelView);
        quickSelView.setOnTouchListener(touchHideListener);

        // All eight containers go to this page's onClick, which maps each id to a category
        // keyword.
        rootView.findViewById(R.id.gasstation_container).setOnClickListener(this);
        rootView.findViewById(R.id.food_container).setOnClickListener(this);
        rootView.findViewById(R.id.stop_container).setOnClickListener(this);
        rootView.findViewById(R.id.wc_container).setOnClickListener(this);
        rootView.findViewById(R.id.service_container).setOnClickListener(this);
        rootView.findViewById(R.id.carwash_container).setOnClickListener(this);
        rootView.findViewById(R.id.coffee_container).setOnClickListener(this);
        rootView.findViewById(R.id.vehicle_maintenance_container).setOnClickListener(this);
    }

    private void initMapSelectButton() {
        LinearLayout mSelectPointButton =
                (LinearLayout) rootView.findViewById(R.id.mapselect_container);
        // On narrow screens the button is given full width and weight WEIGHT; on wide screens it
        // keeps its layout parameters.
        if (!ScreenUtils.isWideScreen(getActivity())) {
            mSelectPointButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    HicarRouteSearchPage.WEIGHT));
        }
        mSelectPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog(
                        "RouteSearchInputPG.locationMapButton");
                openMapPicker();
            }
        });
        mSelectPointButton.setOnTouchListener(PressAlphaListener.createDefault());
    }

    private void initHomeButton(boolean isDig) {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.home_container);
        // isDig true swaps in the home icon and opens the guess page on tap. False routes with
        // homeParams directly. Each case logs which mode was shown.
        if (isDig) {
            ImageView view = (ImageView) rootView.findViewById(R.id.home_route_icon);
            view.setImageDrawable(getResources().getDrawable(R.drawable.poihome_icon_home));
            btn.setOnClickListener(guessClickListener);
            ControlLogStatistics.getInstance()
                    .addLog("RouteSearchInputPG.guessHomeShow");
        } else {
            btn.setOnClickListener(settingClickListener);
            ControlLogStatistics.getInstance()
                    .addLog("RouteSearchInputPG.settingHomeShow");
        }
        btn.setVisibility(View.VISIBLE);
        btn.setOnTouchListener(PressAlphaListener.createDefault());
    }

    private void initCompanyButton(boolean isDig) {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.company_container);
        // Same pattern as initHomeButton for the company shortcut, with the company icon and
        // companyParams.
        if (isDig) {
            ImageView view = (ImageView) rootView.findViewById(R.id.company_route_icon);
            view.setImageDrawable(getResources().getDrawable(R.drawable.poihome_icon_company));
            btn.setOnClickListener(guessClickListener);
            ControlLogStatistics.getInstance()
                    .addLog("RouteSearchInputPG.guessCompanyShow");
        } else {
            btn.setOnClickListener(settingClickListener);
            ControlLogStatistics.getInstance()
                    .addLog("RouteSearchInputPG.settingCompanyShow");
        }
        btn.setVisibility(View.VISIBLE);
        btn.setOnTouchListener(PressAlphaListener.createDefault());
    }

    protected void handleTextChangedEvent(String key) {
        // Does nothing when the page is detached, the network is unavailable or the key is empty.
        if (getActivity() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        } else {
            int type = 2;
            // sugType 0 becomes suggestion type 3, 1 becomes 2, 2 becomes 4, and any other value
            // keeps 2.
            switch (sugType) {
                case 0:
                    type = 3;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 4;
                    break;
            }
            if (helper.searchSuggestion(key, startEndType, type, searchCallback)) {
            }
        }
    }

    private void loadSuggestions(int maxCount) {
        // Builds the list from the current input (empty on the first call), the latest online
        // response, the start/end type and the cap.
        sugList.clear();
        sugList = helper.buildSuggestionList(getInputText(), poiResponse, startEndType, maxCount);
        if (sugAdapter == null) {
            // The adapter is created once and reused. Its item click handler is replaced on every
            // call.
            sugAdapter = new SugAdapter(getActivity(), new SugSelectListener() {
                @Override
                public void onSugComplete(int type, String text) {
                    // Strips the highlight markup before filling the input. setText fires the
                    // watcher, which then asks for suggestions for the completed text.
                    String input = Html.fromHtml(text).toString();
                    searchInput.setText(input);
                    searchInput.setSelection(input.length());

                    ControlLogStatistics.getInstance().addArg(
                            "type", type == 1 ? "online" : "history");
                    ControlLogStatistics.getInstance()
                            .addLog("RouteSearchInputPG.sugComplete");
                }

                @Override
                public void onChildSugClick(int pos, int index, int type,
                              String text, String des, String codeKey,
                              SusvrResponse.PoiElement.SubPoi subPoi, String log) {
                    ControlLogStatistics.getInstance().addArg("pos", pos);
                    ControlLogStatistics.getInstance().addArg("group", index);
                    ControlLogStatistics.getInstance().addArg("type", type);
                    ControlLogStatistics.getInstance()
                            .addLog("RouteSearchInputPG.childSug");
                    // Builds a history entry for a sub-POI row: codeKey goes into fbid, and the
                    // sub-POI uid goes into bid. uid is set only when codeKey is non-empty, and
                    // the node type is fixed at 4.
                    SuggestionHistoryInfo data = new SuggestionHistoryInfo();
                    data.setTitle(text);
                    data.setAddword(des);
                    if (!TextUtils.isEmpty(codeKey)) {
                        data.setFbid(codeKey);
                    }
                    if (!TextUtils.isEmpty(subPoi.getUid())) {
                        data.setBid(subPoi.getUid());
                    }
                    if (!TextUtils.isEmpty(codeKey)) {
                        data.setUid(subPoi.getUid());
                    }
                    data.setType(type);
                    data.setSubNodeType(4);
                    // Location-only requests run a keyword search on the title instead of routing
                    // straight to the entry.
                    if (needLocXY) {
                        searchKeyword(data.getTitle(), 0);
                    } else {
                        applySuggestion(data, true);
                    }
                }

            });
        }
        sugAdapter.setOnItemClickListener(new SugItemClickHandler());

        // Tells the adapter whether the list is showing results for typed text or for an empty
        // input.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            sugAdapter.setHasKeyword(true);
        } else {
            sugAdapter.setHasKeyword(false);
        }

        sugAdapter.setData(sugList);
        hotkeyList.setAdapter(sugAdapter);
        hotkeyList.setVisibility(View.VISIBLE);

        // A null or empty list hides the view that was made visible just above.
        if (sugList == null) {
            hotkeyList.setVisibility(View.GONE);
        } else if (sugList != null && sugList.size() == 0) {
            hotkeyList.setVisibility(View.GONE);
        } else {
            hotkeyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns "" the first time and clears firstInput; later calls return the live text, or "" if
     * the input is not ready.
     */
    private String getInputText() {
        String input = "";
        if (firstInput) {
            firstInput = false;
        } else {
            if (searchInput != null && searchInput.getText() != null) {
                input = searchInput.getText().toString();
            }
        }
        return input;
    }

    /**
     * Requests focus, sets the text and moves the caret to the end; any exception from the widget
     * is swallowed. The text change fires SearchTextWatcher.
     */
    private void setTextSafely(EditText textView, String text) {
        if (textView != null) {
            textView.requestFocus();
            try {
                textView.setText(text);
                textView.setSelection(textView.getText().toString().length());
            } catch (Exception e) {

            }
        }
    }

    private boolean handleStartEndChoice() {
        // Hands the choice to the presenter for the current slot; any other startEndType does
        // nothing, and the method returns true in every case.
        switch (startEndType) {
            case 0:
                helper.chooseStartPoint(getActivity());
                break;
            case 1:
                helper.chooseEndPoint(getActivity());
                break;
            case 2:
                helper.chooseThroughPoint(getActivity(), 0);
                break;
        }
        return true;
    }

    private void openMapPicker() {
    }

    private void applyMapPoint() {
        // Reads the bundle handed back by the previous page, stores it as the map point and
        // routes.
        if (getBackwardArguments() != null) {
            Bundle data = getBackwardArguments();
            RouteSearchController.getInstance().setMapPoint(data);
            navigateToRouteResult();
        }
    }

    private void checkBackwardArgs() {
        getBackwardArguments();
    }


    private boolean isStartPointMode() {
        return startEndType == 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // Request code 1 carries a map point in the intent, which is stored on the controller
            // before routing.
            case 1:
                String addr = getString(R.string.nav_text_maplocation);
                if (data.hasExtra("address")) {
                    addr = data.getStringExtra("address");
                }
                RouteSearchController.getInstance().setMapPoint(data);
                navigateToRouteResult();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any progress dialog still open so it does not outlive the view.
        MProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Closes an open city chooser, detaches the key listener and unregisters from the model
        // before the base class tears down.
        if (cityDialog != null && cityDialog.isShowing()) {
            cityDialog.dismiss();
            cityDialog = null;
        }
        if (searchInput != null) {
            searchInput.setOnKeyListener(null);
        }

        RouteSearchModel.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the keyboard and progress first. Then, if the input holds exactly the map-location
        // label, it is cleared so the label is not shown on return.
        hideSoftKeyboard();
        MProgressDialog.dismiss();
        super.onPause();

        if (searchInput != null) {
            if (TextUtils.equals(searchInput.getText(), getString(R.string.nav_text_maplocation))) {
                setTextSafely(searchInput, "");
            }
        }
    }

    private void restoreFromBackward() {
        Bundle bundle = getBackwardArguments();
        if (bundle != null) {
            // from_page 3 marks the data as updated and goes back again with the same bundle.
            int rpSearch = bundle.getInt("from_page", 0);
            if (rpSearch == 3) {
                bundle.putBoolean(SEARCHINPUT_ISHASUPDATE, true);
                goBack(bundle);
            }

            // "from" holds bit flags: bit 1 reloads home and bits in 0xa reload company. Each
            // match routes straight away, so from = 1 routes with home only.
            int homeCompanyUpdateFlags = bundle.getInt("from");
            if ((homeCompanyUpdateFlags & 1) != 0) {
                homeParams = RouteHelper.getHomeItem();
                applyHomeCompany(homeParams);
            }
            if ((homeCompanyUpdateFlags & 0xa) != 0) {
                companyParams = RouteHelper.getCompanyItem();
                applyHomeCompany(companyParams);
            }
        }

    }

    @Override
    public void update(Observable obserable, Object arg) {
        // Every listener is told; a result reaching this page while another page covers it was
        // asked by that page, which answers it.
        if (!isResumed()) {
            return;
        }
        MProgressDialog.dismiss();
        if (arg instanceof SearchModelResponse) {
            SearchModelResponse result = (SearchModelResponse) arg;
            MProgressDialog.dismiss();
            if (result.success) {
                handleSuccess(result.requestType);
            } else {
                MToast.show(AppContext.getContext(), result.errorInfo);
            }
        }
    }

    public void handleSuccess(int type) {
        // Key 1 means a POI search: no hits shows a toast, exactly one is picked as index 0, and
        // several open the result page. Key 2 shows the city chooser. Key 13 stores the suggestion
        // response and rebuilds the list. Any other key shows a toast unless this is a back
        // navigation.
        switch (type) {
            case 1:
                PoiResult pr = SearchResultHolder.getInstance().poiResult;
                if (pr == null || pr.getContentsCount() <= 0) {
                    MToast.show(getActivity(), "未搜索到结果");
                } else if (pr.getContentsCount() == 1) {
                    onHistoryPicked(0);
                } else {
                    prepareRouteSearchParam();
                }
                break;
            case 2:
                showCityPicker();
                break;
            case 13:
                poiResponse = SearchResultHolder.getInstance().susvrResult;

                loadSuggestions(MAX_HISTORY_COUNT);
                break;
            default:
                MProgressDialog.dismiss();
                if (!isNavigateBack()) {
                    MToast.show(getActivity(), "未搜索到结果");
                }
                break;
        }
    }

    @Override
    public String getPageLogTag() {
        return "RouteSearchInputPG";
    }

    private void showCityPicker() {
        // A single city repeats the search there at once. Several cities open a chooser whose rows
        // read name(num), for example a city with num 5 shows as name(5).
        final CityListResult cityListResult = SearchResultHolder.getInstance().cityListResult;
        String[] cityLabels = new String[cityListResult.citys.size()];

        if (cityListResult != null && cityListResult.citys.size() > 0) {
            if (cityListResult.citys.size() == 1) {
                searchKeywordInCity(currentKeyword,
                        cityListResult.citys.get(0).code);
            } else if (cityListResult.citys.size() > 1) {
                for (int i = 0; i < cityListResult.citys.size(); i++) {
                    CityListResult.Citys city = cityListResult.citys.get(i);
                    cityLabels[i] = city.name + "(" + city.num + ")";
                }
                cityDialog = new BMAlertDialog.Builder(getActivity()).setTitle("请选择城市:")
                        .setItems(cityLabels, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is cleared before the new search so that onDestroy
                                // does not dismiss a closed dialog.
                                int cityCode = cityListResult.citys.get(which).code;
                                if (cityDialog != null) {
                                    cityDialog.dismiss();
                                    cityDialog = null;
                                }
                                searchKeywordInCity(currentKeyword, cityCode);
                            }
                        }).create();
                cityDialog.show();
            }
        }
    }

    private void prepareRouteSearchParam() {
        // Sends from_page 1 together with the keyword, sugType and slot, so the result page can
        // show the list of hits.
        if (SearchResultHolder.getInstance().poiResult == null) {
            MToast.show(AppContext.getContext(), "搜索失败");
        } else {
            RouteSearchController.getInstance().setRouteSearchParam(helper.getRouteParam());

            Bundle bundle = new Bundle();
            bundle.putInt("from_page", 1);
            bundle.putInt("from_page_type", sugType);
            bundle.putString("keyword", currentKeyword);
            bundle.putInt("input_start_end", startEndType);
            TaskManagerFactory.getTaskManager().navigateTo(getContext(),
                    HiCarRouteResultPage.class.getName(), bundle);
        }
    }

    private void onHistoryPicked(int index) {
        // The presenter turns the chosen result index into the point for the current slot.
        helper.selectPoi(index, startEndType);
        navigateToRouteResult();
    }

    private void navigateToRouteResult() {
        // Every routing path ends here. The order is: build the bundle, run the search if doSearch
        // is set, reset the session, add from_scene when a scene is current, add hasUpdate, fill
        // in missing controller parameters, then navigate.
        Bundle bundle = helper.buildResultBundle(startEndType);

        if (doSearch) {
            RouteSearchController.getInstance().doRouteSearch();
        }
        RouteSearchSession.getInstance().reset();
        String from = null;
        if (SceneStackManager.getInstance().getCurrentFpInstance() != null) {
            from = SceneStackManager.getInstance().getCurrentFpInstance().getName();

            if (!TextUtils.isEmpty(from)) {
                bundle.putString("from_scene", from);
            }
        }
        bundle.putBoolean(SEARCHINPUT_ISHASUPDATE, hasUpdate);
        RouteSearchController.getInstance().setupMissingParamAndWriteSearchParam();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), HiCarRouteResultPage.class.getName(), bundle);

    }

    private void removeRouteStackRecords() {
        // Removes the stack records of this page and of the result page within MapsActivity.
        HistoryRecord record =
                new HistoryRecord(MapsActivity.class.getName(),
                        HicarRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);

        record =
                new HistoryRecord(MapsActivity.class.getName(),
                        HiCarRouteResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(record);
    }

    private void applyHomeCompany(HashMap<String, Object> hashMap) {
        // Stores the home or company map on the controller and routes; a null map is passed
        // through as is.
        RouteSearchController.getInstance().setHomeCompanyParam(hashMap);
        navigateToRouteResult();
    }

    private void logRoutePlanTime(long timestamp) {
        // Builds the plan-time JSON from the given timestamp and reports it; a failure to build
        // the JSON is ignored and the report still goes out.
        JSONObject json = new JSONObject();
        try {
            json.put("CarRoutePlanTime", "0-MapBaseLine-MapClientRouteEventClick_" + timestamp);
        } catch (Exception e) {
        }

        PerformanceReporter.getInstance().report(2110, 1, "CarRoutePlanTime", json.toString());
    }


    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Maps each container to its category word: gas station, food, parking, toilet, service
        // area, car wash, coffee or car repair. An unknown id passes an empty keyword.
        String keyword = "";

        switch (view.getId()) {
            case R.id.gasstation_container:
                keyword = "加油站";
                break;
            case R.id.food_container:
                keyword = "美食";
                break;
            case R.id.stop_container:
                keyword = "停车场";
                break;
            case R.id.wc_container:
                keyword = "厕所";
                break;
            case R.id.service_container:
                keyword = "服务区";
                break;
            case R.id.carwash_container:
                keyword = "洗车";
                break;
            case R.id.coffee_container:
                keyword = "咖啡厅";
                break;
            case R.id.vehicle_maintenance_container:
                keyword = "汽车维修";
                break;
        }
        searchQuickWord(keyword);
    }

    private void searchQuickWord(String keyword) {
        // Stores the category word as the keyword for the current slot and routes without a POI
        // search.
        RouteSearchController.getInstance().setKeyWord(keyword, startEndType);
        navigateToRouteResult();
    }

    @Override
    public String infoToUpload() {
        // Reports an empty JSON object, "{}".
        JSONObject infoJson = new JSONObject();
        return infoJson.toString();
    }

    /**
     * Handles a tap on a suggestion row. A "my location" title routes from the current position,
     * the delete-history row clears history, and any other row becomes a SuggestionHistoryInfo
     * that is routed or searched.
     */
    private class SugItemClickHandler implements ItemClickListener {

        @Override
        public void onItemClick(View view, int pos) {
            // Ignores taps while the list is empty; a negative position or a null item is also
            // ignored.
            if (sugList == null || sugList.size() == 0) {
                return;
            }
            RouteSearchPerfTracker.startRouteSearchFromSug();
            int pos2 = pos;
            if (pos2 >= 0 && sugAdapter != null) {
                SuggestItem sug = sugAdapter.getItem(pos2);
                if (sug != null) {
                    String title = sug.getTitle();
                    // Titles and addresses carry highlight markup, which is stripped before
                    // comparing or storing them.
                    title = Html.fromHtml(title).toString();
                    String addr = sug.getAddress();
                    addr = Html.fromHtml(addr).toString();
                    if (sug.getType() == 1) {
                        ControlLogStatistics.getInstance().addLog(
                                "RouteSearchInputPG.cell");
                    }
                    if (helper.isMyPosition(getActivity(), title)) {
                        UserActionStatistics.getInstance().addParam("cat", AddressUtils.getVehicleTypeName());
                        UserActionStatistics.getInstance().addLog("home_my_click");
                        RouteSearchController.getInstance().useMyLocation();
                        navigateToRouteResult();
                        return;
                    } else if (title.equals(getString(R.string.nav_text_delete_history))) {
                        ControlLogStatistics.getInstance().addLog(
                                "RouteSearchInputPG.deletehistory");
                        clearHistory();

                    } else {
                        SuggestionHistoryInfo data = new SuggestionHistoryInfo();
                        data.setSubtitle(addr);
                        String des = sug.getAddWord();
                        if (!TextUtils.isEmpty(des)) {
                            des = Html.fromHtml(des).toString().trim();
                            data.setAddword(des);
                        }
                        if (!TextUtils.isEmpty(sug.getUid())) {
                            data.setUid(sug.getUid());
                        }
                        data.setTitle(title);
                        data.setType(sug.getType());
                        // The suggestion's point and node type are copied so the controller can
                        // use the coordinates directly.
                        data.setPoint(sug.getPoint());
                        data.setSubNodeType(sug.getNodeType());
                        if (needLocXY) {
                            searchKeyword(data.getTitle(), 0);
                        } else {
                            applySuggestion(data, false);
                        }
                    }
                }
            }

        }
    }

    /**
     * All the work is in afterTextChanged; the other two callbacks do nothing.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Returns early until initViews has set the list, because the setup task may not have
            // run yet.
            if (hotkeyList == null) {
                return;
            }
            String text = s.toString().trim();
            // Resets the presenter's search state and cache before every change so that results
            // for old text are dropped.
            helper.resetSearch();
            helper.clearSugCache();
            String key = text.trim();

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) animationContainer.getLayoutParams();
            // Empty text narrows the container to a fixed width; any text widens it to match the
            // parent.
            if (TextUtils.isEmpty(key)) {
                layoutParams.width = getResources().getDimensionPixelSize(com.baidu.navisdk.R.dimen.hicar_dimens_888dp);
                animationContainer.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                animationContainer.setLayoutParams(layoutParams);
            }

            if (quickSelView != null) {
                // The quick-category panel is shown only while the key is empty.
                if (!TextUtils.isEmpty(key)) {
                    quickSelView.setVisibility(View.GONE);
                } else {
                    quickSelView.setVisibility(View.VISIBLE);
                }
            }
            clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

            // Empty text shows the local list.
            if (TextUtils.isEmpty(key)) {
                loadSuggestions(MAX_HISTORY_COUNT);
            }

            // "My location" text keeps the local list instead of querying online.
            if (helper.isMyPosition(TaskManagerFactory.getTaskManager().getContainerActivity(), text)) {
                loadSuggestions(MAX_HISTORY_COUNT);
                onMyLocationInput();
            } else {
                // On the first change loadSuggestions clears firstInput, so the online query
                // starts from the second change onwards.
                if (firstInput) {
                    loadSuggestions(MAX_HISTORY_COUNT);
                } else {
                    handleTextChangedEvent(key);
                }
            }

            // Drops the starting keyword and the stale online response after the new query has
            // been sent.
            keyword = "";
            poiResponse = null;
            // By this point firstInput has been cleared on the paths above, so the confirm view is
            // refreshed on every change.
            if (!firstInput) {
                updateClearVisibility();
            }
        }
    }

}
