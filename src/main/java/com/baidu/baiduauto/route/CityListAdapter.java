/*
 * List adapter over search result cities. Each row is a padded TextView with the city name and,
 * when the count is positive, the number of results in brackets.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities a destination keyword was found in; each row shows the city name and the number of
 * results there.
 */
public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AddrListResult.Citys> cities;

    public CityListAdapter(Context context, List<AddrListResult.Citys> cities) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns zero rather than failing.
        this.cities = cities != null ? cities : new ArrayList<AddrListResult.Citys>();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public AddrListResult.Citys getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other convert view is replaced with a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 16 dp converted to pixels, e.g. 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        AddrListResult.Citys city = getItem(position);
        // A count of zero or less shows the name alone, e.g. "Name (12)" versus just "Name".
        view.setText(city.num > 0 ? city.name + " (" + city.num + ")" : city.name);
        return view;
    }
}
