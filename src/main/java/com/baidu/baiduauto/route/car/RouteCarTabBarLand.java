/*
 * Shows up to three alternative car routes side by side, each as a cached row of views, and
 * restyles the rows when the selected route changes. init only stores the context and starting
 * index. start must then run to look up the three route layouts and build a RouteItemHolder for
 * each. Every other method reads those holders, or the per-route fields copied from them, so
 * calling one earlier fails on null views. refresh asks CarRouteUtils for the route count,
 * durations, distances, labels, toll, light and congestion data and fills each row, while
 * setCurrentIndex and refreshItems recolour the rows around selectedIndex.
 */
package com.baidu.baiduauto.route.car;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.control.NavLogUtil;
import com.baidu.mapframework.autonotify.MapStatusManager;
import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.navisdk.util.common.LogUtil2;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车辆算路结果TabBar
 * 这里的算路结果最多显示3条。
 */
public class RouteCarTabBarLand extends RelativeLayout {

    private static final String TAG = "RouteCarTabBarLand";

    // 记录目前被选中的项目Index，0/1/2
    private int selectedIndex;

    private Context context;

    /**
     * Raised by start just before the views are looked up; nothing in this class sets it back to
     * false.
     */
    public boolean viewsBound = false;

    // 方案一
    private LinearLayout route1Layout;
    private TextView time1Text;
    private TextView distance1Text;
    private View desc1View;

    //方案二
    private LinearLayout route2Layout;
    private TextView time2Text;
    private TextView distance2Text;
    private View desc2View;

    //方案三
    private LinearLayout route3Layout;

    private TextView time3Text;
    private TextView distance3Text;
    private View desc3View;

    /**
     * Per-route references copied from the holders in findViews; the three plan texts also act as
     * the guard in setPreferText, which does nothing while any of them is null.
     */
    private TextView plan1Text;

    private TextView plan2Text;
    private TextView plan3Text;

    /**
     * Stays -1 until setSupportRentCar stores a value.
     */
    private int supportRentCar = -1;

    /**
     * Position 0–2 matches the route index passed to CarRouteUtils and the value of selectedIndex;
     * entries stay null until start runs findViews.
     */
    private RouteItemHolder[] holders = new RouteItemHolder[3];

    public RouteCarTabBarLand(Context context) {
        super(context);
    }

    public RouteCarTabBarLand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteCarTabBarLand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores state and touches no view, so the index given here takes effect on the next
     * refreshItems or setCurrentIndex.
     */
    public void init(Context context, int index) {
        this.context = context;
        selectedIndex = index;
    }

    /**
     * Detaches the tab listener from all three route layouts, which needs start to have bound them
     * first.
     */
    public void release() {
        context = null;
        setTabClickListener(null);
    }

    /**
     * One listener serves all three routes; each layout carries its route index 0, 1 or 2 as a
     * tag, the same numbering as selectedIndex and holders. Passing null removes the listeners.
     */
    public void setTabClickListener(AutoCarResultCard.TabClickListener listener) {
        route1Layout.setOnClickListener(listener);
        route1Layout.setTag(0);

        route2Layout.setOnClickListener(listener);
        route2Layout.setTag(1);

        route3Layout.setOnClickListener(listener);
        route3Layout.setTag(2);


    }

    /**
     * The same listener goes on the analogNavigationIcon of every holder; updateItemColors keeps
     * that icon visible only on the selected row.
     */
    public void setOnSelectAnalogNavigationListner(AutoCarResultCard.SimuNaviClickListener listner) {
        for (int i = 0; i < holders.length; i++) {
            ImageView autoAnalogNavigation = holders[i].analogNavigationIcon;
            autoAnalogNavigation.setOnClickListener(listner);
        }
    }

    /**
     * 设置当前选中Index，并刷新各项的选中状态。
     *
     * @param currentIndex 当前选中
     */
    public void setCurrentIndex(int currentIndex) {
        // Only indices below the current route count are accepted; with two routes, index 2 is
        // logged and both the stored index and the colours stay unchanged.
        if (currentIndex >= CarRouteUtils.getRoutesCount2()) {
            NavLogUtil.log(TAG, "setCurrentIndex error, index bigger than count! currentIndex=" + currentIndex);
        } else {
            selectedIndex = currentIndex;
            updateItemColors(currentIndex);
        }
    }

