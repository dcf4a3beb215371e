/*
 * Shows nearby-search categories as rows with a name and an icon, each row taken from a
 * NearbySearchInfo in the list given to the constructor or to setCategoryList. onCreateViewHolder
 * and onBindViewHolder pass through to inflateItemView and bindCategoryItem. A tap on a row
 * reports the category's id to the listener with code 1. setDayNightStyle chooses which StyleUtils
 * drawable lookup is used for the icons.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchInfo;
import com.baidu.navisdk.module.routeresult.interfaces.BaseView;
import com.baidu.navisdk.ui.util.StyleUtils;
import com.baidu.navisdk.util.resource.ResourceUtil;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Defaults to false, so until setDayNightStyle is called icons are fetched with the
     * two-argument lookup and true.
     */
    private boolean isDayNightStyle;
    private BaseView.OnViewClickListener clickListener;
    private int source;
    private int layoutId;
    private ArrayList<NearbySearchInfo> categoryList;

    @Override
    public int getItemCount() {
        return this.categoryList == null ? 0 : this.categoryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindCategoryItem((CategoryAdapter.CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateItemView(parent, viewType);
    }

    public CategoryAdapter(Activity activity, int source, ArrayList<NearbySearchInfo> list, int layoutID) {
        this.activity = activity;
        this.source = source;
        this.categoryList = list;
        this.layoutId = layoutID;
    }

    public CategoryAdapter.CategoryViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // The row layout is inflated without a parent, and a null view gives a null holder, which
        // bindCategoryItem ignores.
        View view = ResourceUtil.inflate((Context) this.activity, this.layoutId, (ViewGroup) null);
        return view != null ? new CategoryAdapter.CategoryViewHolder(view) : null;
    }

    public void bindCategoryItem(CategoryAdapter.CategoryViewHolder holder, int position) {
        // Binding is skipped for a null holder, an empty or null list, or a position outside 0 to
        // size-1; for example, position 3 of a three-item list binds nothing.
        if (holder != null && this.categoryList != null && this.categoryList.size() != 0 && position >= 0 && position < this.categoryList.size()) {
            final NearbySearchInfo nearbySearchInfo = this.categoryList.get(position);
            if (nearbySearchInfo != null) {
                holder.nameText.setText(nearbySearchInfo.getName());
                holder.iconImage.setImageDrawable(this.getIconDrawable(nearbySearchInfo.getIconResId()));
                // The listener is looked up when the row is tapped rather than when it is bound,
                // so a listener set after binding still receives clicks.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CategoryAdapter.this.clickListener != null) {
                            CategoryAdapter.this.clickListener.onViewClick(null, 1, nearbySearchInfo.getId());
                        }
                    }
                });
            }
        }
    }

    /**
     * true uses the single-argument StyleUtils.getDrawable; false passes true as the second
     * argument.
     */
    private Drawable getIconDrawable(int resId) {
        return this.isDayNightStyle ? StyleUtils.getDrawable(resId) : StyleUtils.getDrawable(resId, true);
    }

    public void setDayNightStyle(boolean isHasDayAndNightStyle) {
        this.isDayNightStyle = isHasDayAndNightStyle;
    }

    public void setOnCategoryClickListener(BaseView.OnViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only the reference is replaced; the rows redraw only after the caller notifies the
     * RecyclerView.
     */
    public void setCategoryList(ArrayList<NearbySearchInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView nameText;
        private ImageView iconImage;

        public CategoryViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.nameText = (TextView) this.itemView.findViewById(R.id.bnav_nearby_search_item_tv);
            this.iconImage = (ImageView) this.itemView.findViewById(R.id.bnav_nearby_search_item_iv);
        }
    }
}
