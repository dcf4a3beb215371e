/*
 * Feeds a grid of route-sort choices, re-reading the item list from RouteSortManager on every
 * count, bind and click. getView inflates a portrait or landscape cell, caches its sub-views in a
 * ViewHolder and attaches two click handlers per bind. A cell tap applies the item's preference
 * through PreferManager and reports onSortSelected, unless setting mode is on. In setting mode, or
 * when the default-setting layout is tapped, the preference is also saved as the default and
 * onDefaultSortSet is reported. settingMode is shared between rendering and clicks and is cleared
 * after any default is saved; reset clears it along with the listener.
 */
package com.baidu.navisdk.module.routesort;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.core.AppContextHolder;
import com.baidu.navisdk.core.RouteSortPrefs;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;
import com.baidu.navisdk.ui.theme.DayNightUtils;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideDisplayHelper;

import java.util.ArrayList;

public class RouteSortAdapter2 extends BaseAdapter {

	private static final String TAG = RouteSortAdapter2.class.getSimpleName();

	/**
	 * Sent with the selection statistic as the page value; stays 2 until setPage is called.
	 */
	private static final int DEFAULT_PAGE = 2;
	private int page = DEFAULT_PAGE;

	/**
	 * While true, no cell is highlighted, non-default cells show the setting layout, and a cell
	 * tap saves a default. It is one-shot: each default save turns it off.
	 */
	private boolean settingMode = false;

	private RouteSortListener listener;

	/**
	 * Decides whether colors and drawables come from the plain day/night lookup or the styled one.
	 */
	private RouteSortConfig config;
	
	RouteSortAdapter2(RouteSortConfig config) {
		this.config = config;
	}

	void setPage(int page) {
		this.page = page;
	}

	void setListener(RouteSortListener listener) {
		this.listener = listener;
	}

	void setSettingMode(boolean isChange) {
		settingMode = isChange;
	}

