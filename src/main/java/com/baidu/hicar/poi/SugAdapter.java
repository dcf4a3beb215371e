/*
 * Binds suggestion rows for a RecyclerView and sends taps two ways. A tap on a row goes to the
 * optional ItemClickListener, and the complete button and sub-place taps go to the
 * SugSelectListener given at construction. The hasKeyword flag is shared by every row. Because
 * setHasKeyword does not notify the adapter, a change only shows once rows are bound again, such
 * as after the next setData.
 */
package com.baidu.hicar.poi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the HiCar route input's suggestion list: title, address, a complete button while a
 * keyword is typed, and the sub-places of a suggestion.
 */
public class SugAdapter extends RecyclerView.Adapter<SugAdapter.Holder> {
    private final Context context;
    private final SugSelectListener selectListener;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickListener itemClickListener;
    private List<SuggestItem> data = new ArrayList<>();
    private boolean hasKeyword;

    public SugAdapter(Context context, SugSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setHasKeyword(boolean hasKeyword) {
        this.hasKeyword = hasKeyword;
    }

    /** A null list shows no rows. */
    public void setData(List<SuggestItem> list) {
        // The given list is kept as is, not copied, so later changes to it by the caller reach the
        // adapter.
        data = list == null ? new ArrayList<SuggestItem>() : list;
        notifyDataSetChanged();
    }

    public SuggestItem getItem(int pos) {
        // Only an index at or past the end gives null; a negative index still goes to get.
        return pos < data.size() ? data.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hicar_sug_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SuggestItem item = data.get(position);
        // Titles and addresses are parsed as HTML markup, and null becomes empty text.
        holder.title.setText(Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
        holder.address.setText(Html.fromHtml(item.getAddress() == null ? "" : item.getAddress()));
        // Tested on the raw string, so a null or empty address hides the line.
        holder.address.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.complete.setVisibility(hasKeyword ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it follows later inserts and removals.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw title, markup included, as the complete text.
                selectListener.onSugComplete(item.getType(), item.getTitle());
            }
        });
        final List<SusvrResponse.PoiElement.SubPoi> subPois = item.getSubPois();
        // Rows without sub-places hide the child table and skip the rest of the binding.
        if (subPois == null || subPois.isEmpty()) {
            holder.children.setVisibility(View.GONE);
            return;
        }
        holder.children.setVisibility(View.VISIBLE);
        // A new child adapter over a copy of the sub-place list is built on every bind.
        holder.children.setAdapter(new SugChildAdapter(new ArrayList<>(subPois)));
        // Unlike the row tap, the sub-place handler uses the position fixed at bind time.
        final int pos = holder.getAdapterPosition();
        holder.children.setOnItemClickListener(new SugChildTable.OnSugItemClickListener() {
            @Override
            public void onItemClick(SugChildTable parent, int index) {
                SusvrResponse.PoiElement.SubPoi subPoi = subPois.get(index);
                // The log text is the plain title, then "$", then the plain sub-place name, so a
                // title of "<b>A</b>" and a sub-place "Gate 1" give "A$Gate 1".
                String log = Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()).toString() + "$"
                        + Html.fromHtml(subPoi.getPoiName()).toString();
                selectListener.onChildSugClick(pos, index, item.getSubtype(), subPoi.getSearchQuery(),
                        item.getAddress(), item.getUid(), subPoi, log);
            }
        });
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;
        final View complete;
        final SugChildTable children;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.sug_title);
            address = (TextView) view.findViewById(R.id.sug_address);
            complete = view.findViewById(R.id.sug_complete);
            children = (SugChildTable) view.findViewById(R.id.sug_children);
        }
    }
}
