/*
 * Shows the available route-sort preferences from RouteSortManager as grid cells and turns taps on
 * them into preference changes. Each cell is inflated with a portrait or landscape layout and
 * reuses its views through a ViewHolder. The cell's text color and icon come from the current
 * preference in PreferManager, and its badges come from the stored default in RouteSortPrefs. The
 * changeMode flag decides whether a tap only selects a preference for now or also saves it as the
 * default. Each tap also reports a statistic event and notifies the listener.
 */
package com.baidu.navisdk.module.routesort;

import android.content.res.Configuration;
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
import com.baidu.navisdk.ui.routeguide.control.RouteGuideDisplayHelper;
import com.baidu.navisdk.ui.style.ResUtils;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.util.view.NavResources;

import java.util.ArrayList;

public class RouteSortAdapter3 extends BaseAdapter {
    /**
     * Sent only as the third argument of the "2.i.1" selection statistic; it stays 2 until setPage
     * is called.
     */
    private static final int DEFAULT_PAGE = 2;

    private static final String TAG = RouteSortAdapter3.class.getSimpleName();

    private int page = DEFAULT_PAGE;

    /**
     * Gets selection and default-change callbacks; while it is null, taps still update preferences
     * and statistics but notify no one.
     */
    private RouteSortListener listener;

    /**
     * Only isDefaultStyle is read, to choose between the plain ResUtils color and drawable lookups
     * and their overloads that take true.
     */
    private RouteSortConfig config;

    /**
     * While true, cells are drawn unhighlighted and offer the set-as-default action, and the next
     * item tap saves the default; every path that saves a default clears it.
     */
    private boolean changeMode = false;

    RouteSortAdapter3(RouteSortConfig config) {
        this.config = config;
    }

    void setPage(int page) {
        this.page = page;
    }

    void setListener(RouteSortListener listener) {
        this.listener = listener;
    }

    /**
     * Read when a view is bound and when a tap is handled, so it shows only in cells bound after
     * this call.
     */
    void setChangeMode(boolean isChange) {
        changeMode = isChange;
    }

    /**
     * The count is read live from the manager's list each time, so a null list yields an empty
     * grid instead of a failure.
     */
    public int getCount() {
        ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
        if (routeSortList == null) {
            return 0;
        }
        return routeSortList.size();
    }