	@Override
	public int getCount() {
		// The count follows the manager's current list on each call; a null list gives an empty
		// grid.
		ArrayList<RouteSortItem> routeSortList = RouteSortManager.getInstance().getRouteSortList();
		return ((routeSortList == null) ? 0 : routeSortList.size());
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
		    // Orientation is checked only when a cell is inflated; a recycled cell keeps the
		    // layout it was first inflated with.
		    if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
		        convertView = NavResources.inflate((Context) AppContextHolder.getInstance().getContext(),
	                    R.layout.nsdk_layout_route_sort_child_grid_item_auto, null);
		    } else {
		        convertView = NavResources.inflate((Context) AppContextHolder.getInstance().getContext(),
                        R.layout.nsdk_layout_route_sort_child_grid_item_auto_land, null);
		    }
			if (convertView == null) {
				return convertView;
			}

			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.nsdk_route_sort_item_tv);
			holder.itemView = convertView;
			holder.defaultTipsLayout = convertView.findViewById(R.id.nsdk_route_sort_default_tips_layout);
			holder.defaultSettingLayout = convertView.findViewById(R.id.nsdk_route_sort_default_setting_layout);
			holder.dividerVertical = convertView.findViewById(R.id.nsdk_route_sort_item_divider_vertical);
			holder.dividerBottom = convertView.findViewById(R.id.nsdk_route_sort_item_divider_bottom);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// If any required sub-view is missing, the cell is returned unbound and without click
		// listeners.
		if (holder == null || holder.itemView == null
				|| holder.textView == null || holder.defaultTipsLayout == null
				|| holder.defaultSettingLayout == null) {

			return convertView;
		}

		// Listeners are replaced on every bind and capture this bind's position, so a recycled
		// cell acts for its newest position. The item is looked up in the current list at click
		// time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v == null) {
					return;
				}

				final ArrayList<RouteSortItem> sortList = RouteSortManager.getInstance().getRouteSortList();
				if (sortList == null) {
					return;
				}

				RouteSortItem item = sortList.get(position);
				if (item == null) {
					return;
				}

				// Example: current preference 0x21 and item 0x04 give 0x24. That differs from
				// 0x21, so isPreferChange is true.
				int prefer;

				// keep bit 0x20 of the current preference
				if ((PreferManager.getInstance().getPrefer() & 0x20) != 0) {
					prefer = (item.prefer | 0x20);
				} else {
					prefer = item.prefer;
				}

				// Must be computed before setPrefer below, or the comparison would always see
				// equal values.
				boolean isPreferChange = (prefer != PreferManager.getInstance().getPrefer());

				PreferManager.getInstance().setPrefer(prefer);

				if (settingMode) {

					// Cleared before the listener runs, so a redraw it triggers renders normal
					// mode.
					settingMode = false;

					RouteSortPrefs.setDefaultPrefer(prefer);
					BNSettingManager.setDefaultRouteSort(prefer);

					if (listener != null) {
						// The listener gets the item's own value, without the kept 0x20 bit.
						listener.onDefaultSortSet(isPreferChange, item.prefer);
					}

					NaviStatManager.getInstance().addStat("2.i.3", ""+prefer, null, null);

				} else {

					if (listener != null) {
						listener.onSortSelected(isPreferChange, item.prefer);
					}
					
					NaviStatManager.getInstance().addStat("2.i.1", "" + prefer, "" + page, null);
				}
			}
		});

		// Saves the tapped item as the default whatever settingMode is, in the same steps as a
		// setting-mode cell tap.
		holder.defaultSettingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v == null) {
					return;
				}

				final ArrayList<RouteSortItem> sortList = RouteSortManager.getInstance().getRouteSortList();
				if (sortList == null) {
					return;
				}

				RouteSortItem item = sortList.get(position);
				if (item == null) {
					return;
				}

				int prefer;

				if ((PreferManager.getInstance().getPrefer() & 0x20) != 0) {
					prefer = (item.prefer | 0x20);
				} else {
					prefer = item.prefer;
				}

				boolean isPreferChange = (prefer != PreferManager.getInstance().getPrefer());

				RouteSortPrefs.setDefaultPrefer(prefer);
				BNSettingManager.setDefaultRouteSort(prefer);
				PreferManager.getInstance().setPrefer(prefer);

				NaviStatManager.getInstance().addStat("2.i.3", ""+prefer, null, null);
				settingMode = false;

				if (listener != null) {
					listener.onDefaultSortSet(isPreferChange, item.prefer);
				}
			}
		});

		holder.position = position;

		// Two columns: odd positions, the right-hand cells such as 1 and 3, hide the vertical
		// divider.
		if ((position + 1) % 2 == 0) {
			holder.dividerVertical.setVisibility(View.INVISIBLE);
		} else {
			holder.dividerVertical.setVisibility(View.VISIBLE);
		}

		// Only positions 0 and 1, the top row, keep a bottom divider.
		if (position >= 2) {
			holder.dividerBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.dividerBottom.setVisibility(View.VISIBLE);
		}
		holder.dividerVertical.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));
		holder.dividerBottom.setBackgroundColor(getColor(R.color.nsdk_cl_bg_d_mm));
		// Text, icon and default markers are bound only when there is no parent or the position
		// equals the parent's child count, for example position 3 when 3 children are attached.
		// Otherwise the cell keeps its previous content and only its dividers and listeners are
		// refreshed.
		if (parent == null || (parent.getChildCount() == position)) {

			final ArrayList<RouteSortItem> sortList = RouteSortManager.getInstance().getRouteSortList();
			if (sortList == null || position < 0 || position >= sortList.size()) {
				return convertView;
			}

			RouteSortItem item = sortList.get(position);
			if (item == null) {
				return convertView;
			}

			holder.textView.setText(item.name);
			int drawableId;
			Drawable drawable;
			// 选中项设置
			if (!settingMode && (item.prefer & PreferManager.getInstance().getPrefer()) != 0) {
				holder.textView.setTextColor(getColor(R.color.nsdk_route_sort_setting_default));
					drawableId = RouteSortManager.getInstance().getIconId(item.prefer, true);
					drawable = loadDrawable(drawableId);
					if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
					    // In portrait the icon is set to 34 raw pixels; the next branch converts
					    // 34 dip to pixels instead.
					    drawable.setBounds(0, 0, 34, 34);
					    holder.textView.setCompoundDrawables(null, drawable, null, null);  
					} else if ("litemap".equals("litemap")) {
					    drawable.setBounds(0, 0, ScreenUtils2.dipToPxApp(34), ScreenUtils2.dipToPxApp(34));
					    holder.textView.setCompoundDrawables(null, drawable, null, null);  
					} else {
					    holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
					}
			} else {
				holder.textView.setTextColor(getColor(R.color.nsdk_route_sort_item_text));
					drawableId = RouteSortManager.getInstance().getIconId(item.prefer, false);
					drawable = loadDrawable(drawableId);
					if (RouteGuideDisplayHelper.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
					    drawable.setBounds(0, 0, 34, 34);
					    holder.textView.setCompoundDrawables(null, drawable, null, null);  
					} else if ("litemap".equals("litemap")) {
					    drawable.setBounds(0, 0, ScreenUtils2.dipToPxApp(34), ScreenUtils2.dipToPxApp(34));
                        holder.textView.setCompoundDrawables(null, drawable, null, null);  
					} else {
					    holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
					}
			}

			// 路线偏好默认来源设置
			if ((item.prefer & RouteSortPrefs.getDefaultPrefer()) != 0) {
				// Marks every item whose bits overlap the stored default preference.
				holder.defaultTipsLayout.setVisibility(View.VISIBLE);
			} else {
				holder.defaultTipsLayout.setVisibility(View.INVISIBLE);
			}

			if (settingMode) {
				// In setting mode the button appears only on non-default items, so the current
				// default cannot be picked again through it.
				if ((item.prefer & RouteSortPrefs.getDefaultPrefer()) != 0) {
					holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
				} else {
					holder.defaultSettingLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.defaultSettingLayout.setVisibility(View.INVISIBLE);
			}

		}

		return convertView;
	}
	
	/**
	 * Uses the same resource switch as getColor, so icons and text colors come from the same
	 * source.
	 */
	private Drawable loadDrawable(int id) {
	    if (config.useDefaultResources()){
	        return DayNightUtils.getDrawable(id);
	    }
	    return DayNightUtils.getStyledDrawable(id, true);
	}
	
	private int getColor(int id) {
	    if (config.useDefaultResources()) {
	        return DayNightUtils.getColor(id);
	    }
	    return DayNightUtils.getStyledColor(id, true);
	}

	/**
	 * Cached sub-views, stored as the cell's tag so a recycled cell skips findViewById.
	 */
	public class ViewHolder {
		public int position;
		public View itemView;
		public TextView textView;
		public View defaultTipsLayout;
		public View defaultSettingLayout;
		
		public View dividerVertical;
		public View dividerBottom;
	}

	/**
	 * Clears the mode and listener; page and config keep their values.
	 */
	void reset() {
		settingMode = false;
		listener = null;
	}
}
