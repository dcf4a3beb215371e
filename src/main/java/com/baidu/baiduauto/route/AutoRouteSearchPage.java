/*
 * Runs the input page where a car-route start, end or waypoint is chosen: by typing a keyword,
 * picking a history or online suggestion, tapping home, company, favorites, map select or a
 * quick-search category. onViewCreated wires the input box and restores arguments right away, then
 * hands LooperManager a task that reads arguments, handles bundles returned from covering pages
 * and wires the remaining views. Text edits go through TextChangeWatcher, which either shows
 * history or asks the presenter for suggestions; searchCallback and handleSuccess feed the reply
 * into refreshSuggestions. Once a point is chosen it is written to RouteSearchController and
 * navigateToResult opens the car result page.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.poi.newpoi.home.press.PressAlphaListener;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.car.RouteSearchPerfTracker;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchModelResponse;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.ugc.shortcut.AddressUtils;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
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
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.stats.UserActionStatistics;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路线搜索页面
 */

public class AutoRouteSearchPage extends BaseMiddlePage implements View.OnClickListener {

    /**
     * Created lazily on the first populateSuggestionList call and kept afterwards; later calls
     * only replace its data.
     */
    private PoiSearchAdapter suggestionAdapter;
    private static final String logTag = AutoRouteSearchPage.class.getName();
    private static final int defaultInputType = 1;

    /**
     * Created in onCreate and restored from the arguments in restoreState. It builds the result
     * bundles and suggestion lists and sends suggestion requests. onDestroy unregisters it from
     * both search models.
     */
    private RouteSearchInputPresenter suggestionManager = null;
    public static final String QUICK_SEARCH_KEY = "quick_search_key";
    /**
     * Set to 1 only by openSelectPoint. onResume then reads the map point page's backward
     * arguments and resets this to -1 on every resume, so returns from other pages never take that
     * path.
     */
    private int resumeAction = -1;
    private View rootView = null;
    /** 历史搜索按钮 */
    private TextView historySearchButton = null;
    /**
     * Shown and hidden together with historySearchButton by updateHistoryVisibility.
     */
    private View confirmSepLine = null;

    /** 搜索框编辑框 */
    private EditText searchInput = null;
    /** 搜索转菊花 */
    private ProgressBar searchProgress = null;
    /** 搜索框清空按钮 */
    private ImageView cleanButton = null;
    /** 路线类型，决定联想词类型 */
    private int sugMode = 0;
    /** 联想词、搜索历史列表 */
    private ListView suggestionList = null;
    private View placeholderView = null;
    /**
     * Holds the category function grid. afterTextChanged keeps it visible only while the trimmed
     * input is empty, and reads its current visibility as the previous state so the list is
     * resized only when the input switches between empty and non-empty.
     */
    private LinearLayout rightLayout = null;

    /**
     * Its width and height are switched by afterTextChanged between the narrow suggestion width
     * and the full parent size.
     */
    private RelativeLayout suggestionContainer = null;

    /** 起点、终点、途中点 */
    private int inputType = defaultInputType;
    /**
     * Filled from the KEY_WORD argument and cleared at the end of every afterTextChanged, so a
     * later applyHintAndText puts empty text in the box.
     */
    private String initialKeyword = "";
    /**
     * Stays -1 unless a waypoint index is passed in. Values of 0 or more are forwarded to the
     * controller, but the hint shows the number only when it is above 0.
     */
    private int throughIndex = -1;
    public static final float WEIGHT = 1.5f;
    /** 联想词搜索结果 */
    private SusvrResponse poiResponse;
    /**
     * Replaced on every populateSuggestionList call; onSuggestionSelected checks the clicked id
     * against its size before using the adapter.
     */
    private List<SuggestItem> historyList = new ArrayList<>();