    /**
     * getView and the click handlers index RouteSortManager's list directly by position, not
     * through this method.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Layout choice is made only at inflation time, so a recycled view keeps the orientation
        // it was inflated for.
        if (convertView == null) {
            // 竖屏
            if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                convertView = NavResources.inflate(AppContextHolder.getInstance().getContext(),
                        R.layout.nsdk_layout_route_sort_child_grid_randa_item, null);
            } else {
                // 横屏
                convertView = NavResources.inflate(AppContextHolder.getInstance().getContext(),
                        R.layout.nsdk_layout_route_sort_child_grid_randa_land_item, null);

            }
            if (convertView == null) {
                return convertView;
            }
            holder = new ViewHolder();
            holder.itemText = (TextView) convertView
                    .findViewById(R.id.nsdk_route_sort_item_tv);
            holder.itemView = convertView;
            holder.defaultTipsLayout = convertView
                    .findViewById(R.id.nsdk_route_sort_default_tips_layout);
            holder.defaultSettingLayout = convertView
                    .findViewById(R.id.nsdk_route_sort_default_setting_layout);
            holder.dividerVertical = convertView
                    .findViewById(R.id.nsdk_route_sort_item_divider_vertical);
            holder.dividerBottom = convertView
                    .findViewById(R.id.nsdk_route_sort_item_divider_bottom);
            // The holder is stored on the view so that a recycled convertView skips the
            // findViewById lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners and binding are applied only when the text, cell, tips and setting views were
        // all found in the layout.
        if (holder != null && holder.itemView != null && holder.itemText != null
                && holder.defaultTipsLayout != null && holder.defaultSettingLayout != null) {
            // A new listener is set on every bind, so it always captures the position this view
            // was most recently bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v != null) {
                        // The list is read again at tap time rather than captured at bind time, so
                        // the tap uses whatever list the manager holds then.
                        ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
                        if (routeSortList != null) {
                            RouteSortItem model = routeSortList.get(position);
                            if (model != null) {
                                int prefer = model.preferValue;
                                boolean preferChange = false;
                                // Bit 0x20 of the current preference is carried into the new
                                // value, e.g. current 0x21 and item 0x04 give prefer 0x24.
                                if ((PreferManager.getInstance().getPreferValue() & 0x20) != 0) {
                                    prefer |= 0x20;
                                }
                                // Compared before setPreferValue, because after the store the two
                                // values would always be equal; in the example 0x24 != 0x21 makes
                                // preferChange true.
                                if (prefer != PreferManager.getInstance().getPreferValue()) {
                                    preferChange = true;
                                }
                                // 设置为本次展示偏好
                                PreferManager.getInstance().setPreferValue(prefer);
                                // 设置为后台默认偏好
                                if (changeMode) {
                                    // Cleared first so that this one tap counts as the default
                                    // choice and the next tap is a plain selection again.
                                    changeMode = false;
                                    RouteSortPrefs.setDefaultPrefer(prefer);
                                    BNSettingManager.setDefaultRouteSort(prefer);
                                    if (listener != null) {
                                        // The listener gets the item's own value, without the
                                        // carried 0x20 bit, while the stores get the merged value.
                                        listener.onDefaultRouteSortChanged(preferChange, model.preferValue);
                                    }
                                    NaviStatManager.getInstance().onEvent("2.i.3", "" + prefer,
                                                null, null);
                                } else {
                                    if (listener != null) {
                                        listener.onRouteSortSelected(preferChange, model.preferValue);
                                    }
                                    NaviStatManager.getInstance().onEvent("2.i.1", "" + prefer,
                                                "" + page, null);
                                }
                            }
                        }
                    }
                }
            });
            // Tapping the set-as-default area saves the default and the current preference in one
            // step, whether or not changeMode was on.
            holder.defaultSettingLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v != null) {
                        ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
                        if (routeSortList != null) {
                            RouteSortItem model = routeSortList.get(position);
                            if (model != null) {
                                int prefer = model.preferValue;
                                if ((PreferManager.getInstance().getPreferValue() & 0x20) != 0) {
                                    prefer |= 0x20;
                                }
                                boolean preferChange = prefer != PreferManager.getInstance().getPreferValue();
                                // 设置为后台默认偏好
                                RouteSortPrefs.setDefaultPrefer(prefer);
                                BNSettingManager.setDefaultRouteSort(prefer);
                                PreferManager.getInstance().setPreferValue(prefer);
                                // 统计
                                NaviStatManager.getInstance().onEvent("2.i.3", "" + prefer,
                                            null, null);
                                // Leaves change mode so later item taps go through the plain
                                // selection path.
                                changeMode = false;
                                if (listener != null) {
                                    listener.onDefaultRouteSortChanged(preferChange, model.preferValue);
                                }
                            }
                        }
                    }
                }
            });
            holder.position = position;
            // Positions 1, 3, 5 and so on hide the vertical divider, e.g. position 1 gives (1+1)%2
            // == 0, while even positions show it.
            if ((position + 1) % 2 == 0) {
                holder.dividerVertical.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerVertical.setVisibility(View.VISIBLE);
            }
            // Only positions 0 and 1 keep a bottom divider; every position from 2 up hides it.
            if (position >= 2) {
                holder.dividerBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerBottom.setVisibility(View.VISIBLE);
            }
            holder.dividerVertical.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));
            holder.dividerBottom.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));
            // Text, icon and badges are bound only when there is no parent or the parent already
            // holds exactly `position` children; otherwise the view keeps whatever it showed
            // before.
            if (parent == null || parent.getChildCount() == position) {
                ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
                if (routeSortList != null && position >= 0
                        && position < routeSortList.size()) {
                    RouteSortItem model = routeSortList.get(position);
                    if (model != null) {
                        holder.itemText.setText(model.title);

                        // A cell is highlighted only when not in change mode and its bits overlap
                        // the current preference, e.g. item 0x04 against current 0x24 is
                        // highlighted, and against 0x21 it is drawn plain.
                        if (changeMode || (model.preferValue & PreferManager.getInstance().getPreferValue()) == 0) {
                            holder.itemText
                                    .setTextColor(getColor(R.color.commen_lightnav_black));
                            int draId = RouteSortManager.getInstance().getIconResId(model.preferValue, false);
                            Drawable dra = getDrawable(draId);
                            if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                                // setCompoundDrawables draws with the bounds already on the
                                // drawable, so they are set first: 34 as given in portrait, and 34
                                // dp converted to pixels in landscape.
                                dra.setBounds(0, 0, 34, 34);
                                holder.itemText.setCompoundDrawables(null, dra, null, null);
                            } else if ("litemap".equals("litemap")) {
                                dra.setBounds(0, 0, ScreenUtils2.dipToPxApp(34),
                                        ScreenUtils2.dipToPxApp(34));
                                holder.itemText.setCompoundDrawables(null, dra, null, null);
                            } else {
                                holder.itemText.setCompoundDrawablesWithIntrinsicBounds(
                                        null, dra, null, null);
                            }
                        } else {
                            holder.itemText
                                    .setTextColor(getColor(R.color.nsdk_route_sort_setting_default));
                            int draId = RouteSortManager.getInstance().getIconResId(model.preferValue, true);
                            Drawable dra = getDrawable(draId);
                            if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                                dra.setBounds(0, 0, 34, 34);
                                holder.itemText.setCompoundDrawables(null, dra, null, null);
                            } else if ("litemap".equals("litemap")) {
                                dra.setBounds(0, 0, ScreenUtils2.dipToPxApp(34),
                                        ScreenUtils2.dipToPxApp(34));
                                holder.itemText.setCompoundDrawables(null, dra, null, null);
                            } else {
                                holder.itemText.setCompoundDrawablesWithIntrinsicBounds(
                                        null, dra, null, null);
                            }
                        }

                        // 默认偏好展示逻辑
                        if ((model.preferValue & RouteSortPrefs.getDefaultPrefer()) != 0) {
                            // The default badge appears on any item whose bits overlap the stored
                            // default, e.g. item 0x04 with default 0x24.
                            holder.defaultTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.defaultTipsLayout.setVisibility(View.INVISIBLE);
                        }
                        // 需要设置为默认偏好展示逻辑
                        if (changeMode) {
                            // In change mode the set-as-default action is offered only on items
                            // that are not already the default.
                            if ((model.preferValue & RouteSortPrefs.getDefaultPrefer()) != 0) {
                                holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
                            } else {
                                holder.defaultSettingLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Outside change mode the set-as-default action stays hidden on every
                            // cell.
                            holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so binding a recycled cell skips the lookups.
     */
    public class ViewHolder {
        public int position;
        public TextView itemText;
        public View itemView;
        public View defaultTipsLayout;
        public View defaultSettingLayout;
        public View dividerVertical;
        public View dividerBottom;
    }

    /**
     * Once the listener is dropped, taps no longer reach the previous owner; preferences are still
     * updated.
     */
    void reset() {
        changeMode = false;
        listener = null;
    }

    /**
     * The same rule as getColor: the config style picks which ResUtils overload resolves the id.
     */
    private Drawable getDrawable(int dra) {
        return config.isDefaultStyle() ? ResUtils.getDrawable(dra) : ResUtils.getDrawable(dra, true);
    }

    private int getColor(int col) {
        return config.isDefaultStyle() ? ResUtils.getColor(col) : ResUtils.getColor(col, true);
    }

}
