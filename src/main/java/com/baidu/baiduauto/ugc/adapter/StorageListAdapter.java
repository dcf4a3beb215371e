/*
 * Keeps its own list of storage rows and shows each one as a platform single-choice row. Each row
 * is checked from the item's isSelected flag.
 */
package com.baidu.baiduauto.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.baidu.baiduauto.ugc.model.StorageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of storage locations; the selected one is checked.
 */
public class StorageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<StorageItem> items = new ArrayList<>();

    public StorageListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument clears every row instead of failing. The items are copied into this
     * adapter's own list, so later changes to the caller's list only show after setData is called
     * again.
     */
    public void setData(List<StorageItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StorageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the cast holds because every row made here comes from the
        // platform single-choice layout.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        StorageItem item = items.get(position);
        row.setText(item.title);
        // This is set on every bind, so a recycled row never keeps the check of the item it showed
        // before.
        row.setChecked(item.isSelected);
        return row;
    }
}
