/*
 * Fills a list with route categories read once from the RouteCategoryManager singleton, each row
 * showing the category's icon, name and colour plus a table of its children, three to a row.
 * getView recycles rows through a CategoryViewHolder kept in the view tag, then addChildRows
 * rebuilds the child table from scratch on every bind. All child cells share the one click
 * listener given to setClickListener and carry the child's title as their tag, so the listener can
 * tell which child was tapped.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baiduauto.route.model.RouteCategoryManager;
import com.baidu.baiduauto.route.model.RouteCategoryManager.RouteCategory;
import com.baidu.baiduauto.route.model.RouteCategoryManager.RouteCategoryChild;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {

	/**
	 * Fetched once when the adapter is created; nothing in the adapter reads the manager again.
	 */
	private List<RouteCategory> categories = RouteCategoryManager.getInstance().getCategories();

	/**
	 * Handed to child cells as they are built, so it must be set before rows are bound; cells
	 * built earlier keep whatever listener was current then.
	 */
	private View.OnClickListener clickListener;

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		CategoryViewHolder viewHolder = null;

		// A new row is inflated only when there is no view to recycle; the holder caches its child
		// views so rebinding skips the findViewById lookups.
		if (result == null) {
			result = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.auto_more_poi_list_item, parent, false);
			viewHolder = new CategoryViewHolder();
			viewHolder.icon = (ImageView) result.findViewById(R.id.more_poi_category_icon);
			viewHolder.title = (TextView) result.findViewById(R.id.more_poi_category_text);
			viewHolder.childContainer = (TableLayout)
                    result.findViewById(R.id.more_poi_listitem_tablelayout);
			viewHolder.timeline = result.findViewById(R.id.more_poi_timeline);
			result.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) result.getTag();
		}

		RouteCategory category = categories.get(position);
		viewHolder.title.setText(category.name);
		viewHolder.title.setTextColor(category.color);
		viewHolder.icon.setImageResource(category.iconRes);
		// The child table is cleared on both branches because a recycled row may still hold rows
		// from the category it showed before.
		if (category.children.size() > 0) {
			addChildRows(viewHolder.childContainer, category.children);
		} else {
			viewHolder.childContainer.removeAllViews();
		}
		
		viewHolder.timeline.setBackgroundColor(category.color);

		return result;
	}

	private void addChildRows(TableLayout childContainer, List<RouteCategoryChild> children) {
		// If the task manager has no context, nothing is removed or added, so the table keeps
		// whatever it held.
		Context context = TaskManagerFactory.getTaskManager().getContext();
		if (context != null) {
			int childItemCount = children.size();
			childContainer.removeAllViews();
			// 每行最多放三个子项
			for (int i = 0; i < childItemCount; i += 3) {
				// Each pass covers children i, i+1 and i+2: with 7 children, rows start at i = 0,
				// 3 and 6, and the last row fills only its first cell.
				TableRow childRow = (TableRow) TableRow.inflate(context,
						R.layout.auto_more_poi_normal_row, null);
				RouteCategoryChild child1 = children.get(i);
				View child1Layout = childRow.findViewById(R.id.ll_1);
				child1Layout.setOnClickListener(clickListener);
				child1Layout.setTag(child1.title);
				child1Layout.setVisibility(View.VISIBLE);
				TextView childTitle1 = (TextView) child1Layout.findViewById(R.id.ll_1_title);
				childTitle1.setText(child1.title);

				// The second and third cells are filled only when those children exist; otherwise
				// they keep the visibility the row layout gives them.
				if (i + 1 < childItemCount) {
					RouteCategoryChild child2 = children.get(i + 1);
					View child2Layout = childRow.findViewById(R.id.ll_2);
					child2Layout.setOnClickListener(clickListener);
					child2Layout.setVisibility(View.VISIBLE);
					child2Layout.setTag(child2.title);
					TextView childTitle2 = (TextView) child2Layout.findViewById(R.id.ll_2_title);
					childTitle2.setText(child2.title);
				}

				if (i + 2 < childItemCount) {
					RouteCategoryChild child3 = children.get(i + 2);
					View child3Layout = childRow.findViewById(R.id.ll_3);
					child3Layout.setOnClickListener(clickListener);
					child3Layout.setTag(child3.title);
					child3Layout.setVisibility(View.VISIBLE);
					TextView childTitle3 = (TextView) child3Layout.findViewById(R.id.ll_3_title);
					childTitle3.setText(child3.title);
				}

				childContainer.addView(childRow);

				// A 2dp divider follows every row except the last: for 7 children, i = 0 and i = 3
				// add one and i = 6 does not.
				if (i + 3 < childItemCount) {
					View horizontalLineView = new View(context);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ScreenUtils2.dipToPxApp(2));
					horizontalLineView.setLayoutParams(params);
					horizontalLineView.setBackgroundColor(TaskManagerFactory.getTaskManager()
							.getContainerActivity().getResources()
							.getColor(R.color.auto_line_content));
					childContainer.addView(horizontalLineView);
				}
			}
		}
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public static class CategoryViewHolder {
		ImageView icon;
		TextView title;
		TableLayout childContainer;
		View timeline;
	}
}
