/*
 * Shows a list of brand names as selectable filter buttons for a nearby search, taking the names,
 * the brand-to-string-resource map and the current brand keyword from a NearbySearchInfo. loadData
 * copies these three values out of the info and works out which row is selected; it runs from the
 * constructor and again from setSearchInfo. onCreateViewHolder and onBindViewHolder pass through
 * to inflateItemView and bindBrandItem, which size, colour and wire each row. A click is reported
 * to the listener set by setOnBrandClickListener with code 3 and the row position.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfo;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.ui.util.ClickUtils;
import com.baidu.navisdk.ui.util.StyleUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandFilterAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private NearbySearchInfo searchInfo;
    private BaseView.OnViewClickListener clickListener;
    private static final int normalTextColor = R.color.commen_lightnav_black;
    private static final int selectedTextColor = R.color.nsdk_cl_text_g;
    /**
     * Index in brandNames of the current brand keyword, or -1 when nothing is selected; it is only
     * recomputed by loadData, so it changes only when the search info is reloaded.
     */
    private int selectedPosition;
    private String selectedKeyword;
    private int layoutId;
    /**
     * A value of 2 selects the single-argument StyleUtils colour lookups; any other value uses the
     * two-argument form with true.
     */
    private int source;
    private ArrayList<String> brandNames;
    /**
     * Maps each brand name to the string resource id that is displayed for it.
     */
    private HashMap<String, Integer> brandResIds;

    @Override
    public int getItemCount() {
        return brandNames == null ? 0 : brandNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindBrandItem((BrandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    /**
     * searchInfo is read at once through loadData, so it must not be null; selectedPosition starts
     * at -1 so that it means no selection until the keyword is matched.
     */
    public BrandFilterAdapter(Activity activity, NearbySearchInfo searchInfo, int layoutID, int source) {
        this.selectedPosition = -1;
        this.activity = activity;
        this.searchInfo = searchInfo;
        this.layoutId = layoutID;
        this.source = source;
        loadData();
    }

    public void setOnBrandClickListener(BaseView.OnViewClickListener listener) {
        this.clickListener = listener;
    }

    public BrandFilterAdapter.BrandViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent; if inflation yields null, the method
        // returns a null holder, and bindBrandItem skips null holders.
        View view = ResourceUtil.inflate((Context) this.activity, this.layoutId, (ViewGroup) null);
        return view != null ? new BrandFilterAdapter.BrandViewHolder(view) : null;
    }

    public void bindBrandItem(BrandFilterAdapter.BrandViewHolder holder, final int position) {
        if (holder != null) {
            FrameLayout.LayoutParams layoutParams;
            // The button width depends on the name length: a four-character name gets the 30dp
            // width resource, while a name of three or fewer characters gets 38dp.
            if (((String) this.brandNames.get(position)).length() > 3) {
                if ("litemap".equals("litemap")) {
                    layoutParams = (FrameLayout.LayoutParams) holder.brandButton.getLayoutParams();
                    layoutParams.width = ResourceUtil.getResources().getDimensionPixelSize(R.dimen.navi_dimens_30dp);
                } else {
                    layoutParams = (FrameLayout.LayoutParams) holder.brandButton.getLayoutParams();
                    layoutParams.width = ResourceUtil.getResources().getDimensionPixelSize(R.dimen.navi_dimens_28dp);
                }
            } else {
                layoutParams = (FrameLayout.LayoutParams) holder.brandButton.getLayoutParams();
                layoutParams.width = ResourceUtil.getResources().getDimensionPixelSize(R.dimen.navi_dimens_38dp);
            }

            holder.brandButton.setLayoutParams(layoutParams);
            // Every name in brandNames needs an entry in brandResIds, because the Integer from the
            // map is unboxed and passed to setText as a resource id.
            holder.brandButton.setText(((Integer) this.brandResIds.get(this.brandNames.get(position))).intValue());
            // Both the selected and the normal colour are set on every bind, because holders are
            // recycled and would otherwise keep the colour of the row they showed before.
            if (position == this.selectedPosition) {
                if (this.source == 2) {
                    holder.brandButton.setTextColor(StyleUtils.getColor(selectedTextColor));
                } else {
                    holder.brandButton.setTextColor(StyleUtils.getColor(selectedTextColor, true));
                }
            } else if (this.source == 2) {
                holder.brandButton.setTextColor(StyleUtils.getColor(normalTextColor));
            } else {
                holder.brandButton.setTextColor(StyleUtils.getColor(normalTextColor, true));
            }

            if (this.source == 2) {
                holder.splitLine.setBackgroundColor(StyleUtils.getColor(R.color.nsdk_lightnav_commen_white));
            } else {
                holder.splitLine.setBackgroundColor(StyleUtils.getColor(R.color.nsdk_lightnav_commen_white, true));
            }

            // The divider is hidden (8 is View.GONE) only after the last row and shown (0 is
            // View.VISIBLE) elsewhere; for example, with three brands only position 2 has no
            // divider.
            if (position == this.brandNames.size() - 1) {
                holder.splitLine.setVisibility(8);
            } else {
                holder.splitLine.setVisibility(0);
            }

            // The click handler is attached only if a listener is already set when the row is
            // bound, so setOnBrandClickListener has to be called before the adapter is attached.
            if (this.clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick()) {
                            if (LogUtil.LOGGABLE) {
                                LogUtil.log("FastDoubleClick", "nearby search filter view,FastDoubleClick");
                            }
                        } else {
                            // Code 3 is the value the brand page's listener tests for, and
                            // position is the index captured when this row was bound.
                            BrandFilterAdapter.this.clickListener.onViewClick(null, 3, position);
                        }
                    }
                });
            }

        }
    }

    /**
     * This only reloads the adapter's data; the caller still has to call notifyDataSetChanged for
     * the rows to redraw.
     */
    public void setSearchInfo(NearbySearchInfo nearbySearchInfo) {
        this.searchInfo = nearbySearchInfo;
        this.loadData();
    }

    private void updateSelectedPosition() {
        // Each non-matching name before a match resets the position to -1, and a match stops the
        // loop; a keyword that is not in the list ends at -1.
        for (int i = 0; i < this.brandNames.size(); ++i) {
            if (TextUtils.equals(this.selectedKeyword, (CharSequence) this.brandNames.get(i))) {
                this.selectedPosition = i;
                break;
            }

            this.selectedPosition = -1;
        }

    }

    private void loadData() {
        // All three values come from the same info object, so the names, the resource map and the
        // selection stay consistent with one another.
        this.selectedKeyword = this.searchInfo.getBrandKeyword();
        this.brandNames = this.searchInfo.getBrandList();
        this.brandResIds = this.searchInfo.getBrandNameMap();
        this.updateSelectedPosition();
    }

    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView brandButton;
        private View splitLine;

        public BrandViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.brandButton = (TextView) this.itemView.findViewById(R.id.route_search_filter_brand_button);
            this.splitLine = this.itemView.findViewById(R.id.route_search_filter_brand_split_line);
        }
    }
}
