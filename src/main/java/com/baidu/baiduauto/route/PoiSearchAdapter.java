/*
 * Binds a list of suggestion and history rows to one recycled row layout, and picks which views
 * each row shows from the row's type. Callers load rows with setData, and the list then calls
 * getCount, getItem and getView. getView first resets the shared views, then applies the layout
 * for the row's type, and finally hides the divider on the last row. A tap on the right arrow goes
 * to the listener's onPoiSelected. A tap on a sub-point cell goes to onSubPoiSelected with the
 * parent row's address and uid. The row list is the only state that setData and the binding
 * methods share.
 */
package com.baidu.baiduauto.route;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.b.SuggestItem;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.FBI;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {

    /**
     * Caches the row's child views in the row's tag so a recycled row skips the lookups; infoAlias
     * points to the same view as info.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView clearTitle;
        public TextView info;
        public TextView tagInfo;
        public LinearLayout multilineContainer;
        public ImageView leftImage;
        public ImageView dividerLine;
        public ImageView rightImage;
        public TextView rightText;
        public AutoRouteSugChildTable subPoiTable;
        public LinearLayout container;
        public FrameLayout flContainer;
        public TextView l1c1Text;
        public TextView infoAlias;
        public TextView text13;
        public RatingBar ratingBar;
        public TextView text22;
        public TextView text23;
    }

    /**
     * Type codes compared against SuggestItem.getType in getView. Only history, suggest, sub-point
     * and header have their own branch, so footer and any other value keep the reset layout.
     */
    public static final int TYPE_HISTORY = 0;
    public static final int TYPE_SUGGEST = 1;
    public static final int TYPE_SUB_POI = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_FOOTER = 4;
    /**
     * Title width cap in density-independent units when a tag is shown. getView multiplies it by
     * screen density, so on a density of 2.0 it becomes 340 pixels.
     */
    public static final int MAX_TAG_WIDTH = 170;
    /**
     * Passed to setMaxWidth to lift the tag cap on rows without a tag, since a recycled row may
     * still carry that cap.
     */
    private static final int UNLIMITED_WIDTH = Integer.MAX_VALUE;
    public static String TAG = "PoiSearchAdapter";
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The adapter's own copy of the rows; setData replaces the content but never swaps the list
     * object.
     */
    private List<SuggestItem> items = new ArrayList<SuggestItem>();
    private PoiClickListener clickListener;

    public PoiSearchAdapter(Context context, PoiClickListener callback) {
        clickListener = callback;
        this.context = context;
    }

    /**
     * 更新数据
     *
     * @param datas
     *        更新的数据
     */
    public synchronized void setData(List<SuggestItem> datas) {
        items.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        } else {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null instead of throwing for a negative or too-large position, such as position 3
     * with three rows. getView then returns the row view without binding it.
     */
    public SuggestItem getItemAt(int position) {
        return items != null && items.size() > position && position >= 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so a row's id changes whenever setData moves it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SuggestItem data = getItemAt(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(TaskManagerFactory.getTaskManager().getContext(),
                    R.layout.auto_route_sut_item_layout, null);
            convertView.setClickable(false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            holder.title = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_title);
            holder.clearTitle = (TextView) convertView.findViewById(R.id.tv_clear_title);
            holder.multilineContainer = (LinearLayout) convertView.findViewById(R.id.ll_listitem_multiline);
            holder.info = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_info);
            holder.rightText = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_right_text);
            holder.tagInfo = (TextView) convertView.findViewById(R.id.tv_listitem_multiline_taginfo);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_listitem_multiline_left_image);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_listitem_multiline_right);
            holder.subPoiTable = (AutoRouteSugChildTable) convertView.findViewById(R.id.vw_subpoi);
            holder.flContainer = (FrameLayout) convertView.findViewById(R.id.fl_container);
            holder.dividerLine = (ImageView) convertView.findViewById(R.id.divide_bottom_line);
            holder.l1c1Text = (TextView) convertView.findViewById(R.id.tv_l1c1);
            // Both fields refer to one view, so HTML info written through infoAlias and the
            // address written through info share a single line. The per-type branches write the
            // address only when infoHtml is empty.
            holder.infoAlias = holder.info;
            holder.text13 = (TextView) convertView.findViewById(R.id.tv_1_3);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_2_1);
            holder.text22 = (TextView) convertView.findViewById(R.id.tv_2_2);
            holder.text23 = (TextView) convertView.findViewById(R.id.tv_2_3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data != null) {
            final int type = data.getType();
            final String title = data.getTitle();
            final String des = data.getAddress();
            // Restores the defaults on each bind, because convertView may be a recycled row that
            // an earlier type left with hidden views, another icon or padding.
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setGravity(Gravity.LEFT);
            holder.title.setPadding(0, 0, 0, 0);
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.info.setVisibility(View.VISIBLE);
            holder.leftImage.setVisibility(View.VISIBLE);
            // 搜索 左侧放大镜
            holder.leftImage.setImageResource(R.drawable.auto_route_poi_sousuo_icon);
            holder.subPoiTable.setVisibility(View.GONE);
            holder.rightImage.setImageResource(R.drawable.auto_route_sug_goto);
            holder.clearTitle.setVisibility(View.GONE);

            // 右侧图标点击事件
            holder.rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPoiSelected(position, type, title);
                }
            });
            FBI.judgeTextView(holder.l1c1Text, data.l1c1Text);
            FBI.judgeTextViewHtmlTag(holder.infoAlias, data.infoHtml);
            FBI.judgeTextView(holder.text13, data.text13);
            FBI.judgeRatingBar(holder.ratingBar, data.rating);
            FBI.judgeTextView(holder.text22, data.text22);
            FBI.judgeTextView(holder.text23, data.text23);
            // The default label sits between cases but still catches only types without their own
            // case. The suggest and history blocks end with a break placed after their closing
            // brace.
            switch (type) {
                case TYPE_HEADER:
                case TYPE_SUB_POI:
                    // Header and sub-point rows show only the centered plain title; the icons,
                    // info, tag and right-hand views are hidden.
                    holder.title.setVisibility(View.GONE);
                    holder.clearTitle.setText(title);
                    holder.clearTitle.setVisibility(View.VISIBLE);
                    holder.multilineContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    holder.info.setVisibility(View.GONE);
                    holder.leftImage.setVisibility(View.GONE);
                    holder.rightImage.setVisibility(View.GONE);
                    holder.flContainer.setVisibility(View.GONE);
                    holder.rightText.setVisibility(View.GONE);
                    holder.tagInfo.setVisibility(View.GONE);
                    break;
                default:
                    break;
                case TYPE_SUGGEST: {
                    holder.flContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (items != null && items.size() > 0 && position < items.size()
                                    && items.get(position) != null
                                    && TextUtils.isEmpty(items.get(position).getTitle())) {
                            }
                        }
                    });
                    // When a distance is given, it replaces the arrow on the right as HTML text.
                    // Without a distance, the arrow shows only when the row has an address.
                    final String dis = data.getDistance();
                    holder.flContainer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dis)) {
                        holder.rightText.setText(Html.fromHtml(dis));
                        holder.rightText.setVisibility(View.VISIBLE);
                        holder.rightImage.setVisibility(View.GONE);
                    } else {
                        holder.rightText.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(data.getAddress())) {
                            holder.rightImage.setVisibility(View.GONE);
                        } else {
                            holder.rightImage.setVisibility(View.VISIBLE);
                            holder.rightImage.setImageResource(R.drawable.auto_route_sug_goto);
                        }
                    }

                    final String tag = data.getTagShowName();
                    final int tagSize = data.getTagFontSize();
                    final String tagColor = data.getTagColor();
                    final String tagBgColor = data.getTagBgColor();
                    if (!TextUtils.isEmpty(tag)) {
                        holder.tagInfo.setVisibility(View.VISIBLE);
                        holder.tagInfo.setText(tag);
                        // A positive font size is applied one unit larger, so 12 becomes 13 scaled
                        // pixels; zero or below keeps the layout size.
                        if (tagSize > 0) {
                            holder.tagInfo.setTextSize(tagSize + 1);
                        }
                        // Color.parseColor throws on an unknown color string, and the catch logs
                        // it and keeps the row. The text color is set first, so a bad background
                        // color still leaves a good text color applied.
                        try {
                            if (!TextUtils.isEmpty(tagColor)) {
                                holder.tagInfo.setTextColor(Color.parseColor(tagColor));
                            }
                            if (!TextUtils.isEmpty(tagBgColor)) {
                                holder.tagInfo.setBackgroundColor(Color.parseColor(tagBgColor));
                            }
                        } catch (RuntimeException e) {
                            LogUtil2.log(TAG, e.getMessage());
                        }

                        // 如果tag不为空，要设置名字最大长度
                        holder.title.setMaxWidth((int) (MAX_TAG_WIDTH * SysOSAPIv2.getInstance()
                                .getDensity()));
                    } else {
                        // Without a tag, the title may use the full row width.
                        holder.tagInfo.setVisibility(View.GONE);
                        holder.title.setMaxWidth(UNLIMITED_WIDTH);
                    }

                    final List<SusvrResponse.PoiElement.SubPoi> subs = data.getSubPois();
                    final String uid = data.getUid();
                    // 普通poi 左侧放大镜
                    holder.leftImage.setImageResource(R.drawable.auto_route_poi_sousuo_icon);
                    if (!TextUtils.isEmpty(des)) {
                        // 有地址时使用定位图标
                        holder.leftImage.setImageResource(R.drawable.auto_route_poi_loc_icon);
                    }
                    // The table shows only for a non-empty sub-point list. That list must be an
                    // ArrayList, because it is cast to one for SubPoiAdapter, and a new adapter is
                    // built on every bind.
                    if (subs != null && !subs.isEmpty()) {
                        holder.subPoiTable.setVisibility(View.VISIBLE);
                        // 含有子点poi时显示右侧图标
                        holder.rightImage.setVisibility(View.VISIBLE);
                        final SubPoiAdapter adapter = new SubPoiAdapter(context,
                                (ArrayList<SusvrResponse.PoiElement.SubPoi>) subs);
                        holder.subPoiTable.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        final int subtype = data.getSubtype();
                        holder.subPoiTable.setOnItemClickListener(new AutoRouteSugChildTable.OnItemClickListener() {

                            @Override
                            public void onItemClick(final AutoRouteSugChildTable view, final int subPos) {
                                // Joins the plain text of the row title and the tapped sub-point
                                // name with a dollar sign, so "<b>Mall</b>" and "North Gate" give
                                // "Mall$North Gate".
                                final String textLog = Html.fromHtml(title).toString()
                                        + "$" + Html.fromHtml(subs.get(subPos).getPoiName()).toString();

                                final String text = subs.get(subPos).getSearchQuery();
                                // Sends the sub-point's search query as the text, together with
                                // the parent row's address and uid rather than the sub-point's
                                // own.
                                clickListener.onSubPoiSelected(subPos, position, subtype, text,
                                        des, uid, subs.get(subPos) , textLog);
                            }

                        });

                    }

                    // A non-empty altTitle replaces the title on screen, but the click listeners
                    // still report the plain title.
                    if (TextUtils.isEmpty(data.altTitle)) {
                        holder.title.setText(Html.fromHtml(title));
                    } else {
                        holder.title.setText(Html.fromHtml(data.altTitle));
                    }

                    // The address goes into the info line only when infoHtml is empty; otherwise
                    // the line keeps the HTML info written earlier.
                    if (TextUtils.isEmpty(data.infoHtml)) {
                        if (des == null || (des != null && des.length() == 0)) {
                            holder.info.setVisibility(View.GONE);
                        } else {
                            holder.info.setText(Html.fromHtml(des));
                            holder.info.setVisibility(View.VISIBLE);
                        }
                    }
                    holder.multilineContainer.setGravity(Gravity.LEFT);
                }
                    break;
                // History rows use the history icon, except that an address swaps in the location
                // icon.
                case TYPE_HISTORY: {
                    holder.rightText.setVisibility(View.GONE);
                    holder.tagInfo.setVisibility(View.GONE);
                    holder.title.setMaxWidth(UNLIMITED_WIDTH);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.flContainer.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(data.infoHtml)) {
                        if (des == null || (des != null && des.length() == 0)) {
                            holder.info.setVisibility(View.GONE);
                        } else {
                            holder.info.setVisibility(View.VISIBLE);
                            holder.info.setText(Html.fromHtml(des));
                        }
                    }
                    holder.leftImage.setImageResource(R.drawable.auto_route_poi_lishi_icon);
                    if (!TextUtils.isEmpty(des)) {
                        holder.leftImage.setImageResource(R.drawable.auto_route_poi_loc_icon);
                    }

                    holder.title.setText(Html.fromHtml(title));
                    holder.title.setPadding(0, 0, 0, 0);

                    // The arrow, shown a few lines above, is hidden again for rows marked same or
                    // rows without an address.
                    if (data.isSame() || TextUtils.isEmpty(des)) {
                        holder.rightImage.setVisibility(View.GONE);
                    } else {
                        holder.rightImage.setVisibility(View.VISIBLE);
                    }
                    holder.multilineContainer.setGravity(Gravity.LEFT);
                }
                    break;
            }
            // Runs last so it can override the divider visibility that was reset at the start of
            // the bind.
            updateDivider(type, position, convertView, holder);
        }
        return convertView;
    }

    // 最后一项不显示分割线
    private void updateDivider(final int type, final int position, final View convertView, final ViewHolder holder) {

        // Both a single row and the last row hide the divider, so with five rows only position 4
        // hides it. All other rows keep the visible state set in getView.
        if (getCount() == 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            holder.dividerLine.setVisibility(View.GONE);

        }
    }
}
