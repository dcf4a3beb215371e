/*
 * Backs a three-column grid of route sort choices whose entries are read, on every call, from the
 * RouteSortManager singleton list. getView inflates or recycles a cell, draws its dividers, text,
 * icon and default markers, and attaches two click handlers that write the chosen preference to
 * PreferManager and, when a default is being set, also to RouteSortPrefs and BNSettingManager.
 * Each handler then notifies the listener and logs a NaviStatManager event. The settingDefault
 * flag is shared between drawing and clicking, and reset clears it and drops the listener.
 */
package com.baidu.navisdk.module.routesort;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.framework.RouteSortPrefs;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.ui.style.DayNightUtils;

import java.util.ArrayList;

public class RouteSortAdapter extends BaseAdapter {
    private static final String TAG = RouteSortAdapter.class.getSimpleName();
    private static final int COLUMN_COUNT = 3;
    private RouteSortConfig config;
    /**
     * Only used as an extra parameter of the ordinary item-click statistics event; it starts at 2
     * until setPage changes it.
     */
    private int page = 2;
    private RouteSortListener listener;
    /**
     * When true, the next item click is saved as the default sort, and every cell is drawn in the
     * unselected style.
     */
    private boolean settingDefault = false;

    RouteSortAdapter(RouteSortConfig config) {
        this.config = config;
    }

    void setPage(int page) {
        this.page = page;
    }

    void setListener(RouteSortListener listener) {
        this.listener = listener;
    }

    /**
     * Cells read this flag only when they are next drawn, so a change shows once the grid redraws.
     */
    void setSettingDefault(boolean isChange) {
        settingDefault = isChange;
    }

