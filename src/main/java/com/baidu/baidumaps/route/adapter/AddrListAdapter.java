/*
 * Builds each row itself instead of using SimpleAdapter's layout binding. The resource and from/to
 * arguments are passed to the superclass, but getView never uses them, so ItemTitle is the only
 * value shown.
 */
package com.baidu.baidumaps.route.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Rows of the "did you mean" list of an ambiguous address: each row shows its "ItemTitle",
 * which may hold simple HTML.
 */
public class AddrListAdapter extends SimpleAdapter {
    private final Context context;
    /**
     * Keeps its own reference to the rows because getView reads each row's map directly.
     */
    private final List<? extends Map<String, ?>> data;

    public AddrListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                           String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; any other view is replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16 dp converted to pixels, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        Object title = data.get(position).get("ItemTitle");
        // A missing title shows as empty text. Any other value is converted to a string and parsed
        // as HTML, so tags such as <b> render.
        view.setText(title == null ? "" : Html.fromHtml(title.toString()));
        return view;
    }
}
