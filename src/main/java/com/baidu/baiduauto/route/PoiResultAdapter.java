/*
 * Shows the nodes of a RouteResponse as rows of title and description, reusing row views through
 * PoiViewHolder. setData only replaces the reference, so the list redraws only when the adapter is
 * told its data changed.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.route.carsearch.RouteNode;
import com.baidu.baidumaps.route.carsearch.RouteResponse;

public class PoiResultAdapter extends BaseAdapter {

	private RouteResponse data;

	private float textSize;

	private final LayoutInflater inflater;

	public PoiResultAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textSize = context.getResources().getDimensionPixelSize(R.dimen.auto_dimens_22dp);
	}

	public void setData(RouteResponse data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// With no data set the list is empty, which keeps getView from being called while data is
		// null.
		return data != null ? data.nodes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null && position >= 0 && position < data.nodes.size()
				? data.nodes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		PoiViewHolder holder;
		RouteNode info = data.nodes.get(position);

		if (result == null) {
			holder = new PoiViewHolder();
			result = inflater.inflate(R.layout.auto_route_poilist_item, null);
			holder.title = (TextView) result.findViewById(R.id.auto_route_poilist_title);
			holder.description = (TextView) result.findViewById(R.id.auto_route_poilist_desc);
			result.setTag(holder);
		} else {
			holder = (PoiViewHolder) result.getTag();
		}

		// Html.fromHtml turns uid into styled text, but string concatenation keeps only its plain
		// characters.
		SpannableString spanString = new SpannableString(info.title + " "
				+ Html.fromHtml(info.uid));
		holder.title.setText(spanString);

		holder.description.setText(formatDescription(info));

		View divider = result.findViewById(com.baidu.navisdk.R.id.divider);
		// The divider is hidden only on the last row; with 3 nodes, position 2 hides it.
		divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

		return result;
	}

	private String formatDescription(RouteNode info) {
		StringBuilder sb = new StringBuilder();
		// A negative type drops the distance part and leaves just the address; otherwise the text
		// reads like "<distance> | <address>".
		if (info.type >= 0) {
			String distanceStr = RouteHelper.formatDistance(info.type);
			sb.append(distanceStr);
			sb.append(" | ");
		}

		sb.append(info.address);
		return sb.toString();
	}

	private static class PoiViewHolder {
		public TextView title;
		public TextView description;
	}

}