    @Override
    public int getCount() {
        // The count follows the manager's current list, so a null list yields an empty grid rather
        // than an error.
        ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
        if (routeSortList == null) {
            return 0;
        } else {
            return routeSortList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Cells fetch their data by position from RouteSortManager directly, so these adapter
        // lookups return fixed placeholder values.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = NavResources.inflate(AppContextHolder.getInstance().getContext(), R.layout.nsdk_layout_route_sort_child_grid_item, null);
            if (view == null) {
                // If inflation yields null, null is returned to the parent unchanged.
                return view;
            }
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.nsdk_route_sort_item_tv);
            holder.itemView = view;
            holder.defaultTipsLayout = view.findViewById(R.id.nsdk_route_sort_default_tips_layout);
            holder.defaultSettingLayout = view.findViewById(R.id.nsdk_route_sort_default_setting_layout);
            holder.dividerVertical = view.findViewById(R.id.nsdk_route_sort_item_divider_vertical);
            holder.dividerBottom = view.findViewById(R.id.nsdk_route_sort_item_divider_bottom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view whose tag is not a populated holder is returned as it is, without being
        // rebound.
        if (holder == null || holder.itemView == null) {
            return view;
        }
        if (holder.textView == null || holder.defaultTipsLayout == null || holder.defaultSettingLayout == null) {
            return view;
        }

        // A new listener is attached on every bind and captures this call's position, so a
        // recycled cell always acts on the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
                    if (routeSortList == null) {
                        return;
                    }
                    RouteSortItem model = routeSortList.get(position);
                    if (model == null) {
                        return;
                    }
                    int preferValue = model.prefer;
                    int currentPrefer = PreferManager.getInstance().getPrefer();
                    boolean isPreferChange = false;
                    // Keeps the 0x20 bit of the current preference. For example, model.prefer 1
                    // with current 0x21 gives 0x21, which equals the current value, so
                    // isPreferChange stays false.
                    if ((currentPrefer & 0x20) != 0) {
                        preferValue |= 0x20;
                    }
                    if (preferValue != PreferManager.getInstance().getPrefer()) {
                        isPreferChange = true;
                    }
                    PreferManager.getInstance().setPrefer(preferValue);
                    // In set-default mode the click both applies and saves the choice, and clears
                    // the mode. Nothing here redraws the grid; the listener gets the change.
                    if (settingDefault) {
                        settingDefault = false;
                        RouteSortPrefs.setDefaultRouteSort(preferValue);
                        BNSettingManager.setDefaultRouteSort(preferValue);
                        if (listener != null) {
                            listener.onSetDefault(isPreferChange, model.prefer);
                        }
                        NaviStatManager.getInstance().onEvent("2.i.3", preferValue + "", null, null);
                    } else {
                        if (listener != null) {
                            listener.onItemClick(isPreferChange, model.prefer);
                        }
                        NaviStatManager.getInstance().onEvent("2.i.1", preferValue + "", page + "", null);
                    }
                }
            }
        });

        // 设为默认事件监听
        holder.defaultSettingLayout.setOnClickListener(new View.OnClickListener() {
            // Unlike the item click, this handler saves the default whatever the mode is, and it
            // writes the defaults before updating PreferManager.
            @Override
            public void onClick(View v) {
                if (v != null) {
                    ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
                    if (routeSortList == null) {
                        return;
                    }
                    RouteSortItem model = routeSortList.get(position);
                    if (model == null) {
                        return;
                    }

                    int preferValue = model.prefer;
                    int currentPrefer = PreferManager.getInstance().getPrefer();
                    boolean isPreferChange = false;
                    if ((currentPrefer & 0x20) != 0) {
                        preferValue |= 0x20;
                    }
                    if (preferValue != PreferManager.getInstance().getPrefer()) {
                        isPreferChange = true;
                    }

                    RouteSortPrefs.setDefaultRouteSort(preferValue);
                    BNSettingManager.setDefaultRouteSort(preferValue);
                    PreferManager.getInstance().setPrefer(preferValue);

                    NaviStatManager.getInstance().onEvent("2.i.3", preferValue + "", null, null);

                    settingDefault = false;
                    if (listener != null) {
                        listener.onSetDefault(isPreferChange, model.prefer);
                    }
                }
            }
        });

        holder.position = position;

        // Positions 2, 5, 8 and so on end a row of three, so their right-hand divider is hidden.
        if ((position + 1) % COLUMN_COUNT == 0) {
            holder.dividerVertical.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerVertical.setVisibility(View.VISIBLE);
        }

        // Only the first row (positions 0 to 2) shows the bottom divider.
        if (position >= COLUMN_COUNT) {
            holder.dividerBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        holder.dividerVertical.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));
        holder.dividerBottom.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));

        holder.itemView.setBackgroundDrawable(getDrawable(R.drawable.nsdk_common_bt_pressed_bg));

        // Text, icon and markers are bound only when the parent holds exactly `position` children.
        // Otherwise only the listeners, dividers and background set above are refreshed.
        if (parent != null && parent.getChildCount() != position) {
            return view;
        }

        ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
        if (routeSortList == null) {
            return view;
        }
        if (position < 0 || position >= routeSortList.size()) {
            return view;
        }
        RouteSortItem model = routeSortList.get(position);
        if (model == null) {
            return view;
        }
        holder.textView.setText(model.name);

        // An item counts as selected when its prefer bits overlap the current preference. In
        // set-default mode every item uses the unselected colour and icon.
        if (settingDefault || (model.prefer & PreferManager.getInstance().getPrefer()) == 0) {
            holder.textView.setTextColor(getColor(R.color.nsdk_route_sort_item_text));
            int drawableRes = RouteSortManager.getInstance().getIconResId(model.prefer, false);
            Drawable iconDrawable = getDrawable(drawableRes);
            // The icon is given fixed 46dp square bounds before it is placed above the text.
            if ("litemap".equals("litemap")) {
                iconDrawable.setBounds(0, 0, ScreenUtils2.dipToPxApp(46), ScreenUtils2.dipToPxApp(46));
                holder.textView.setCompoundDrawables(null, iconDrawable, null, null);
            } else {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            }
        } else {
            holder.textView.setTextColor(getColor(R.color.nsdk_route_sort_setting_default));
            int drawableRes = RouteSortManager.getInstance().getIconResId(model.prefer, true);
            Drawable iconDrawable = getDrawable(drawableRes);
            if ("litemap".equals("litemap")) {
                iconDrawable.setBounds(0, 0, ScreenUtils2.dipToPxApp(46), ScreenUtils2.dipToPxApp(46));
                holder.textView.setCompoundDrawables(null, iconDrawable, null, null);
            } else {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            }
        }
        //当前首选项的“默认”标记显示
        if ((model.prefer & RouteSortPrefs.getDefaultRouteSort()) != 0) {
            holder.defaultTipsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTipsLayout.setVisibility(View.INVISIBLE);
        }

        //显示“设为默认”布局
        if (settingDefault) {
            if ((model.prefer & RouteSortPrefs.getDefaultRouteSort()) != 0) {
                holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.defaultSettingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    //获取Drawable
    private Drawable getDrawable(int resId) {
        // Without the day/night style, the two-argument DayNightUtils overload is called with
        // true.
        return config.useDayNightStyle() ? DayNightUtils.getDrawable(resId) : DayNightUtils.getDrawable(resId, true);
    }

    //获取颜色值
    private int getColor(int resId) {
        return config.useDayNightStyle() ? DayNightUtils.getColor(resId) : DayNightUtils.getColor(resId, true);
    }

    /**
     * Leaves set-default mode and detaches the listener, so later clicks still update preferences
     * but report to nobody. The page value is kept.
     */
    void reset() {
        this.settingDefault = false;
        listener = null;
    }


    /**
     * Stored as the tag of each inflated cell, so a recycled cell reuses its looked-up child views
     * instead of searching for them again.
     */
    public class ViewHolder {
        //竖线
        public View dividerVertical;
        //下分割线
        public View dividerBottom;
        //文本
        public TextView textView;
        //当前Item
        public View itemView;
        //“默认”文本布局
        public View defaultTipsLayout;
        //“设为默认”布局
        public View defaultSettingLayout;

        //当前位置
        public int position;
    }
}