    /**
     * Static timestamp reset at each step: text changed, request sent, search complete, list
     * updated. Each timing log prints the milliseconds since the previous step.
     */
    public static long time;
    /** 首次的关键字是否为空 */
    private boolean initialEmpty = true;
    /**
     * Home and company shortcuts: with no saved address, this opens the common address page in set
     * mode; otherwise it writes the saved parameters to the controller and goes straight to the
     * result page.
     */
    private final View.OnClickListener shortcutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_container: {
                    if (homeParams == null) {
                        ControlLogStatistics.getInstance().addLog("map_lite_iphomeset_click");
                        openCommonAddrSearch("home");
                    } else {
                        applyHomeCompanyParam(homeParams);
                        ControlLogStatistics.getInstance().addLog("map_lite_ipbackhome_click");
                    }
                }
                break;
                case R.id.company_container: {
                    if (companyParams == null) {
                        openCommonAddrSearch("company");
                        ControlLogStatistics.getInstance().addLog("map_lite_ipcompanyset_click");
                    } else {
                        applyHomeCompanyParam(companyParams);
                        ControlLogStatistics.getInstance().addLog("map_lite_iptocompany_click");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Both are loaded in initSubviews and reloaded in handleBackwardArguments after returning from
     * the address page; null means no address is saved.
     */
    private HashMap<String, Object> homeParams;
    private HashMap<String, Object> companyParams;

    /** 历史记录最大条数 */
    public static final int MAX_HISTORY_COUNT = 30;
    private boolean doSearch;
    /**
     * Stays true until the back button is pressed; navigateToResult sends it under
     * SEARCHINPUT_ISHASUPDATE.
     */
    private boolean hasUpdate = true;

    /**
     * initSearchInput must run before restoreState, because restoreState writes text and a hint
     * into searchInput. The rest of the view setup is deferred to dataTask.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchInput();
        restoreState();
        // Cancels a task still pending from an earlier view creation, so only one setup task is
        // queued at a time.
        if (dataTask != null) {
            dataTask.cancel();
        }
        // Order matters here. readArguments sets inputType and initialKeyword before prepareInput
        // writes the hint. handleBackwardArguments may send the user on to the result page before
        // the views are wired.
        dataTask = new LooperTask() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                readArguments(bundle);
                handleBackwardArguments();
                initViews();
                prepareInput();
            }
        };
        LooperManager.executeTask(Module.ROUTE_CAR_MODULE, dataTask, ScheduleConfig.forData());

        ControlLogStatistics.getInstance().addLog("map_lite_ipinputpage_show");
    }
    private LooperTask dataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With pan mode, the window slides up to keep the focused input visible when the keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        suggestionManager = new RouteSearchInputPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds the start comment of the multi-step timing only when a big-box input source was
        // recorded; onResume closes the same measure and resets the marker.
        if (PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchPage",
                    "StartFrom", PerformanceMonitorForMultiSteps.ParamStack.getBigBoxInput(PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput));
            PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchPage",
                    "StartFrom", "HomePage");
        }
        rootView = inflater.inflate(R.layout.auto_routesearch_page, container, false);
        // A view built again (back from a covering page) looks up its own confirm button.
        historySearchButton = null;
        // A tap on any empty part of the page closes the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a return from the select-point page sets action 1, see openSelectPoint.
        if (resumeAction == 1) {
            handleMapPointReturn();
        }
        resumeAction = -1;

        if (PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_PoiSearchPage",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            // Resetting to -1 makes the end point be logged once, on the first resume after the
            // measure was started.
            PerformanceMonitorForMultiSteps.ParamStack.bigBoxInput = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_PoiSearchPage",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftKeyboard();
        // Detaches the presenter from both search models so they stop calling it after the page is
        // gone.
        SearchResolver.getInstance().unRegSearchModel(suggestionManager);
        com.baidu.baidumaps.route.carsearch.RouteSearchModel.getInstance().deleteObserver(suggestionManager);
    }

    private void initSearchInput() {
        searchInput = (EditText) rootView.findViewById(R.id.edittext_searchbox_search_input);
        // Every change to the box, including text set by code through setInputText, reaches
        // TextChangeWatcher.afterTextChanged.
        searchInput.addTextChangedListener(new TextChangeWatcher());
        searchInput.setOnKeyListener(enterKeyListener);
        // A tap on the box focuses it and asks the input method to show the keyboard.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                searchInput.requestFocus();
                imm.showSoftInput(searchInput, 0);
            }
        });
    }

    /**
     * Handles Enter and Search keys on the input box. On key down they start the search only when
     * the box has text. Both down and up events of these keys are consumed, so the EditText never
     * handles them itself; all other keys pass through.
     */
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) || (KeyEvent.KEYCODE_SEARCH == keyCode)) {
                    if (null != searchInput && !TextUtils.isEmpty(searchInput.getText().toString())) {
                        onSearchClicked();
                    }
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) || (KeyEvent.KEYCODE_SEARCH == keyCode)) {
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Receives the replies to the suggestion requests sent in handleTextChangedEvent. Results are
     * first mapped to a result key through SearchControl.
     */
    private SearchResponse searchCallback = new SearchResponse() {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            int type = SearchControl.typeToResultKey(result.getResultType());
            // The model refreshes its stored response for this key; its success flag decides
            // between handleSuccess and a toast with the model's error text.
            SearchModelResponse response = RouteSearchModel.getInstance().refreshResponse(type);
            if (response.success) {
                LogUtil2.e("leiminghao", "search complete = " + (System.currentTimeMillis() - time));
                AutoRouteSearchPage.time = System.currentTimeMillis();
                handleSuccess(type);
            } else {
                MToast.show(AppContext.getAppContext(), response.errorInfo);
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            // Errors for result key 13, the key handleSuccess treats as a suggestion reply, only
            // restore the spinner and clear button and return without a toast or dialog dismissal.
            // Other keys get a toast text looked up by error code.
            if (null != error) {
                int type = SearchControl.typeToResultKey(error.getResultType());
                // 联想词请求的错误不提示
                if (type == 13) {
                    searchProgress.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.VISIBLE);
                    return;
                }
                String errMsg = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
                MToast.show(AppContext.getAppContext(), errMsg);
            }
            // Reached for a null error and for every key other than 13.
            MProgressDialog.dismiss();
        }

    };

    /**
     * Runs before the views are wired, so the setText call inside applyHintAndText reaches the
     * text watcher while suggestionList is still null, and the watcher returns at once.
     * updateHistoryVisibility finds the confirm button itself.
     */
    private void restoreState() {
        if (null != searchInput) {
            Bundle bundle = getArguments();
            suggestionManager.restoreParams(bundle);
            // dataTask reads the same arguments again, so the controller receives the input type
            // twice.
            readArguments(getArguments());
            applyHintAndText();
        }
    }

    /**
     * Missing keys fall back to defaults: no waypoint index (-1), no search, the end-point input
     * type (1). The controller is told the input type, plus the waypoint index when there is one.
     */
    private void readArguments(Bundle args) {
        if (null != args) {
            throughIndex = args.getInt(THROUGH_HINT_INDEX, -1);
            doSearch = args.getBoolean(IS_DO_SEARCH, false);
            initialKeyword = args.getString(KEY_WORD);
            inputType = args.getInt("input_start_end", defaultInputType);
            if (throughIndex >= 0) {
                RouteSearchController.getInstance().updateInputType(inputType, throughIndex);
            } else {
                RouteSearchController.getInstance().updateInputType(inputType);
            }
        }
    }

    /**
     * Handles the bundle a covering page leaves on return. A non-empty quick-search key wins and
     * is searched at once; otherwise the int "from" flags choose home or company, and a favorites
     * "select" action passes the chosen favorite on.
     */
    private void handleBackwardArguments() {
        Bundle bundle = getBackwardArguments();
        if (bundle != null) {
            //如果是快速入口的搜索关键字
            if (!TextUtils.isEmpty(bundle.getString(QUICK_SEARCH_KEY, ""))) {
                String quickSearchKey = bundle.getString(QUICK_SEARCH_KEY, "");
                searchQuickKeyword(quickSearchKey);
                Toast.makeText(getContext(), quickSearchKey, Toast.LENGTH_SHORT).show();
            } else {
                //从公共地址管理页面回来的家和公司
                int homeCompanyUpdateFlags = bundle.getInt("from");
                // Bit tests on the flags: for example flags 2 fail this test (2 & 1 = 0) and pass
                // the next (2 & 0xa = 2), so the company is used. Flags 3 pass here, and the home
                // branch wins.
                if ((homeCompanyUpdateFlags & 1) != 0) {
                    homeParams = RouteHelper.getHomeItem();
                    applyHomeCompanyParam(homeParams);
                } else if ((homeCompanyUpdateFlags & 0xa) != 0) {
                    companyParams = RouteHelper.getCompanyItem();
                    applyHomeCompanyParam(companyParams);
                } else if (bundle.containsKey("fav_page_action")
                        && "FavAction_select".equals(bundle.getString("fav_page_action"))) {
                    RouteSearchController.getInstance().setFavSlectPoint(bundle);
                    navigateToResult();
                }
            }
        }
    }

    /**
     * Writes the home or company parameters to the controller, then opens the result page with
     * them.
     */
    private void applyHomeCompanyParam(HashMap<String, Object> paramSet) {
        RouteSearchController.getInstance().setHomeCompanyParam(paramSet);
        navigateToResult();
    }

    /**
     * initSubviews goes first because it inflates the function grid and sets rightLayout, which
     * afterTextChanged reads on every later edit.
     */
    private void initViews() {
        initSubviews();
        initBackButton();
        initProgressBar();
        initCleanButton();
        initSuggestionList();
        initHistorySearch();
    }

    private void initSubviews() {
        // Reads the saved home and company again each time the views are built, so the button
        // icons and labels match the current state.
        homeParams = RouteHelper.getHomeItem();
        companyParams = RouteHelper.getCompanyItem();
        initFunctionButtons();
        initHomeButton();
        initCompanyButton();
        initSelectPointButton();
        initFavoriteButton();
    }

    private void initFunctionButtons() {
        ((ViewStub) rootView.findViewById(R.id.auto_routesearch_funccontainer)).setVisibility(View.VISIBLE);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.auto_routesearch_rightlayout);

        rightLayout.findViewById(R.id.routesearch_func_l1r1).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l1r2).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l1r3).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r1).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r2).setOnClickListener(this);
        rightLayout.findViewById(R.id.routesearch_func_l2r3).setOnClickListener(this);
    }

    private void initHomeButton() {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.home_container);
        ImageView homeIcon = (ImageView) rootView.findViewById(R.id.home_route_icon);
        // The icon and label show "set home" while no home is saved and "go home" once one is; the
        // click listener takes the same branch.
        homeIcon.setImageResource((homeParams == null) ? R.drawable.auto_route_no_home_icon : R.drawable.auto_route_home_icon);
        TextView homeText = (TextView) rootView.findViewById(R.id.route_home_text);
        homeText.setText((homeParams == null) ? "设置家" : "回家");
        btn.setOnClickListener(shortcutClickListener);
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.settingHomeShow");
        btn.setVisibility(View.VISIBLE);
        btn.setOnTouchListener(PressAlphaListener.createDefaultAlt());
    }

    private void initCompanyButton() {
        LinearLayout btn = (LinearLayout) rootView.findViewById(R.id.company_container);
        ImageView companyIcon = (ImageView) rootView.findViewById(R.id.company_route_icon);
        companyIcon.setImageResource((companyParams == null) ? R.drawable.auto_route_no_company_icon : R.drawable.auto_route_company_icon);
        TextView companyText = (TextView) rootView.findViewById(R.id.route_company_text);
        companyText.setText((companyParams == null) ? "设置公司" : "去公司");
        btn.setOnClickListener(shortcutClickListener);
        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.settingCompanyShow");
        btn.setVisibility(View.VISIBLE);
        btn.setOnTouchListener(PressAlphaListener.createDefaultAlt());
    }

    private void initBackButton() {
        ImageButton mBackButton = (ImageButton) rootView.findViewById(R.id.iv_searchbox_search_back);
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.back");
                    hideSoftKeyboard();
                    // Returns to the previous page with a bundle that the presenter builds for the
                    // current input type, and marks the page as not updated.
                    hasUpdate = false;
                    Bundle bundle = suggestionManager.buildResultBundle(inputType);
                    getTask().goBack(bundle);
                }
            });
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard only when the input method is currently serving this box.
        if (null != searchInput && imm.isActive(searchInput)) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    private void initProgressBar() {
        searchProgress = (ProgressBar) rootView.findViewById(R.id.progress_search_start);
        searchProgress.setVisibility(View.GONE);
    }

    private void initCleanButton() {
        cleanButton = (ImageView) rootView.findViewById(R.id.iv_searchbox_search_clean);
        // Hidden until the box has text; setInputText and afterTextChanged switch it with the
        // text.
        cleanButton.setVisibility(View.GONE);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the watcher, which brings back the history list and the
                // function grid.
                setInputText(searchInput, "");
            }
        });
    }

    private void initSuggestionList() {
        suggestionContainer = (RelativeLayout) rootView.findViewById(R.id.routesearch_suglist_container);
        suggestionList = (ListView) rootView.findViewById(R.id.listView_navsearch_hotkey);
        suggestionList.setOnItemClickListener(new ItemClickListener());
        suggestionList.setVisibility(View.GONE);
        // Returning false lets the list still scroll and take clicks; a touch only closes the
        // keyboard first.
        suggestionList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });
    }

    private void initHistorySearch() {
        // onCreateView resets the button to null so a rebuilt view looks it up again; the null
        // check keeps one listener per button.
        if (historySearchButton == null) {
            historySearchButton = (TextView) rootView.findViewById(R.id.tv_searchbox_history_search);
            historySearchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSearchClicked();
                }
            });
            confirmSepLine = (View) rootView.findViewById(R.id.confirm_sep_line);
        }
    }

    private void initSelectPointButton() {
        LinearLayout mSelectPointButton = (LinearLayout) rootView.findViewById(R.id.mapselect_container);
        mSelectPointButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ControlLogStatistics.getInstance().addLog("map_lite_ipselect_click");
                hideSoftKeyboard();
                openSelectPoint();
            }
        });
        mSelectPointButton.setOnTouchListener(PressAlphaListener.createDefaultAlt());
    }

    private void openSelectPoint() {
        if (getActivity() != null) {
            // Marks that the next onResume must read the point chosen on the map.
            resumeAction = 1;
            TaskManagerFactory.getTaskManager().
                    navigateTo(getActivity(), AutoSelectPointPage.class.getName(), new Bundle());
        }
    }

    private void initFavoriteButton() {
        LinearLayout mFavoriteButton = (LinearLayout) rootView.findViewById(R.id.favorite_container);
        mFavoriteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ControlLogStatistics.getInstance().addLog("map_lite_ipcollection_click");
                openFavorites();
            }
        });
        mFavoriteButton.setOnTouchListener(PressAlphaListener.createDefaultAlt());
    }

    private void openFavorites() {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // handleBackwardArguments checks this same action value when the favorites page
            // returns.
            bundle.putString("fav_page_action", "FavAction_select");
            TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoFavoritePage.class.getName(), bundle);
        }
    }

    private void openCommonAddrSearch(String selectType) {
        Bundle bundle = new Bundle();
        // Sent here as a string; on return, handleBackwardArguments reads "from" as int flags.
        bundle.putString("from", selectType);
        TaskManagerFactory.getTaskManager().navigateTo(getContext()
                , AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    private void prepareInput() {
        // The route type chosen by the presenter sets sugMode, which handleTextChangedEvent maps
        // to a suggestion type.
        sugMode = suggestionManager.getRouteType();
        resetInputAndSelect();
    }

    private void resetInputAndSelect() {
        applyHintAndText();
        // 输入框内文字全选
        searchInput.selectAll();
    }

    private void applyHintAndText() {
        // Hint by input type: 0 start, 1 end, 2 waypoint; any other value keeps the current hint.
        switch (inputType) {
            case 0:
                searchInput.setHint("输入起点");
                break;

            case 1:
                searchInput.setHint("输入终点");
                break;

            case 2:
                // throughIndex 2 gives the waypoint hint followed by 2; 0 or -1 leaves the number
                // off.
                searchInput.setHint("输入途经点" + (throughIndex > 0 ? throughIndex : ""));
                break;

            default:
                break;
        }
        // An initial keyword from the arguments fills the box; otherwise the box is emptied.
        // Either way the watcher runs and the text is selected.
        if (!TextUtils.isEmpty(initialKeyword)) {
            setInputText(searchInput, initialKeyword);
        } else {
            setInputText(searchInput, "");
        }
        searchInput.selectAll();
        updateHistoryVisibility();
    }

    /**
     * 设置TextView的text，并处理textview的selection。
     *
     * @param textView 目标控件
     * @param text     要设置的文字
     */
    private void setInputText(EditText textView, String text) {
        // A null text changes nothing. An empty text clears the box without taking focus, while a
        // non-empty one first takes focus. Afterwards the clear button follows the text and the
        // spinner is always hidden.
        if (null != textView) {
            if (null != text) {
                if (!TextUtils.isEmpty(text)) {
                    // 有关键字时EditText自动获得焦点
                    textView.requestFocus();
                }
                try {
                    textView.setText(text);
                    // Puts the cursor at the end of the new text; any exception from setting text
                    // or selection is caught and ignored.
                    textView.setSelection(textView.getText().toString().length());
                } catch (Exception e1) {
                }
                if (null != cleanButton) {
                    cleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                }
                if (null != searchProgress) {
                    searchProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateHistoryVisibility() {
        // May run from restoreState before initViews, so the button is looked up here when it has
        // not been found yet.
        if (historySearchButton == null) {
            initHistorySearch();
        }
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            historySearchButton.setVisibility(View.VISIBLE);
            confirmSepLine.setVisibility(View.VISIBLE);
        } else {
            historySearchButton.setVisibility(View.GONE);
            confirmSepLine.setVisibility(View.GONE);
        }
    }

    /**
     * 直接搜关键字
     */
    private void searchQuickKeyword(String keyword) {
        // 性能点
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());

        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime",
                "StartFrom", "HotWord");
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime",
                "StartFrom", "HotWord");

        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime",
                "StartFrom", "HotWord");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchTime",
                "StartFrom", "HotWord");

        // Setting the text fires the watcher first; the controller then receives the keyword for
        // the current input type and the result page is opened.
        setInputText(searchInput, keyword);
        RouteSearchController.getInstance().setKeyWord(keyword, inputType);
        navigateToResult();
    }

    @Override
    public void onClick(View v) {
        // Maps each of the five grid buttons to a fixed category keyword that is searched at once.
        // The sixth button opens the more-categories page and returns without searching.
        String keyword = "";
        switch (v.getId()) {
            case R.id.routesearch_func_l1r1:
                keyword = "加油站";
                ControlLogStatistics.getInstance().addLog("map_lite_ipoilstation_click");
                break;
            case R.id.routesearch_func_l1r2:
                keyword = "停车场";
                ControlLogStatistics.getInstance().addLog("map_lite_ipparking_click");
                break;
            case R.id.routesearch_func_l1r3:
                keyword = "洗车";
                ControlLogStatistics.getInstance().addLog("map_lite_ipcarwash_click");
                break;
            case R.id.routesearch_func_l2r1:
                keyword = "汽车维修";
                ControlLogStatistics.getInstance().addLog("map_lite_ipcarmaintain_click");
                break;
            case R.id.routesearch_func_l2r2:
                keyword = "厕所";
                ControlLogStatistics.getInstance().addLog("map_lite_ipfood_click");
                break;
            case R.id.routesearch_func_l2r3:
                openMorePoi();
                ControlLogStatistics.getInstance().addLog("map_lite_ipmore_click");
                return;
        }
        searchQuickKeyword(keyword);
    }

    /** 跳转到更多poi 页面 */
    private void openMorePoi() {

        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoMorePoiPage.class.getName());
    }

    /**
     * Sends a suggestion request only when the page is attached, the network is available and the
     * keyword is non-empty; otherwise nothing happens and the list keeps its current state.
     */
    protected void handleTextChangedEvent(String keyword) {
        if (getActivity() != null && NetworkUtil.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(keyword)) {
            int sugType;
            // sugMode 0 gives type 3, 2 gives type 4, and 1 or any other value gives type 2.
            switch (sugMode) {
                case 0:
                    sugType = 3;
                    break;
                case 1:
                default:
                    sugType = 2;
                    break;
                case 2:
                    sugType = 4;
                    break;
            }
            LogUtil2.e("leiminghao", "send search = " + (System.currentTimeMillis() - time));
            AutoRouteSearchPage.time = System.currentTimeMillis();
            // The spinner replaces the clear button only when the presenter reports that a request
            // was actually sent.
            if (suggestionManager.searchSuggestion(keyword, inputType, sugType,
                    searchCallback)) {
                searchProgress.setVisibility(View.VISIBLE);
                cleanButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 从地图点选页面回退
     */
    private void handleMapPointReturn() {
        // Passes the point returned by the map select page to the controller and goes on to the
        // result page.
        if (getBackwardArguments() != null) {
            Bundle bundle = getBackwardArguments();
            RouteSearchController.getInstance().setMapPoint(bundle);
            navigateToResult();
        }
    }

    /**
     * Every chosen point passes through here. The presenter builds the bundle for the current
     * input type, and the name of the current scene is added when there is one.
     */
    private void navigateToResult() {
        Bundle bundle = suggestionManager.buildBundle(inputType);
        // 增加tag信息
        if (SceneStackManager.getInstance().getCurrentFpInstance() != null) {
            String from = SceneStackManager.getInstance().getCurrentFpInstance().getName();
            if (!TextUtils.isEmpty(from)) {
                bundle.putString("from_scene", from);
            }

        }
        bundle.putBoolean(SEARCHINPUT_ISHASUPDATE, hasUpdate);
        // Lets the controller complete the search parameters before the result page reads them.
        RouteSearchController.getInstance().setupMissingParamAndWriteSearchParam();
        // 清理搜索 页面
        removeHistoryRecords();
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoCarResultPage.class
                .getName(), bundle);
    }

    /**
     * Asks the task manager to drop the stack records for this page and for the result page, so
     * the page opened next has neither below it.
     */
    private void removeHistoryRecords() {
        HistoryRecord historyRecord = new HistoryRecord(MapsActivity.class.getName(),
                AutoRouteSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord);

        HistoryRecord historyRecordResult = new HistoryRecord(MapsActivity.class.getName(),
                AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecordResult);
    }

    /**
     * 更新提示信息
     */
    private void refreshSuggestions(final int hisNum) {
        // hisNum is passed on to buildSuggestionList: 0 after a suggestion reply,
        // MAX_HISTORY_COUNT (30) when showing history. When online history is on, the list is
        // filled only after the online load calls back, whatever its result.
        LogUtil2.debug(logTag, ": updateSuggestionList online" + hisNum);
        if (RouteSugHelper.isOnlineShow()) {
            LogUtil2.debug(logTag, ": updateSuggestionList ");
            suggestionManager.getSuggestHistory().loadOnlineData(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    LogUtil2.debug(logTag, "updateSuggestionList onValue: " + value);
                    populateSuggestionList(hisNum);
                }
            });
        } else {
            LogUtil2.debug(logTag, ": updateSuggestionList local");
            populateSuggestionList(hisNum);
        }
    }

    /**
     * 显示搜索建议列表
     */
    private void populateSuggestionList(int hisNum) {
        // Hides the spinner and shows the clear button first; the clear button is hidden again
        // below if the box is empty.
        searchProgress.setVisibility(View.GONE);
        cleanButton.setVisibility(View.VISIBLE);
        historyList.clear();

        // 获取联想词或历史数据
        historyList = suggestionManager.buildSuggestionList(currentKeyword(), poiResponse, inputType, hisNum);
        // buildSuggestionList gets currentKeyword(), which returns "" on its first call, so the
        // first list built is the history list even when the box holds text.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            cleanButton.setVisibility(View.GONE);
        }
        //UI控制
        if (suggestionAdapter == null) {
            // Tapping a main row behaves like a list item click. Tapping a sub-POI row builds a
            // suggestion entry from that row and applies it, with the parent's uid as the father
            // id.
            suggestionAdapter = new PoiSearchAdapter(getActivity(), new PoiClickListener() {
                @Override
                public void onPoiSelected(int position, int type, String poiName) {
                    onSuggestionSelected(position, position);
                    ControlLogStatistics.getInstance().addLog("map_lite_ipsugtogo_click");
                }

                @Override
                public void onSubPoiSelected(int fatherPosition, int position, int type, String poiName, String address, String uid, SusvrResponse.PoiElement.SubPoi subPoi, String textLog) {
                    hideSoftKeyboard();
                    ControlLogStatistics.getInstance().addArg("pos", fatherPosition);
                    ControlLogStatistics.getInstance().addArg("group", position);
                    ControlLogStatistics.getInstance().addArg("type", type);
                    ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.childSug");
                    SuggestionHistoryInfo suggestionHistoryInfo = new SuggestionHistoryInfo();
                    suggestionHistoryInfo.setTitle(poiName);
                    suggestionHistoryInfo.setAddword(address);
                    if (!TextUtils.isEmpty(uid)) {
                        suggestionHistoryInfo.setFbid(uid);
                    }
                    if (!TextUtils.isEmpty(subPoi.getUid())) {
                        suggestionHistoryInfo.setBid(subPoi.getUid());
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        suggestionHistoryInfo.setUid(subPoi.getUid());
                    }
                    suggestionHistoryInfo.setType(type);
                    suggestionHistoryInfo.setSubNodeType(4);
                    applySuggestion(suggestionHistoryInfo, true);
                }
            });
        }
        // An empty list shows the no-history text; otherwise one of two show logs is sent,
        // depending on whether the box has a keyword.
        if (historyList.isEmpty()) {
            rootView.findViewById(R.id.routesearch_nohistext).setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(currentKeyword())) {
                ControlLogStatistics.getInstance().addLog("map_lite_iphistorypage_show");
            } else {
                ControlLogStatistics.getInstance().addLog("map_lite_ipsugpage_show");
            }
            rootView.findViewById(R.id.routesearch_nohistext).setVisibility(View.GONE);
        }
        // Data is set and the list is shown each time, so an earlier hide by afterTextChanged is
        // undone here.
        suggestionAdapter.setData(historyList);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setVisibility(View.VISIBLE);
        suggestionAdapter.notifyDataSetChanged();
        LogUtil2.e("leiminghao", "update ListView = " + (System.currentTimeMillis() - time));
        AutoRouteSearchPage.time = System.currentTimeMillis();
    }

    /**
     * The first call returns "" whatever the box holds and clears initialEmpty; later calls return
     * the box text untrimmed, or "" when there is none.
     */
    private String currentKeyword() {
        if (initialEmpty) {
            initialEmpty = false;
            return "";
        }
        String keyword = "";
        if (null != searchInput && null != searchInput.getText()) {
            keyword = searchInput.getText().toString();
        }
        return keyword;
    }

    /**
     * Starts the timing measures for a search begun from the confirm button or the Enter key, then
     * performs the search.
     */
    private void onSearchClicked() {
        // 性能点
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_PoiSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());

        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime",
                "StartFrom", "SearchButton");
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime",
                "StartFrom", "PoiMultiSearch");

        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logStart("Perf_MS_PoiSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime",
                "StartFrom", "SearchButton");
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_PoiSearchTime",
                "StartFrom", "PoiMultiSearch");

        ControlLogStatistics.getInstance().addLog("map_lite_ipsearchbutton_click");
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:CLICK", System.currentTimeMillis());
        RouteSearchPerfTracker.startRouteSearchFromConfirm();
        doSearch();
    }

    /**
     * Closes the keyboard and saves the typed keyword before opening the result page, so the
     * controller holds the keyword when the bundle is built.
     */
    private void doSearch() {
        hideSoftKeyboard();
        searchProgress.setVisibility(View.GONE);
        saveKeyword();
        navigateToResult();
    }

    /**
     * The trimmed text is stored only when non-empty; an empty box leaves the controller's keyword
     * as it was.
     */
    public void saveKeyword() {
        String keyword = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            RouteSearchController.getInstance().setKeyWord(keyword, inputType);
        }
    }

    /**
     * 处理搜索建议点击
     */
    private void onSuggestionSelected(int position, long id) {
        // Ignores clicks when the list is empty or the id is outside it, for example id 5 on a
        // list of 5 items.
        if (null != historyList && 0 != historyList.size() && id < historyList.size()) {
            RouteSearchPerfTracker.startRouteSearchFromSug();
            hideSoftKeyboard();

            if (null != suggestionAdapter) {
                SuggestItem sugModel = suggestionAdapter.getItemAt(position);
                if (sugModel != null) {
                    String title = sugModel.getTitle();
                    // Suggestion titles and addresses may contain HTML markup; they are turned
                    // into plain text before any comparison or storage.
                    title = Html.fromHtml(title).toString();

                    String addr = sugModel.getAddress();
                    addr = Html.fromHtml(addr).toString();

                    if (sugModel.getType() == 1) {
                        ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.cell");
                    }

                    // Three outcomes: the "my position" entry uses the current location, the
                    // delete-history entry clears history and stays on the page, and any other
                    // entry is stored as a suggestion and opens the result page.
                    if (suggestionManager.isMyPosition(getContext(), title)) {
                        UserActionStatistics.getInstance().addParam("cat", AddressUtils.getVehicleTypeName());
                        UserActionStatistics.getInstance().addLog("home_my_click");
                        RouteSearchController.getInstance().useMyLocation();
                        navigateToResult();
                    } else if (title.equals(getString(R.string.nav_text_delete_history))) {
                        ControlLogStatistics.getInstance().addLog("map_lite_iphistoryclean_click");
                        clearHistory();
                    } else {
                        // The entry carries the plain title, address subtitle, trimmed add-word,
                        // uid when present, type, point and node type into the controller.
                        SuggestionHistoryInfo suggestionHistoryInfo = new SuggestionHistoryInfo();
                        suggestionHistoryInfo.setSubtitle(addr);
                        String addWord = sugModel.getAddWord();
                        if (!TextUtils.isEmpty(addWord)) {
                            addWord = Html.fromHtml(addWord).toString();
                            addWord = addWord.trim();
                            suggestionHistoryInfo.setAddword(addWord);
                        }

                        if (!TextUtils.isEmpty(sugModel.getUid())) {
                            suggestionHistoryInfo.setUid(sugModel.getUid());
                        }
                        suggestionHistoryInfo.setTitle(title);
                        suggestionHistoryInfo.setType(sugModel.getType());
                        suggestionHistoryInfo.setPoint(sugModel.getPoint());
                        suggestionHistoryInfo.setSubNodeType(sugModel.getNodeType());

                        applySuggestion(suggestionHistoryInfo, false);
                    }
                }
            }
        }
    }

    /**
     * Starts the route-search timing with the "Sug" source, then writes the entry to the
     * controller for the current input type and opens the result page.
     */
    private void applySuggestion(SuggestionHistoryInfo suggestionHistoryInfo, boolean fromSugSearch) {
        //性能点
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.routeSearch = 1;
        PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_RouteSearchTime",
                "StartFrom", "Sug");

        PerformanceMonitorForMultiSteps.logStart("Perf_MS_RouteSearchTime",
                "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.logComment("Perf_MS_RouteSearchTime",
                "StartFrom", "Sug");

        RouteSearchController.getInstance().setSug(suggestionHistoryInfo, inputType);
        navigateToResult();
    }

    /**
     * Clears local POI history, and online history too when it is enabled, which reports a failed
     * clear with a toast. The list is then hidden and rebuilt with up to 30 history entries.
     */
    private void clearHistory() {
        if (null != FavoriteHistory.getSearchHistoryInstance()) {
            FavoriteHistory.getSearchHistoryInstance().clearAllPoiHis();
        }

        if (RouteSugHelper.isOnlineHistoryEnabled()) {
            suggestionManager.getSuggestHistory().reloadOnlineHistories(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (!value) {
                        MToast.show("网络不畅，清空失败，请稍后重试");
                    }
                }
            });
        }

        suggestionManager.onShow();
        suggestionList.setVisibility(View.GONE);
        refreshSuggestions(MAX_HISTORY_COUNT);
    }

    /**
     * sug联想回调，返回结果
     *
     * @param type 搜索结果类型
     */
    public void handleSuccess(int type) {
        // Result key 13 is the suggestion reply. With at least one POI the list is rebuilt with
        // hisNum 0; an empty or missing reply only restores the spinner and clear button. Any
        // other key dismisses the progress dialog and shows a no-result toast.
        switch (type) {
            case 13:
                poiResponse = SearchResultHolder.getInstance().susvrResult;
                if (null != poiResponse && poiResponse.getPoiArrayCount() > 0) {
                    refreshSuggestions(0);
                } else {
                    searchProgress.setVisibility(View.GONE);
                    cleanButton.setVisibility(View.VISIBLE);
                }
                break;

            default:
                MProgressDialog.dismiss();
                MToast.show(getContext(), "未搜索到结果");
                break;
        }
    }

    /**
     * Argument keys read in readArguments; SEARCHINPUT_ISHASUPDATE is written by navigateToResult.
     */
    public static final String KEY_WORD = "keyword";
    public static final String NEED_LOCXY = "isNeedLocXY";

    public static final String THROUGH_HINT_INDEX = "TroughIndex";

    public static final String IS_DO_SEARCH = "is_do_search";

    public static final String SEARCHINPUT_SUGCHILD = "searchinput_sugchild";
    public static final String SEARCHINPUT_ISHASUPDATE = "searchinput_isHasUpdate";

    /**
     * 监听文字输入
     */
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs for every change to the box, including changes made by code. It returns early while
         * suggestionList is still null, that is before initSuggestionList has run.
         */
        @Override
        public void afterTextChanged(Editable inputEditable) {
            AutoRouteSearchPage.time = System.currentTimeMillis();
            LogUtil2.e("leiminghao", "text changed!");
            if (suggestionList != null && (suggestionList.getVisibility() != View.VISIBLE)) {
                suggestionList.setVisibility(View.VISIBLE);
            } else if (suggestionList == null) {
                return;
            }
            String keyword = inputEditable.toString().trim();
            // Hiding and showing the presenter again before a new list is built.
            suggestionManager.onHide();
            suggestionManager.onShow();

            updateHistoryVisibility();
            // The list is hidden until refreshSuggestions or a suggestion reply fills it again, so
            // stale rows are not shown while a request is pending.
            suggestionList.setVisibility(View.GONE);
            String text = keyword.trim();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) suggestionContainer.getLayoutParams();
            // Empty text shows up to 30 history entries. When the grid was hidden, which means the
            // previous text was not empty, the list shrinks back to the narrow width and a 370dp
            // height.
            if (TextUtils.isEmpty(text)) {
                refreshSuggestions(MAX_HISTORY_COUNT);
                searchProgress.setVisibility(View.GONE);
                if (rightLayout.getVisibility() == View.GONE) {
                    layoutParams.width = getSuggestionWidth();
                    RelativeLayout.LayoutParams suggestionLayoutParams = (RelativeLayout.LayoutParams) suggestionList.getLayoutParams();
                    suggestionLayoutParams.height = (int) getResources().getDimension(R.dimen.auto_dimens_370dp);
                    suggestionList.setLayoutParams(suggestionLayoutParams);
                    suggestionContainer.setLayoutParams(layoutParams);
                }
            } else {
                // The first non-empty text, while the grid is still visible, widens the container
                // to the parent. The list gets a 470dp height when currentOrientation is 1,
                // otherwise the parent height.
                if (rightLayout.getVisibility() == View.VISIBLE) {
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    RelativeLayout.LayoutParams suggestionLayoutParams = (RelativeLayout.LayoutParams) suggestionList.getLayoutParams();
                    // 根据横屏和竖屏定义高度
                    if (BaiduMapApplication.getProxy().currentOrientation == 1) {
                        suggestionLayoutParams.height = (int) getResources().getDimension(R.dimen.auto_dimens_470dp);
                    } else {
                        suggestionLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                    suggestionList.setLayoutParams(suggestionLayoutParams);
                    suggestionContainer.setLayoutParams(layoutParams);
                }
            }
            // The grid and the clear button swap: empty text shows the grid, non-empty text shows
            // the clear button.
            rightLayout.setVisibility(TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            cleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            // Typing the "my position" text, or any edit before the first list was built, shows
            // history instead of sending a suggestion request.
            if (suggestionManager.isMyPosition(getContext(), text)) {
                refreshSuggestions(MAX_HISTORY_COUNT);
            } else if (initialEmpty) {
                refreshSuggestions(MAX_HISTORY_COUNT);
            } else {
                handleTextChangedEvent(keyword);
            }
            // Clears the initial keyword and the old suggestion reply, so a history list built
            // later does not mix in results from a previous keyword.
            initialKeyword = "";
            poiResponse = null;
        }
    }

    /**
     * The dimension comes back in pixels and is truncated to an int.
     */
    private int getSuggestionWidth() {
        float width_dimens = getResources().getDimension(R.dimen.auto_route_search_sug_width);
        return (int) width_dimens;
    }

    /**
     * ListView点击
     */
    private class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        /**
         * Passes the row position and id on; onSuggestionSelected checks the id against
         * historyList and reads the item by position.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onSuggestionSelected(position, id);
        }
    }
}
