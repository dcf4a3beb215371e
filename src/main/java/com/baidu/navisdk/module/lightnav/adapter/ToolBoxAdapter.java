/*
 * setData keeps the caller's list by reference and redraws the grid. A null list gives an empty
 * grid. Each cell is one TextView, and a recycled view is reused when it is a TextView.
 */
package com.baidu.navisdk.module.lightnav.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.navisdk.module.lightnav.model.LightNaviToolItem;

import java.util.ArrayList;

/** The tool box grid: one cell per switch, its icon above its title, selected while the switch is on. */
public class ToolBoxAdapter extends BaseAdapter {
    private ArrayList<LightNaviToolItem> items;

    public void setData(ArrayList<LightNaviToolItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LightNaviToolItem getItem(int position) {
        // Expects setData to have supplied a list covering the position, since only getCount
        // checks for null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        LightNaviToolItem item = items.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        String title = parent.getContext().getString(item.getTitleRes());
        // A plate number, when present, goes on a second line under the title.
        cell.setText(TextUtils.isEmpty(item.getCarNo()) ? title : title + "\n" + item.getCarNo());
        // Both the selected and the activated state follow the checked flag, so a drawable keyed
        // on either state marks a switch that is on.
        cell.setSelected(item.isChecked());
        cell.setActivated(item.isChecked());
        return cell;
    }
}