    private void updateItemColors(int selectedIndex) {
        // Walks all three rows whatever the route count, so hidden rows are restyled too; the row
        // equal to selectedIndex gets the selected colour, selected state and a visible icon, the
        // others the normal colour, deselected state and a GONE icon.
        for (int i = 0; i < 3; i++) {
            TextView time = holders[i].timeText;
            TextView distance = holders[i].distanceText;
            TextView plan = holders[i].planText;
            TextView routeDesc = holders[i].routeDescText;
            View crossInfo = holders[i].crossCostView;
            TextView tvCrossInfo = holders[i].crossCostText;
            View lightInfo = holders[i].redLightView;

            TextView tvLightInfo = holders[i].redLightText;
            TextView jamInfo = holders[i].jamText;

            ImageView autoAnalogNavigation = holders[i].analogNavigationIcon;

            NavLogUtil.log(TAG, "updateColorOnItemSelected index = "
                    + selectedIndex + " i=" + i);

            if (i == selectedIndex) {
                autoAnalogNavigation.setVisibility(View.VISIBLE);
                selectAll(time, distance, plan, routeDesc, tvCrossInfo, tvLightInfo, jamInfo);

                // The toll and light containers are plain Views rather than TextViews, so their
                // selected state is set here instead of through selectAll.
                crossInfo.setSelected(true);
                lightInfo.setSelected(true);
            } else {
                autoAnalogNavigation.setVisibility(View.GONE);
                deselectAll(time, distance, plan, routeDesc, tvCrossInfo, tvLightInfo, jamInfo);

                crossInfo.setSelected(false);
                lightInfo.setSelected(false);
            }
        }
    }

    /**
     * 绑定路线的View
     */
    public void start() {
        // findViews searches this view's children, so start must run after the layout holding
        // route_1 to route_3 has been inflated into this view.
        viewsBound = true;
        findViews();
    }


    /**
     * 刷新路线项、方案名称等View
     */
    public void refresh() {
        // updateTabs first shows or hides each row and fills time, distance and detail rows;
        // updatePreferTexts then writes the plan names onto those rows.
        LogUtil2.debug("updateTabs", "updateViews");
        updateTabs();
        updatePreferTexts();
        updateExtras();
    }

    /**
     * 绑定路线的View
     */
    private void findViews() {

        // 方案1
        route1Layout = (LinearLayout) findViewById(R.id.route_1);
        // 方案2, 3
        route2Layout = (LinearLayout) findViewById(R.id.route_2);
        route3Layout = (LinearLayout) findViewById(R.id.route_3);

        // Each holder searches only inside its own route layout, so the same ids repeated in the
        // three rows resolve to three different views.
        RouteItemHolder mFirstHolder = new RouteItemHolder(route1Layout);
        RouteItemHolder mSecondHolder = new RouteItemHolder(route2Layout);
        RouteItemHolder mThirdHolder = new RouteItemHolder(route3Layout);
        holders[0] = mFirstHolder;
        holders[1] = mSecondHolder;
        holders[2] = mThirdHolder;

        // 方案1 元素
        plan1Text = holders[0].planText;
        time1Text = holders[0].timeText;
        distance1Text = holders[0].distanceText;
        desc1View = holders[0].descView;
        // 方案2 元素
        plan2Text = holders[1].planText;
        time2Text = holders[1].timeText;
        distance2Text = holders[1].distanceText;
        desc2View = holders[1].descView;
        // 方案3 元素
        plan3Text = holders[2].planText;
        time3Text = holders[2].timeText;
        distance3Text = holders[2].distanceText;
        desc3View = holders[2].descView;

    }

    /**
     * 根据路线数量显示或隐藏各路线项
     */
    public void updateTabs() {

        // Rows are shown in order. With routeCount 2, rows one and two are filled and row three is
        // hidden; with 0, all three are hidden.
        int routeCount = CarRouteUtils.getRoutesCount2();
        LogUtil2.debug(TAG, "updateTabs routeCount=" + routeCount);
        MapStatusManager.getInstance().getStatusRecorder().record("" + routeCount);
        if (routeCount > 0) {
            showRoute1();
        } else {
            hideRoute1();
        }
        if (routeCount > 1) {
            showRoute2();
        } else {
            hideRoute2();
        }
        if (routeCount > 2) {
            showRoute3();
        } else {
            hideRoute3();
        }

    }

