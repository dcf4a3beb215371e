/*
 * Binds a list of LimitDetail entries to ListView rows. Each row shows a title, optional date,
 * rule and area sections, and a status badge. setLimitations copies the given list into the
 * adapter's own list and refreshes. getView inflates a row or reuses one through its ViewHolder
 * tag, fills it with bindItem, and then sets the divider and padding according to whether the row
 * is last.
 */
package com.baidu.baidunavis.modules.locallimit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.route.car.CarPlateManager;
import com.baidu.baidunavis.modules.locallimit.model.LimitDetail;
import com.baidu.navisdk.util.common.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalLimitAdapter extends BaseAdapter {
	/**
	 * Holds the adapter's own copy of the rows. setLimitations clears and refills it, so later
	 * changes to the caller's list do not reach the adapter until setLimitations is called again.
	 */
	public List<LimitDetail> limitations = new ArrayList<LimitDetail>();
	private Context context;
	private boolean hasPlate = false;   // 是否存在车牌
	/**
	 * When false, a row whose trimmed title does not begin with "限行" keeps its own title. When
	 * true, every row gets a numbered title.
	 */
	private boolean renameTitle = true; // 标题是否重新命名
	
	public LocalLimitAdapter() {
		super();
	}
	
	/**
	 * getView inflates its rows from the context given here.
	 */
	public LocalLimitAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return limitations.size();
	}

	@Override
	public Object getItem(int position) {
		return limitations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces all rows with datas, records whether CarPlateManager currently returns a non-empty
	 * plate, stores the title mode and asks the list to redraw.
	 */
	public void setLimitations(List<LimitDetail> datas, boolean reNameTitle) {
		this.limitations.clear();
		this.limitations.addAll(datas);
		String plate = CarPlateManager.getInstance().fetchCarPlate();
		if (plate != null && !plate.isEmpty()) {
			hasPlate = true;
		} else {
			hasPlate = false;
		}
		renameTitle = reNameTitle;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LimitDetail bean = limitations.get(position);
		ViewHolder viewHolder;
		// A reused row already carries its ViewHolder as its tag, so inflation and the container
		// lookup happen once per row view.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.nav_local_limit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.loacl_limit_item_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		bindItem(bean, viewHolder.itemLayout, position);
		
		RelativeLayout line = (RelativeLayout) viewHolder.itemLayout.findViewById(R.id.loacl_limit_item_line);
		int padding = viewHolder.itemLayout.getPaddingTop();
		// A reused view may have been the last row before, so the divider and bottom padding are
		// reset on every bind before the last-row case is applied.
		line.setVisibility(View.VISIBLE);
		viewHolder.itemLayout.setPadding(0, padding, 0, 0);
		
		// 最后一项，无分割线，下端有空间
		if(position == limitations.size() - 1) {
			line.setVisibility(View.GONE);
			viewHolder.itemLayout.setPadding(0, padding, 0, padding*6);
		}
		return convertView;
	}
	
	/**
	 * Fills one row from bean. Each section is first made visible and cleared, because the row may
	 * have been reused from another entry.
	 */
	private void bindItem(LimitDetail bean, LinearLayout linearLayout, int position) {
		TextView title = (TextView) linearLayout.findViewById(R.id.loacl_limit_item_title);
		TextView date = (TextView) linearLayout.findViewById(R.id.loacl_limit_item_date_text);
		TextView rule = (TextView) linearLayout.findViewById(R.id.loac_limit_item_rule_text);
		TextView area = (TextView) linearLayout.findViewById(R.id.loac_limit_item_area_text);
		LinearLayout dateLl = (LinearLayout) linearLayout.findViewById(R.id.loacl_limit_item_date_ll);
		LinearLayout ruleLl = (LinearLayout) linearLayout.findViewById(R.id.loac_limit_item_rule_ll);
		LinearLayout areaLl = (LinearLayout) linearLayout.findViewById(R.id.loac_limit_item_area_ll);
		TextView isLimit = (TextView) linearLayout.findViewById(R.id.loacl_limit_item_is_limit);
		
		dateLl.setVisibility(View.VISIBLE);
		ruleLl.setVisibility(View.VISIBLE);
		areaLl.setVisibility(View.VISIBLE);
		
		// Example: with renameTitle false, the title " Ring road " shows as "Ring road". With
		// renameTitle true, or with a title starting with "限行", the row at position 2 shows "限行"
		// followed by NumberUtils.formatNumber(3).
		if (this.renameTitle == false && !bean.limitInfo.title.trim().startsWith("限行")) {
			title.setText(bean.limitInfo.title.trim());
		} else {
			String numStr = NumberUtils.formatNumber(position + 1);
			title.setText("限行" + numStr);
		}
		
		date.setText("");
		rule.setText("");
		area.setText("");

		// A null or empty date, rule or area hides that whole section instead of showing an empty
		// label.
		if (bean.limitInfo.date != null && !bean.limitInfo.date.isEmpty()) {
			date.setText(bean.limitInfo.date.trim());
		} else {
			dateLl.setVisibility(View.GONE);
		}
		
		if (bean.limitInfo.rule != null && !bean.limitInfo.rule.isEmpty()) {
			rule.setText(bean.limitInfo.rule.trim());
		} else {
			ruleLl.setVisibility(View.GONE);
		}
		
		if (bean.limitInfo.area != null && !bean.limitInfo.area.isEmpty()) {
			area.setText(bean.limitInfo.area.trim());
		} else {
			areaLl.setVisibility(View.GONE);
		}
		
		// Sets the default badge: visible, no text, not-limited background. A limitStatus other
		// than -1, 0 or 1 keeps this default.
		isLimit.setText("");
		isLimit.setBackgroundResource(R.drawable.nav_local_limit_no);
		isLimit.setVisibility(View.VISIBLE);
		// A status of -1 hides the badge, 0 shows "不受限", and 1 shows "限行中" on the limiting
		// background.
		if (bean.limitStatus == -1) {
			isLimit.setVisibility(View.GONE);
		} else if (bean.limitStatus == 0){
			isLimit.setText("不受限");
			isLimit.setBackgroundResource(R.drawable.nav_local_limit_no);
			isLimit.setVisibility(View.VISIBLE);
		} else if (bean.limitStatus == 1) {
			isLimit.setText("限行中");
			isLimit.setBackgroundResource(R.drawable.nav_local_limiting);
			isLimit.setVisibility(View.VISIBLE);
		}
	}
	
	public class ViewHolder {
		public LinearLayout itemLayout;
	}
}
