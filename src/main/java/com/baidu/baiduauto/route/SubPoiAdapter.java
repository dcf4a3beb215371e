/*
 * Adapter over a suggestion's sub-points, with each item shown as a centred single-line TextView.
 * AutoRouteSugChildTable asks it for one view per position.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;

/**
 * Sub-points of a suggested place (gates, terminals...), one button each.
 */
public class SubPoiAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<SusvrResponse.PoiElement.SubPoi> subPois;

    public SubPoiAdapter(Context context, ArrayList<SusvrResponse.PoiElement.SubPoi> subPois) {
        this.context = context;
        // A null list is replaced with an empty one, so getCount returns zero.
        this.subPois = subPois != null ? subPois : new ArrayList<SusvrResponse.PoiElement.SubPoi>();
    }

    @Override
    public int getCount() {
        return subPois.size();
    }

    @Override
    public SusvrResponse.PoiElement.SubPoi getItem(int position) {
        return subPois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 6 dp in pixels, e.g. 18 px at density 3.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        // Single-line text keeps long names from wrapping and making one cell taller than the
        // others.
        view.setSingleLine(true);
        // The name is parsed as HTML, so tags in it are rendered as styling instead of appearing
        // as text.
        view.setText(Html.fromHtml(getItem(position).getPoiName()));
        return view;
    }
}