    private void hideRoute1() {
        // INVISIBLE rather than GONE, so a hidden row keeps its space and the remaining rows do
        // not shift.
        route1Layout.setVisibility(INVISIBLE);
    }

    private void hideRoute2() {
        route2Layout.setVisibility(INVISIBLE);
    }

    private void hideRoute3() {
        route3Layout.setVisibility(INVISIBLE);
    }

    private void showRoute1() {
        showRouteItem(0);
    }

    private void showRoute2() {
        showRouteItem(1);
    }

    private void showRoute3() {
        showRouteItem(2);
    }

    /**
     * 显示路线的方案，包括预计时间、预计多少公里
     */
    private void showRouteItem(int index) {
        // Fills a row from CarRouteUtils.getCurrentCars(): duration and distance for this index
        // are formatted by StringFormatUtils, then updateRouteDetailInfo sets up the toll, light
        // and congestion lines.
        RouteItemHolder holder = holders[index];
        holder.root.setVisibility(VISIBLE);
        holder.planText.setVisibility(View.VISIBLE);
        String thirdTime = StringFormatUtils.carFormatTimeString(CarRouteUtils.getCarDuration(CarRouteUtils.getCurrentCars(), index));
        holder.timeText.setText(thirdTime);
        String thirdDis = StringFormatUtils.formatDistanceString(CarRouteUtils.getCarDistance(CarRouteUtils.getCurrentCars(), index));
        holder.distanceText.setText(thirdDis);

        updateRouteDetailInfo(index);
    }

    public void refreshItems() {
        for (int i = 0; i < 3; i++) {
            setItemBackground(i);
            updateItemColors(selectedIndex);
        }

    }

    /**
     * Reapplies the divider colour from resources and skips any row whose holder or divider view
     * is missing.
     */
    private void setItemBackground(int index) {
        RouteItemHolder holder = holders[index];
        if (holder != null && holder.dividerView != null) {
            holder.dividerView.setBackgroundColor(getResources().getColor(R.color.auto_route_car_item_bottom_divider_color));
        }
    }


