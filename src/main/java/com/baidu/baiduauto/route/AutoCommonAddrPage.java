/*
 * Shows the user's saved home and company addresses in a list and lets them open a search page to
 * change one, delete one after confirming, log in, or start a manual sync. onCreateView asks for
 * user info when logged in, builds the two-row list through loadAddresses and registers a
 * MaterialCenter listener; onResume registers on EventBus and shows or hides the login guide.
 * Every refresh path (the MaterialCenter callback, UserCenterEvent types 0 and 2, delete
 * confirmation, clearAddress) refills addressItems in place and then notifies the one adapter,
 * which holds that same list. onDestroyView dismisses both dialogs and unregisters both listeners.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baidumaps.route.car.RoutePreferences;
import com.baidu.baidumaps.ugc.commonaddr.event.CommonAddrChangedEvent;
import com.baidu.baidumaps.ugc.shortcut.AddressShortcutManager;
import com.baidu.baidumaps.ugc.usercenter.controller.UserCenterController;
import com.baidu.baidumaps.common.event.UserCenterEvent;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.mertialcenter.MaterialCenter;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AutoCommonAddrPage extends BaseMiddleGPSOffPage {

    public static final int COMPANY_FLAG = 10;

    public static final int HOME_FLAG = 1;

    public static final String TRIP_TYPE = "trip";

    /**
     * Type tags stored in CommonAddrItem.type: home and company choose the row icon and the
     * MaterialCenter field cleared on delete, while user_add rows hide their address text and are
     * deleted by title.
     */
    public static final String HOME_TYPE = "home";

    public static final String COMPANY_TYPE = "company";

    public static final String USER_ADD_TYPE = "user_add";

    private View rootView;

    private ListView listView = null;

    /**
     * Set when a delete is confirmed, to the deleted row's type and to its address, or to its
     * title for user-added rows.
     */
    private String deleteType = "";
    private String deleteAddress = "";

    private Context context;

    /**
     * Backing list shared by reference with the adapter; loadAddresses clears and refills this
     * same instance, so putting a new list here after initList would leave the adapter showing the
     * old rows.
     */
    private ArrayList<CommonAddrItem> addressItems = null;

    private AddrAdapter adapter = null;

    /**
     * Copies of the shortcut manager's home and company addresses, refreshed on each loadAddresses
     * and emptied by clearAddress.
     */
    private String homeAddress = "";

    private String companyAddress = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //如果已登陆，则获取个人信息
        if (CommonConfigManager.getInstance().isLogin()) {
            UserCenterController.getInstance().requestUserInfo();
        }

        rootView = inflater.inflate(R.layout.auto_common_addr_page, container, false);

        //首先初始化快捷方式
        initData();
        // initList must come after initData, because the adapter is built from context and
        // addressItems, and both stay null until initData sets them.
        initList();

        // Both branches log the same show event; only the login argument differs, 1 when logged in
        // and 0 otherwise.
        if (CommonConfigManager.getInstance().isLogin()) {
            ControlLogStatistics.getInstance().addArg("login", 1);
            ControlLogStatistics.getInstance().addLog("myCommonPlacePG.show");
        } else {
            ControlLogStatistics.getInstance().addArg("login", 0);
            ControlLogStatistics.getInstance().addLog("myCommonPlacePG.show");
        }
        // Registers with an empty key array so MaterialCenter data changes trigger a list reload;
        // the matching unregister is in onDestroyView.
        MaterialCenter.register(new String[] {},
                listener);
        return rootView;
    }


    private BMAlertDialog confirmDialog = null;
    private BMAlertDialog delDialog = null;

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs each time the page comes back, but unregister only happens in
        // onDestroyView, so the check keeps the page from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The login guide appears only when logged out and not returning from another page; the
        // sync button is hidden in both branches, and the skip button only hides the guide.
        if (!CommonConfigManager.getInstance().isLogin() && !isNavigateBack()) {
            rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.common_addr_sync).setVisibility(View.GONE);

            rootView.findViewById(R.id.login_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startLogin(true);
                        }
                    });
            rootView.findViewById(R.id.skip_btn).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.GONE);
                        }
                    });
        } else {
            rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.GONE);
            rootView.findViewById(R.id.common_addr_sync).setVisibility(View.GONE);
        }
        ControlLogStatistics.getInstance().addLog("map_lite_pcmyaddress_show");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        dismissDelDialog();
        EventBus.getDefault().unregister(this);
        MaterialCenter.unregister(listener);
    }

    @Override
    public String getPageLogTag() {
        return "ShortcutSettingPG";
    }

    /**
     * context comes from getActivity, so this must run while the page is attached, before anything
     * that calls loadAddresses.
     */
    private void initData() {
        context = getActivity();
        addressItems = new ArrayList<CommonAddrItem>();
        loadAddresses();
    }

    /**
     * Rebuilds addressItems in place as exactly two rows: home with itemId 0 and company with
     * itemId 1. Titles come from string resources and addresses from the shortcut manager, and
     * either address may be empty. Callers must call notifyDataSetChanged afterwards for the list
     * to show the change.
     */
    private void loadAddresses() {
        homeAddress = AddressShortcutManager.getInstance().getHomeShortcut().address;
        companyAddress = AddressShortcutManager.getInstance().getCompanyShortcut().address;

        addressItems.clear();
        //添加家
        CommonAddrItem entry = new CommonAddrItem();

        entry.title = context.getString(R.string.home_des);
        entry.type = HOME_TYPE;
        entry.address = homeAddress;
        entry.itemId = 0;
        addressItems.add(entry);
        //添加公司
        entry = new CommonAddrItem();
        entry.title = context.getString(R.string.company_des);
        entry.type = COMPANY_TYPE;
        entry.address = companyAddress;
        entry.itemId = 1;
        addressItems.add(entry);
    }

    private void initList() {
        // 加载titleBar
        initButtons();

        // 加载列表
        listView = (ListView) rootView.findViewById(R.id.listView_option);

        adapter = new AddrAdapter(context, addressItems,
                R.layout.auto_common_addr_item);
        listView.setAdapter(adapter);

    }

    private void initButtons() {
        // BUTTON返回
        rootView.findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getTask().goBack(null);
                    }
                });

        /**
         * 手动同步
         */
        rootView.findViewById(R.id.common_addr_sync).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Syncing needs a session: when logged out this starts the login flow and
                        // returns without syncing.
                        if (CommonConfigManager.getInstance().isLogin() == false) {
                            startLogin(false);
                            return;
                        }
                        syncNowAction();
                    }
                });
    }

    /**
     * Setting the field to null after dismissing makes repeated calls, such as the ones in
     * onDestroyView, do nothing.
     */
    public void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    public void dismissDelDialog() {
        if (delDialog != null) {
            delDialog.dismiss();
            delDialog = null;
        }
    }

    private void clearAddress(String requestType) {
        clearAddress(requestType, "");
    }

    /**
     * Turns off both the home and company remind switches whatever the type. For home it empties
     * the pair stored through saveCommonAddress, and for company the pair stored through
     * saveRecentAddress. Any other type only turns off the switches and reloads.
     */
    private void clearAddress(String requestType, String address) {
        RoutePreferences.getInstance().setRemindSwitch("home", false);
        RoutePreferences.getInstance().setRemindSwitch("company", false);
        if (HOME_TYPE.equals(requestType)) {
            RoutePreferences.getInstance().saveCommonAddress("", "");
            homeAddress = "";
        } else if (COMPANY_TYPE.equals(requestType)) {
            RoutePreferences.getInstance().saveRecentAddress("", "");
            companyAddress = "";
        }

        loadAddresses();
        // Setting the adapter again before notifying makes the list rebuild every row from the
        // reloaded items.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * One list row: itemId is what getItemId returns, type is one of the type constants, and
     * address may be empty when nothing is saved.
     */
    public class CommonAddrItem {
        public int itemId;
        public String title;
        public String address;
        public String type;
    }

    /**
     * Holds a row's view references; getView fills it and attaches it to the row as its tag.
     */
    public class ViewHolder {

        ImageView icon;
        TextView titleView;
        TextView addressView;
        View deleteView;
        RelativeLayout infoContainer;
    }

    /**
     * Reads items by reference, so rows changed by loadAddresses show only after
     * notifyDataSetChanged.
     */
    public class AddrAdapter extends BaseAdapter {

        private ArrayList<CommonAddrItem> items = null;

        private int layoutRes;

        private LayoutInflater inflater;

        public AddrAdapter(Context context,
                           ArrayList<CommonAddrItem> items, int layoutRes) {
            this.items = items;
            this.layoutRes = layoutRes;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return items.get(arg0).itemId;
        }

        /**
         * Builds a new row on each call instead of reusing convertView, and sets text, icon and
         * click listeners from the item at position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            final CommonAddrItem map;
            // If position is past the end of the list, map stays null and convertView is returned
            // exactly as it was passed in.
            if (items.size() > position) {
                map = items.get(position);
            } else {
                map = null;
            }

            if (map != null) {

                convertView = inflater.inflate(this.layoutRes, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(com.baidu.vi.R.id.icon);
                holder.deleteView = convertView
                        .findViewById(R.id.ivShortDelete);
                holder.titleView = (TextView) convertView.findViewById(com.baidu.vi.R.id.title);
                holder.addressView = (TextView) convertView.findViewById(R.id.address);
                holder.infoContainer = (RelativeLayout) convertView.findViewById(R.id.item_info_container);
                final String type = map.type;

                // A row with an empty type is returned inflated but with no text, icon, listeners
                // or tag.
                if (!TextUtils.isEmpty(type)) {
                    holder.titleView.setText(map.title);
                    if (type.equals(USER_ADD_TYPE)) {
                        holder.icon
                                .setImageResource(R.drawable.ic_route_user);

                        holder.addressView.setVisibility(View.GONE);
                        if (position != items.size()) {
                            convertView.findViewById(R.id.vw_divider_bottom).setVisibility(View.GONE);
                        }
                    } else {
                        if (type.equals(HOME_TYPE)) {
                            holder.icon.setImageResource(R.drawable.auto_route_home_icon);
                        } else if (type.equals(COMPANY_TYPE)) {
                            holder.icon.setImageResource(R.drawable.auto_route_company_icon);
                        }

                        // With no saved address the delete button is hidden, so an empty home or
                        // company row shows its title only and cannot be deleted.
                        if (TextUtils.isEmpty(map.address)) {
                            holder.addressView.setText("");
                            holder.deleteView.setVisibility(View.GONE);
                        } else {
                            holder.addressView.setText(map.address);
                        }
                    }
                    final CommonAddrItem addrItem = map;
                    // The listener captures type and addrItem as they were when the row was built,
                    // not as they are at click time.
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String tip = "";
                            ControlLogStatistics.getInstance().addLog("myCommonPlacePG.delete");

                            // Picks the confirmation message by type; any other type leaves tip
                            // empty.
                            if (!TextUtils.isEmpty(type)) {
                                if (type.equals(HOME_TYPE)) {
                                    tip = "确定要删除“家”的当前地址吗？";
                                } else if (type.equals(COMPANY_TYPE)) {
                                    tip = "确定要删除“公司”的当前地址吗？";
                                } else if (type.equals(USER_ADD_TYPE)) {
                                    tip = "确定要删除当前地址吗？";
                                }
                            }
                            // Dismisses any earlier delete dialog first, so delDialog only ever
                            // holds the one being shown.
                            dismissDelDialog();
                            delDialog = new BMAlertDialog.Builder(context)
                                    .setTitle("").setMessage(tip)
                                    .setPositiveButton("",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    String delAddr = "";
                                                    // Home and company are cleared by sending
                                                    // MaterialCenter a UdcModel with a null entry.
                                                    // User-added addresses are removed from
                                                    // RoutePreferences by title, and a
                                                    // CommonAddrChangedEvent is posted. The list then
                                                    // reloads at once, and the MaterialCenter listener
                                                    // may reload it again when the data change arrives.
                                                    if (!TextUtils.isEmpty(type)) {
                                                        if (USER_ADD_TYPE.equals(type)) {
                                                            delAddr = addrItem.title;
                                                        } else {
                                                            delAddr = addrItem.address;
                                                        }
                                                        deleteType = type;
                                                        deleteAddress = delAddr;

                                                        if (HOME_TYPE.equals(type)) {
                                                            UdcModel udcModel = new UdcModel();
                                                            udcModel.setHome((UdcModel.Address) null);
                                                            MaterialCenter.update(udcModel);
                                                        } else if (COMPANY_TYPE.equals(type)) {
                                                            UdcModel udcModel = new UdcModel();
                                                            udcModel.setCompany((UdcModel.Address) null);
                                                            MaterialCenter.update(udcModel);
                                                        } else {
                                                            RoutePreferences.getInstance().deleteCommonAddress(delAddr);
                                                            BMEventBus.getInstance().post(new CommonAddrChangedEvent());
                                                        }
                                                        loadAddresses();
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                }
                                            })
                                    .setNegativeButton("",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            }).create();
                            delDialog.show();
                        }
                    });

                    holder.infoContainer = (RelativeLayout) convertView.findViewById(R.id.item_info_container);
                    // Reads the item at position at click time, logs a home or company change, and
                    // opens the search page with "from" set to the type. For user-added rows the
                    // address is taken from getUserAddresses()[position - 2], which skips the two
                    // fixed rows: position 2 reads index 0.
                    holder.infoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Bundle bundle = new Bundle();
                            String type = "";
                            // Guards against the list having shrunk between building the row and
                            // the click.
                            if (position < items.size()) {
                                if (items.get(position) == null) {
                                    return;
                                }
                                type = items.get(position).type;
                                if (type != null && type.length() > 0) {
                                    if (type.equals(HOME_TYPE)) {
                                        ControlLogStatistics.getInstance().addLog("myCommonPlacePG.modifyhome");
                                    } else if (type.equals(COMPANY_TYPE)) {
                                        ControlLogStatistics.getInstance().addLog("myCommonPlacePG.modifycomp");
                                    } else if (type.equals(USER_ADD_TYPE)) {
                                        bundle.putString("addr", AddressShortcutManager.getInstance().getUserAddresses()[position - 2].address);
                                    }
                                }
                                bundle.putString("from", type);

                                getTask().navigateTo(
                                        AutoCommonAddrSearchPage.class.getName(),
                                        null,
                                        bundle);
                            }
                        }
                    });

                    convertView.setTag(holder);
                }
            }

            return convertView;
        }

    }

    /**
     * 手动更新同步数据
     */
    public void syncNowAction() {
        // Logs the click, asks the controller to sync, and shows a progress dialog that
        // onEventMainThread dismisses when the next UserCenterEvent arrives.
        ControlLogStatistics.getInstance().addLog("ShortcutSettingPG.syncNowBtnClick");
        UserCenterController.getInstance().syncCommonAddresses();
        MProgressDialog.show(getActivity(),
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {

                    }
                });
    }

    /**
     * EventBus calls this on the main thread for each UserCenterEvent. Type 0 only reloads, type 2
     * saves the address list carried in event.data and then reloads, and type 3 shows the message
     * in event.data as a toast. Every event, including unhandled types, closes the progress
     * dialog.
     */
    public void onEventMainThread(UserCenterEvent event) {
        switch (event.type) {
            case 0:
                loadAddresses();
                adapter.notifyDataSetChanged();
                break;
            case 2:
                UserCenterController.saveCommonAddresses((List) event.data);
                loadAddresses();
                adapter.notifyDataSetChanged();
                break;
            case 3:
                String msgOnline = (String) event.data;
                if (TextUtils.isEmpty(msgOnline)) {
                    MToast.show(getActivity(), "");
                } else {
                    MToast.show(getActivity(), msgOnline);
                }
                break;
            default:
                break;
        }
        MProgressDialog.dismiss();
    }

    /**
     * Instead of reloading inside the callback, it queues the reload as a LooperTask for the
     * user-center module with the data schedule config.
     */
    private MaterialDataListener listener = new MaterialDataListener() {
        @Override
        public void onDataChanged(final UdcModel udcModel) {
            LooperManager.executeTask(Module.USER_CENTER_MODULE, new LooperTask() {
                @Override
                public void run() {
                    loadAddresses();
                    adapter.notifyDataSetChanged();
                }
            }, ScheduleConfig.forData());
        }
    };

    /**
     * Does nothing when there is no activity or app context, and shows a no-network toast when
     * offline. Otherwise it starts the login flow, passing "commonuseaddress" as src.
     */
    private void startLogin(boolean isSMSLogin) {
        if (getActivity() == null || AppContext.getContext() == null) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            Bundle args = new Bundle();
            args.putString("src", "commonuseaddress");
            PassSDKLoginUtil loginUtil = new PassSDKLoginUtil(args);
            loginUtil.startLogin(getActivity(), "show_qrcode", PassSDKLoginUtil.defaluteLoginCode);
        } else {
            MToast.show(AppContext.getContext(), R.string.no_network_txt);
        }

    }

}