    /**
     * 更新备选方案文字。
     */
    private void updatePreferTexts() {


        // Sized 3 to match the three plan texts. Slots without a label stay null, so setPreferText
        // shows the default name there; with two routes, the third slot stays null.
        String[] labels = new String[3];

        int count = CarRouteUtils.getRoutesCount2();
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(CarRouteUtils.getRouteLabelName2(i))) {
                labels[i] = CarRouteUtils.getRouteLabelName2(i);
            }
        }
        setPreferText(labels);
    }


    /**
     * 去掉desc中的字体颜色和打车费信息，并把HTML转成纯文本
     */
    private String filterDesc(String desc) {
        // Returned as the result whenever an exception is caught, so callers get an empty string
        // instead of an error.
        String finalStr = "";
        String descTemp = desc;
        try {
            if (!TextUtils.isEmpty(descTemp)) {
                // The lazy .*? stops at the first '>', so each match removes one opening font tag.
                // All closing </font> tags are removed while the first match is handled, so
                // closers are stripped only when at least one coloured opening tag exists.
                Pattern pattern = Pattern.compile("<font color=.*?>");
                Matcher matchColor = pattern.matcher(descTemp);
                while (matchColor.find()) {
                    String matchColorStr = matchColor.group();
                    if (descTemp.contains(matchColorStr)) {
                        descTemp = descTemp.replace(matchColorStr, "");
                    }
                    if (descTemp.contains("</font>")) {
                        descTemp = descTemp.replace("</font>", "");
                    }
                }

                Pattern patternTaxi = null;
                // When the fare phrase opens the text, nothing precedes it and only the phrase is
                // matched. Elsewhere the bold dot separator and any spaces before it are removed
                // with it, so no separator is left dangling: "3个红绿灯<b>·</b> 打车费约35元" becomes
                // "3个红绿灯".
                if (descTemp.startsWith("打车费约")) {
                    patternTaxi = Pattern.compile("打车费约\\d+元");
                } else {
                    patternTaxi = Pattern.compile("<b>·</b>\\s*打车费约\\d+元");
                }
                Matcher matchTaxi = patternTaxi.matcher(descTemp);
                while (matchTaxi.find()) {
                    String matchMoneyStr = matchTaxi.group();
                    if (descTemp.contains(matchTaxi.group())) {
                        descTemp = descTemp.replace(matchMoneyStr, "");
                    }
                }

            }
        } catch (Exception e) {
            LogUtil2.debug(TAG, "filterDesc ,exception");
            return finalStr;
        }

        if (!TextUtils.isEmpty(descTemp)) {
            try {
                // Html.fromHtml drops the remaining tags and decodes entities, leaving plain text.
                finalStr = Html.fromHtml(descTemp).toString();
            } catch (Exception e) {
                LogUtil2.debug(TAG, "filterDesc ,exception");
                return finalStr;
            }
        }

        LogUtil2.debug(TAG, "filterDesc ,finalStr =  " + finalStr);
        return finalStr;
    }

    /**
     * 更新路线下面详细信息，如打车费、红绿灯、收费等
     */
    public void updateRouteDetailInfo(int index) {
        // Holder views are null when the row layout lacks an id, so each container is checked
        // before use; the text view inside it is used without a check once its container exists.
        RouteItemHolder holder = holders[index];
        View mRouteInfoOld = holder.routeInfoOldView;
        TextView mRouteDesc = holder.routeDescText;
        View mCrossInfo = holder.crossCostView;
        TextView tvCrossInfo = holder.crossCostText;
        View mLightInfo = holder.redLightView;
        TextView tvLightInfo = holder.redLightText;
        TextView mTaxiInfo = holder.taxiPriceText;
        TextView mJamInfo = holder.jamText;

        String desc = CarRouteUtils.getRouteDesc(index);
        NavLogUtil.log(TAG, "updateRouteDetailInfo  desc = " + desc);

        // The single description line is hidden and the older detail block is shown; the
        // individual lines below fill that block.
        if (mRouteDesc != null) {
            mRouteDesc.setVisibility(View.GONE);
        }

        if(mRouteInfoOld != null) {
            mRouteInfoOld.setVisibility(View.VISIBLE);
        }

        // Without current route data, the toll, light, taxi and congestion lines keep whatever
        // visibility they already had.
        if (CarRouteUtils.getCurrentCars() != null) {
            String taxiPrice = getTaxiInfo(index);
            String lightStr = getLightInfo(index);
            String jamInfoStr = getJamInfo(index);
            // Counts the lines actually shown among toll, lights and taxi fare, which feeds the
            // limit on the congestion line below.
            int descNum = 0;
            String crossInfoStr = getCrossInfo(index);
            if (mCrossInfo != null) {
                mCrossInfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(crossInfoStr)) {
                    tvCrossInfo.setText(Html.fromHtml(crossInfoStr));
                    mCrossInfo.setVisibility(View.VISIBLE);
                    descNum++;
                }
            }

            if (mLightInfo != null) {
                mLightInfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(lightStr)) {
                    tvLightInfo.setText(Html.fromHtml(lightStr));
                    mLightInfo.setVisibility(View.VISIBLE);
                    descNum++;
                }
            }

            if (mTaxiInfo != null) {
                mTaxiInfo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(taxiPrice)) {
                    mTaxiInfo.setText(Html.fromHtml(taxiPrice));
                    mTaxiInfo.setVisibility(View.VISIBLE);
                    descNum++;
                }
            }

            // 最多显示三项信息，前面已满三项时不显示拥堵
            if (mJamInfo != null) {
                mJamInfo.setVisibility(View.GONE);
                // Toll and lights shown gives descNum 2, so congestion may still appear; toll,
                // lights and taxi fare gives 3, so congestion stays hidden.
                if (descNum <= 2) {
                    if (!TextUtils.isEmpty(jamInfoStr)) {
                        mJamInfo.setText(Html.fromHtml(jamInfoStr));
                        mJamInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void updateExtras() {
    }

    private String getTaxiInfo(int index) {
        String priceStr = "";
        return priceStr;
    }

    private String getJamInfo(int index) {
        String jamInfo = "";
        // Lengths above 1000 are shown in kilometres with two decimals: 2500 gives 2500/1000.0 =
        // 2.5, formatted as "2.50". A length of 1000 or less stays in metres, so 800 gives "800".
        // Zero or a negative length returns an empty string, which keeps the line hidden. The
        // number is wrapped in the selected text colour.
        int congestionLength = CarRouteUtils.getCongestionLength(index);
        if (congestionLength > 0) {
            if (congestionLength > 1000) {
                DecimalFormat df = new DecimalFormat("#.00");
                jamInfo = "拥堵" + StringFormatUtils.formatTextToHtml(getTextColorStr(true),
                        ("" + df.format(congestionLength / 1000.0)))
                        + "公里";
            } else {
                jamInfo = "拥堵" + StringFormatUtils.formatTextToHtml(getTextColorStr(true),
                        ("" + congestionLength))
                        + "米";
            }
        }
        return jamInfo;
    }

    private String getLightInfo(int index) {
        return CarRouteUtils.getLightNumText(index);
    }

    private String getCrossInfo(int index) {
        return CarRouteUtils.getTollText(index);
    }

    private String getTextColorStr(boolean selected) {
        String strColor;
        try {
            int intColor;
            if (selected) {
                intColor = getResources().getColor(R.color.auto_route_car_item_text_color_selected);
            } else {
                intColor = getResources().getColor(R.color.auto_route_car_item_text_color_normal);
            }
            // Masking with 0xFFFFFF drops the alpha byte so the result is a six-digit #RRGGBB
            // string: 0xFF3385FF becomes "#3385FF".
            strColor = String.format("#%06X", 0xFFFFFF & intColor);
        } catch (Exception e) {
            // If a colour resource cannot be read, fixed day or night colours are chosen from the
            // current DayNightModeManager mode.
            boolean dayMode = DayNightModeManager.getInstance().isDayMode();
            if (dayMode) {
                if (selected) {
                    strColor = "#3385ff";
                } else {
                    strColor = "#333333";
                }
            } else {
                if (selected) {
                    strColor = "#3079e5";
                } else {
                    strColor = "#a8b2c7";
                }
            }
        }
        LogUtil2.debug(TAG, "getTextColorStr selected=" + selected + " strColor=" + strColor);
        return strColor;
    }

    private int getTextColor(boolean selected) {
        return selected ?
                getResources().getColor(R.color.auto_route_car_item_text_color_selected) :
                getResources().getColor(R.color.auto_route_car_item_text_color_normal);
    }


    /**
     * 把时间、距离和方案名称设为选中颜色
     */
    private void applySelectedColor(TextView time, TextView distance, TextView plan) {
        int selectedColor = getTextColor(true);
        time.setTextColor(selectedColor);
        distance.setTextColor(selectedColor);
        plan.setTextColor(selectedColor);
    }

    /**
     * Setting the selected state as well as the colour lets state-list drawables or colours on
     * these views switch along with the row.
     */
    private void selectAll(TextView... args) {
        int selectedColor = getTextColor(true);
        for (int i = 0; i < args.length; i++) {
            args[i].setTextColor(selectedColor);
            args[i].setSelected(true);
        }
    }


    /**
     * 改变tab的样式： 选中加粗
     */
    private void highlightTab(TextView route1TextView, TextView route2TextView,
                              TextView route3TextView, int selectedIndex) {
        // All three are reset first so that only one can stay bold; an index outside 0–2 leaves
        // all three normal.
        setBold(route1TextView, false);
        setBold(route2TextView, false);
        setBold(route3TextView, false);

        if (selectedIndex == 0) {
            setBold(route1TextView, true);
        } else if (selectedIndex == 1) {
            setBold(route2TextView, true);
        } else if (selectedIndex == 2) {
            setBold(route3TextView, true);
        }
    }

    private void setBold(TextView tx, boolean bold) {
        if (tx == null) {
            return;
        }
        if (bold) {
            // A null typeface with a style asks Android for the default family in that style.
            tx.setTypeface(null, Typeface.BOLD);
        } else {
            tx.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void applyNormalColor(TextView route1TextView, TextView route2TextView,
                                  TextView route3TextView) {
        int normalColor = getTextColor(false);
        route1TextView.setTextColor(normalColor);
        route2TextView.setTextColor(normalColor);
        route3TextView.setTextColor(normalColor);
    }

    private void deselectAll(TextView... args) {
        int normalColor = getTextColor(false);
        for (int i = 0; i < args.length; i++) {
            args[i].setTextColor(normalColor);
            args[i].setSelected(false);
        }
    }

    private void onColorsReset(TextView timeText, TextView distanceText, TextView preferText) {
    }

    /**
     * Only icons currently VISIBLE are switched to INVISIBLE, so a GONE icon stays GONE.
     */
    private void showFirstIcon(ImageView pic1, ImageView pic2, ImageView pic3) {
        pic1.setVisibility(VISIBLE);
        if (pic2.getVisibility() == VISIBLE) {
            pic2.setVisibility(INVISIBLE);
        }
        if (pic3.getVisibility() == VISIBLE) {
            pic3.setVisibility(INVISIBLE);
        }
    }


    /**
     * 设置新的备选方案，覆盖原来的。
     * 名称为空时显示默认的方案名。
     *
     * @param preferDatas String数组
     */
    private void setPreferText(String[] preferDatas) {
        // Returns without change before start has bound the plan texts; arrays shorter than 3
        // change nothing either.
        if (preferDatas == null || plan1Text == null || plan2Text == null || plan3Text == null) {
            return;
        }

        if (preferDatas.length >= 3) {

            // An empty or null label falls back to the default name for that position.
            if (!TextUtils.isEmpty(preferDatas[0])) {
                plan1Text.setText(preferDatas[0]);
            } else {
                plan1Text.setText("方案一");
            }

            if (!TextUtils.isEmpty(preferDatas[1])) {
                plan2Text.setText(preferDatas[1]);
            } else {
                plan2Text.setText("方案二");
            }

            if (!TextUtils.isEmpty(preferDatas[2])) {
                plan3Text.setText(preferDatas[2]);
            } else {
                plan3Text.setText("方案三");
            }
        }


    }


    public void setSupportRentCar(int supportRentCar) {
        this.supportRentCar = supportRentCar;
    }

    /**
     * 缓存每条路线项的View，避免重复调用findViewById
     */
    private class RouteItemHolder {
        /**
         * The same object as the matching routeNLayout field; showRouteItem makes the row visible
         * through this reference, while the hide methods use the field.
         */
        LinearLayout root;

        TextView planText;

        TextView timeText;

        TextView distanceText;

        View descView;
        View routeInfoOldView;
        TextView taxiPriceText;
        View redLightView;
        TextView redLightText;
        TextView jamText;

        View crossCostView;
        TextView crossCostText;

        TextView routeDescText;

        View dividerView;
        ImageView analogNavigationIcon;

        /**
         * Looks up every child once from the given route layout. The ids come from the app, vi and
         * navisdk resource classes, and findViewById returns null for any id the layout does not
         * contain, which is why updateRouteDetailInfo null-checks the containers.
         */
        public RouteItemHolder(LinearLayout convertView) {
            this.root = convertView;
            this.planText = (TextView) convertView.findViewById(R.id.plan);
            this.timeText = (TextView) convertView.findViewById(com.baidu.vi.R.id.time);
            this.distanceText = (TextView) convertView.findViewById(R.id.distance);
            this.descView = convertView.findViewById(R.id.desc);

            routeInfoOldView = convertView.findViewById(com.baidu.navisdk.R.id.route_detail_info_old);
            this.taxiPriceText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.taxi_price);
            this.redLightView = convertView.findViewById(com.baidu.navisdk.R.id.red_light);
            this.redLightText = (TextView) convertView.findViewById(R.id.tv_red_light);
            this.jamText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.jam_mitter);

            this.crossCostView = convertView.findViewById(com.baidu.navisdk.R.id.cross_cost);
            this.crossCostText = (TextView) convertView.findViewById(R.id.tv_cross_cost);

            this.routeDescText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.route_desc);

            this.dividerView = convertView.findViewById(com.baidu.navisdk.R.id.divider);
            this.analogNavigationIcon = (ImageView) convertView.findViewById(R.id.auto_analog_navigation);
        }

    }


}
