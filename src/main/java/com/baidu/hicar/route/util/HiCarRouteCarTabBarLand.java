/*
 * A landscape tab bar showing up to three route choices, each a LinearLayout slot whose child
 * views are gathered once into a RouteTabHolder. initViews must run before setTabClickListener,
 * unInit, setCurrentIndex, updateViews or updateStyle, since they all read the slot fields and
 * holders it fills. updateViews shows or hides each slot by the route count from CarRouteHelper,
 * fills in each shown route's time, distance and detail line, then sets the plan labels.
 * setCurrentIndex and updateStyle recolor all three slots, painting the slot at the selected index
 * with pressed colors and the others with normal colors.
 */
package com.baidu.hicar.route.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baidumaps.route.util.CarRouteHelper;
import com.baidu.baidunavis.control.NavLogUtils;
import com.baidu.hicar.route.tabbar.RouteTabBar;
import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.navisdk.util.common.LogUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车机投屏：算路TabBar
 *
 */
public class HiCarRouteCarTabBarLand extends RelativeLayout implements RouteTabBar {
	private static final String TAG = "RouteCarTabBarLand";

	private Context context;
	private LinearLayout routeItem1;
	private LinearLayout routeItem2;
	private LinearLayout routeItem3;
	private TextView planText1;
	private TextView planText2;
	private TextView planText3;
	private TextView timeText1;
	private TextView timeText2;
	private TextView timeText3;
	private TextView distanceText1;
	private TextView distanceText2;
	private TextView distanceText3;
	private View descView1;
	private View descView2;
	private View descView3;
	/**
	 * Selected route index, set by init and setCurrentIndex and read by updateStyle when it
	 * recolors the slots.
	 */
	private int currentIndex;

	/**
	 * Becomes true once initViews has gathered the slot views.
	 */
	public boolean initFlag = false;
    /**
     * Holds -1 until setSupportRentCar stores a value.
     */
    private int supportRentCar = -1;

	public HiCarRouteCarTabBarLand(Context context) {
		super(context);
	}

	public HiCarRouteCarTabBarLand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HiCarRouteCarTabBarLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores only the context and the starting index and repaints nothing, so the selection
	 * appears only after setCurrentIndex or updateStyle.
	 */
	@Override
	public void init(Context context, int currentIndex) {
        this.context = context;
		this.currentIndex = currentIndex;
	}

	/**
	 * Clears the listeners through setTabClickListener(null), which dereferences the slot views,
	 * so initViews must have run first.
	 */
	@Override
	public void unInit() {
		this.context = null;
		this.setTabClickListener(null);
	}

	/**
	 * Tags each slot with its position 0, 1 or 2 so that one shared listener can read which route
	 * was tapped from the view tag.
	 */
	@Override
	public void setTabClickListener(AutoCarResultCard.TabClickListener listener) {
		routeItem1.setOnClickListener(listener);
		routeItem1.setTag(0);
		routeItem2.setOnClickListener(listener);
		routeItem2.setTag(1);
		routeItem3.setOnClickListener(listener);
		routeItem3.setTag(2);
	}

	/**
	 * An index at or past the route count is logged and ignored, keeping the old selection; with
	 * two routes, index 2 is rejected. A negative index passes this check and leaves no slot
	 * painted as selected.
	 */
	@Override
	public void setCurrentIndex(int currentIndex) {
		if (currentIndex >= CarRouteHelper.getRouteCount()) {
			NavLogUtils.log(TAG, "setCurrentIndex error, index bigger than count! currentIndex=" + currentIndex);
		} else {
			int tabBarIndex = currentIndex;
			this.currentIndex = tabBarIndex;
			updateItemColors(tabBarIndex);		
		}
	}

	/**
	 * Number of slots, matching the length of the holders array.
	 */
	private int ROUTE_ITEM_COUNT = 3;
	/**
	 * Walks every slot, hidden ones included, so exactly one slot whose position equals index gets
	 * the pressed background, pressed light icon and selected text color.
	 */
	private void updateItemColors(int index) {
		for (int i=0; i<ROUTE_ITEM_COUNT; i++) {
			TextView time = holders[i].timeText;
			TextView distance = holders[i].distanceText;
			TextView plan = holders[i].planText;
			TextView routeDesc = holders[i].routeDescText;
			TextView crossInfo = holders[i].crossCostText;
			TextView lightInfo = holders[i].redLightText;
			TextView jamInfo = holders[i].jamText;

			NavLogUtils.log(TAG, "updateColorOnItemSelected index = " + index + " i=" + i);

			if(i == index) {
				setItemBackground(i, R.color.hicar_route_item_bg_pressed);
				setTrafficLightImage(i, R.drawable.hicar_route_trafficlight_pressed);
				// Seven views are passed, so the varargs overload is the one called here.
				setTextsSelected(time, distance, plan, routeDesc, crossInfo, lightInfo, jamInfo);
			} else {
				setItemBackground(i, R.color.hicar_route_item_bg_normal);
				setTrafficLightImage(i, R.drawable.hicar_route_trafficlight);
				setTextsNormal(time, distance, plan, routeDesc, crossInfo, lightInfo, jamInfo);
			}

		}

	}

	@Override
	public void initViews() {
		initFlag = true;
		initHolders();
	}

	/**
	 * The slot contents are filled before the labels are set, and both depend on the same route
	 * count.
	 */
	@Override
	public void updateViews() {
		Log.e("hicar","updatetabViews");

		updateTabs();

		// 设置偏好文案
		updatePreferTexts();
        refreshExtras();
	}

	/**
	 * One holder per slot in layout order; the entries stay null until initHolders runs.
	 */
	private RouteTabHolder[] holders = new RouteTabHolder[3];
	private void initHolders() {
		routeItem1 = (LinearLayout) findViewById(R.id.route_1);
		routeItem2 = (LinearLayout) findViewById(R.id.route_2);
		routeItem3 = (LinearLayout) findViewById(R.id.route_3);
		RouteTabHolder mFirstHolder = new RouteTabHolder(routeItem1);
		RouteTabHolder mSecondHolder = new RouteTabHolder(routeItem2);
		RouteTabHolder mThirdHolder = new RouteTabHolder(routeItem3);

		holders[0] = mFirstHolder;
        holders[1] = mSecondHolder;
        holders[2] = mThirdHolder;

		// Copies the holders' views into single fields that setPreferText and setBoldForIndex
		// read.
		planText1 = holders[0].planText;
		timeText1 = holders[0].timeText;
		distanceText1 = holders[0].distanceText;
		descView1 = holders[0].descView;
		planText2 = holders[1].planText;
		timeText2 = holders[1].timeText;
		distanceText2 = holders[1].distanceText;
		descView2 = holders[1].descView;
		planText3 = holders[2].planText;
		timeText3 = holders[2].timeText;
		distanceText3 = holders[2].distanceText;
		descView3 = holders[2].descView;

	}


	/**
	 * Slot n is filled only when the count exceeds n: a count of 2 fills slots 0 and 1 and hides
	 * slot 2, and a count of 0 hides all three.
	 */
	public void updateTabs() {
		int routeCount = CarRouteHelper.getRouteCount();
		Log.e(TAG,"updateTabs routeCount=" + routeCount);
		if (routeCount > 0) {
			showFirstItem();
		} else {
			hideFirstItem();
		}

		if (routeCount > 1) {
			showSecondItem();
		} else {
			hideSecondItem();
		}

		if (routeCount > 2) {
			showThirdItem();
		} else {
			hideThirdItem();
		}

	}

	private void hideFirstItem() {
		routeItem1.setVisibility(View.GONE);
	}

	private void hideSecondItem() {
		routeItem2.setVisibility(View.GONE);
	}

	private void hideThirdItem() {
		routeItem3.setVisibility(View.GONE);
	}

	private void showFirstItem() {
		fillRouteItem(0);
	}
	private void showSecondItem() {
		fillRouteItem(1);
	}

	private void showThirdItem() {
		fillRouteItem(2);
	}

	// 画单个tabItem，index 表示方案索引

	private void fillRouteItem(int index) {
		RouteTabHolder holder = holders[index];

		holder.container.setVisibility(View.VISIBLE);
		holder.planText.setVisibility(View.VISIBLE);

		String thirdTime = StringFormatUtils.carFormatTimeString(
				CarRouteHelper.getRouteTime(CarRouteHelper.getCarRoute(), index));
		holder.timeText.setText(thirdTime);

		String thirdDis = StringFormatUtils.formatDistanceString(
				CarRouteHelper.getRouteDistance(CarRouteHelper.getCarRoute(), index));
		holder.distanceText.setText(thirdDis);


		updateRouteDetailInfo(index);

	}
	
	@Override
	public void updateStyle() {
		// Each pass sets one slot's divider, then recolors all slots from currentIndex.
		for (int i=0; i<ROUTE_ITEM_COUNT; i++) {
			applyDividerColor(i);
			updateItemColors(currentIndex);
		}
	}
	
	private void applyDividerColor(int index) {
		RouteTabHolder holder = holders[index];
		// Runs only when both the holder and its divider view exist.
		if (null != holder && null != holder.dividerView) {
			holder.dividerView.setBackgroundColor(getResources().getColor(
					R.color.hicar_route_car_item_bottom_divider_color));
		}
	}


	/**
	 * Only indices below the route count are read; a slot with no label stays null, and
	 * setPreferText then gives it a default plan name.
	 */
	private void updatePreferTexts() {

		String[] texts = new String[3];

		int count = CarRouteHelper.getRouteCount();

		for (int i = 0; i < count; ++i) {
			if(!TextUtils
					.isEmpty(CarRouteHelper.getPreferLabel(i))) {
				texts[i] = CarRouteHelper.getPreferLabel(i);
			}

		}

		setPreferText(texts);
	}

	/**
	 * Removes every font opening tag and each closing font tag, then removes taxi fare phrases,
	 * and finally renders the remaining HTML as plain text. For example, the text "<font
	 * color=#fff>3</font>个红绿灯<b>·</b> 打车约20元" becomes "3个红绿灯" before rendering. Any exception
	 * returns an empty string.
	 */
	private String filterDescription(String desc) {
		String finalStr = "";
		try {
			if (!TextUtils.isEmpty(desc)) {
				Pattern pattern = Pattern.compile("<font color=.*?>");
				Matcher matcher = pattern.matcher(desc);
				while (matcher.find()) {
					String group = matcher.group();
					if (desc.contains(group)) {
						desc = desc.replace(group, "");
					}
					if (desc.contains("</font>")) {
						desc = desc.replace("</font>", "");
					}
				}
				// When the text begins with the fare phrase, only the phrase itself is removed;
				// otherwise the phrase is removed together with its bold middle-dot separator.
				Pattern taxiPattern;
				if (desc.startsWith("打车约")) {
					taxiPattern = Pattern.compile("打车约\\d+元");
				} else {
					taxiPattern = Pattern.compile("<b>·</b>\\s*打车约\\d+元");
				}
				Matcher taxiMatcher = taxiPattern.matcher(desc);
				while (taxiMatcher.find()) {
					String matcherString = taxiMatcher.group();
					if (desc.contains(taxiMatcher.group())) {
						desc = desc.replace(matcherString, "");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "filterDesc ,exception");
			return "";
		}
		// If nothing is left after stripping, the result stays empty.
		if (!TextUtils.isEmpty(desc)) {
			try {
				finalStr = Html.fromHtml(desc).toString();
			} catch (Exception e) {
				LogUtils.e(TAG, "filterDesc ,exception");
				return "";
			}
		}
		LogUtils.e(TAG, "filterDesc ,finalStr =  " + finalStr);

		return finalStr;
	}

	/**
	 * Digits and dots from separate numbers are joined in order, so "收费15元2处" gives "152".
	 */
	public static String getNum(String str) {
		String dest = "";
		if (str != null) {
			// Keeps digits and the decimal point. "收费15元" gives "15", "过路费12.5元" gives "12.5",
			// and null gives "".
			dest = str.replaceAll("[^0-9.]", "");
		}
		return dest;
	}

	/**
	 * If the route has a description, this builds a compact line from it and hides the old detail
	 * block. Otherwise it hides the compact line, shows the old block, and fills the toll, light,
	 * taxi and jam fields from separate getters.
	 */
	public void updateRouteDetailInfo(int index) {
		RouteTabHolder holder = holders[index];

		View mRouteInfoOld = holder.routeDetailInfoOld;

		TextView mRouteDesc = holder.routeDescText;
		TextView mCrossInfo = holder.crossCostText;
		TextView mLightInfo = holder.redLightText;
		TextView mTaxiInfo = holder.taxiPriceText;
		TextView mJamInfo = holder.jamText;

		String desc = CarRouteHelper
				  .getRouteDesc(index);

		Log.e("hicar","updateRouteDetailInfo  desc = " +desc);

		if (!TextUtils.isEmpty(desc)) {
			if (null != mRouteDesc) {
				mRouteDesc.setVisibility(View.VISIBLE);
				desc = filterDescription(desc);
				String price = "";
				String trafficLightNum = "";
				// Splits on the middle dot and takes the number from the toll part and from the
				// traffic light part, so "红绿灯8个·收费15元" gives lights 8 and price 15.
				if (desc.contains("·")) {
					String[] subDescrip = desc.split("·");
					for (String s : subDescrip) {
						if (s.contains("收费")) {
							price = getNum(s);
						} else if (s.contains("红绿灯")) {
							trafficLightNum = getNum(s);
						}
					}
				} else if (desc.contains("收费")) {
					price = getNum(desc);
				} else if (desc.contains("红绿灯")) {
					trafficLightNum = getNum(desc);
				}
				// Produces "8  ¥15元", or "  ¥15元" with no light count, or "8" alone. With neither
				// value, the text view keeps its earlier text, and the light icon is only ever
				// made visible here.
				if (!TextUtils.isEmpty(price)) {
					if (!TextUtils.isEmpty(trafficLightNum)) {
						holder.trafficLightIcon.setVisibility(View.VISIBLE);
						mRouteDesc.setText(trafficLightNum + "  ¥" + price + "元");
					} else {
						mRouteDesc.setText("  ¥" + price + "元");
					}
				} else if (!TextUtils.isEmpty(trafficLightNum)) {
					holder.trafficLightIcon.setVisibility(View.VISIBLE);
					mRouteDesc.setText(trafficLightNum);
				}
			}
			if (null != mRouteInfoOld) {
				NavLogUtils.log(TAG, "updateRouteDetailInfo hide mRouteInfoOld index = " + index);
				mRouteInfoOld.setVisibility(View.GONE);
			}

		} else {
			if (null != mRouteDesc) {
				mRouteDesc.setVisibility(View.GONE);
			}
			if (null != mRouteInfoOld) {
				mRouteInfoOld.setVisibility(View.VISIBLE);
			}
			// These fields are refreshed only when a car route exists.
			if(CarRouteHelper.getCarRoute() != null) {
                String taxiInfo = getTaxiInfo(index);
                String lightInfo = getTrafficLightInfo(index);
                String jamInfo = getJamInfo(index);
                // Counts the items already shown; a divider is made visible only when some item
                // comes before it.
                int describeNum = 0;
                String part4 = getChargingInfo(index);
                if (mCrossInfo != null) {
                    mCrossInfo.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(part4)) {
                        mCrossInfo.setText(Html.fromHtml(part4));
                        mCrossInfo.setVisibility(View.VISIBLE);
                        describeNum++;
                    }
                }
                // The divider lines are found from the whole bar rather than from this slot's
                // holder, so the first match in the bar is the one toggled.
                if (mLightInfo != null && this.findViewById(com.baidu.navisdk.R.id.divide_line1) != null) {
                    mLightInfo.setVisibility(View.GONE);
                    this.findViewById(com.baidu.navisdk.R.id.divide_line1).setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(lightInfo)) {
                        if (describeNum > 0) {
                            this.findViewById(com.baidu.navisdk.R.id.divide_line1).setVisibility(View.VISIBLE);
                        }

                        mLightInfo.setText(Html.fromHtml(lightInfo));
                        mLightInfo.setVisibility(View.VISIBLE);
                        describeNum++;
                    }
                }

                if (mTaxiInfo != null && this.findViewById(com.baidu.navisdk.R.id.divide_line2) != null) {
                    mTaxiInfo.setVisibility(View.GONE);
                    this.findViewById(com.baidu.navisdk.R.id.divide_line2).setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(taxiInfo)) {
                        if (describeNum > 0) {
                            this.findViewById(com.baidu.navisdk.R.id.divide_line2).setVisibility(View.VISIBLE);
                        }

                        mTaxiInfo.setText(Html.fromHtml(taxiInfo));
                        mTaxiInfo.setVisibility(View.VISIBLE);
                        describeNum++;
                    }
                }
                if (mJamInfo != null && this.findViewById(com.baidu.navisdk.R.id.divide_line3) != null) {
                    mJamInfo.setVisibility(View.GONE);
                    this.findViewById(com.baidu.navisdk.R.id.divide_line3).setVisibility(View.INVISIBLE);
                    // The jam item is skipped once toll, lights and taxi are all shown, so at most
                    // three items appear.
                    if (describeNum > 2) {
                        ;
                    } else if (!TextUtils.isEmpty(jamInfo)) {
                        if (describeNum > 0) {
                            this.findViewById(com.baidu.navisdk.R.id.divide_line3).setVisibility(View.VISIBLE);
                        }

                        mJamInfo.setText(Html.fromHtml(jamInfo));
                        mJamInfo.setVisibility(View.VISIBLE);
                    }
                }
                Log.e("hicar", "过路费：" + part4 + ", 红绿灯：" + lightInfo + ", 打车费: " +
                        taxiInfo + ", 拥堵: " + jamInfo);
            }
		}

	}

	private void refreshExtras() {

	}

	/**
	 * Always returns empty, so the taxi field in the old block stays hidden.
	 */
	private String getTaxiInfo(int index) {
		String taxiInfo = "";

		return taxiInfo;
	}

	/***
	 * 获得拥堵信息
	 */
	private String getJamInfo(int index) {
		String jamInfo = "";
		int mJamNum = CarRouteHelper
				.getCongestionLength(index);
		if (mJamNum > 0) {
			String mJamNumStr = "";
			if (mJamNum > 1000) {
				DecimalFormat df = new DecimalFormat("#.00");
				mJamNumStr = df.format(mJamNum / 1000.0);
				jamInfo = "拥堵" + StringFormatUtils.formatTextToHtml(this
						.getTextColorStr(true), "" + mJamNumStr) + "公里";
			} else if (mJamNum > 0) {
				jamInfo = "拥堵" + StringFormatUtils.formatTextToHtml(this
						.getTextColorStr(true), "" + mJamNum) + "米";
			}

			return jamInfo;
		}
		return jamInfo;
	}

	private String getTrafficLightInfo(int index) {
		String trafficLightInfo = "";
		// An empty count gives an empty string, which keeps the light item hidden.
		String trafficLight = CarRouteHelper.getTrafficLightCount(index);
		if (!TextUtils.isEmpty(trafficLight)) {
			trafficLightInfo = "红绿灯" + StringFormatUtils.formatTextToHtml(this
					.getTextColorStr(true), trafficLight) + "个";
		}
		return trafficLightInfo;
	}

	private String getChargingInfo(int index) {
		String chargingInfo = "";
		// The toll text is wrapped in selected-color HTML; an empty toll leaves the toll item
		// hidden.
		String totalToll = CarRouteHelper.getToll(index);
		if (!TextUtils.isEmpty(totalToll)) {
			chargingInfo = "过路费" + StringFormatUtils.formatTextToHtml(getTextColorStr(true), totalToll) + "元";
		}
		return chargingInfo;
	}

	/**
	 * Masks off the alpha byte and formats six hex digits, so a color 0xFF3385FF becomes #3385FF.
	 * Any failure returns an empty string.
	 */
	private String getTextColorStr (boolean isSelect) {
		String strColor = "";
		try {
			if (isSelect) {
                strColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.hicar_route_car_item_text_color_selected));
            } else {
                strColor = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.hicar_route_car_item_text_color_normal));
            }
		}catch (Exception exception) {
		}

		Log.e(TAG, "getTextColorStr selected=" + isSelect+" strColor="+ strColor);
		return strColor;
	}

	private int getTextColor (boolean isSelect) {
		if (isSelect) {
            return getResources().getColor(R.color.hicar_route_car_item_text_color_selected);
        } else {
            return getResources().getColor(R.color.hicar_route_car_item_text_color_normal);
        }
	}

    /**
     * Java picks this fixed three-argument overload over the varargs one when exactly three views
     * are passed.
     */
    private void setTextsSelected(TextView time, TextView distance, TextView plan) {
        int color = getTextColor(true);

        time.setTextColor(color);
        distance.setTextColor(color);
        plan.setTextColor(color);
    }

	/**
	 * Every view passed in must be non-null, since each one is dereferenced.
	 */
	private void setTextsSelected(TextView... textViews) {
		int color = getTextColor(true);

		for (int i=0; i< textViews.length ; i++) {
			textViews[i].setTextColor(color);
		}
	}

	// 高亮当前路线model对应的textView
	private void setBoldForIndex(TextView planText1, TextView planText2, TextView planText3, int index) {
	    setTextBold(planText1, false);
		setTextBold(planText2, false);
		setTextBold(planText3, false);

		if (index == 0) {
			setTextBold(planText1, true);
		} else if (index == 1) {
			setTextBold(planText2, true);
		} else if (index == 2) {
			setTextBold(planText3, true);
		}
	}

	/**
	 * A null view is skipped.
	 */
	private void setTextBold(TextView tx, boolean bold) {
		if (null != tx) {
			if (bold) {
				tx.setTypeface(null, Typeface.BOLD);
			} else {
				tx.setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	private void setTextsNormal(TextView time, TextView distance, TextView plan) {
		int color = getTextColor(false);

		time.setTextColor(color);
		distance.setTextColor(color);
		plan.setTextColor(color);
	}

	private void setTextsNormal(TextView... textViews) {
		int color = getTextColor(false);

		for (int i=0; i< textViews.length ; i++) {
			textViews[i].setTextColor(color);
		}
	}

	/**
	 * Resolves the color resource to its value before applying it to the slot container.
	 */
	private void setItemBackground(int index, int bgColorID) {
		holders[index].container.setBackgroundColor(getResources().getColor(bgColorID));
	}

	private void setTrafficLightImage(int index, int imgID) {
		holders[index].trafficLightIcon.setImageResource(imgID);
	}

	private void applyNoTextStyle(TextView tx1, TextView tx2, TextView tx3) {

	}

	// 显示第一个图标，把其余可见的图标设为不可见
	private void showOnlyFirstIcon(ImageView icon1, ImageView icon2, ImageView icon3) {
		icon1.setVisibility(VISIBLE);
        if (View.VISIBLE == icon2.getVisibility()) {
            icon2.setVisibility(View.INVISIBLE);
        }
        if (View.VISIBLE == icon3.getVisibility()) {
            icon3.setVisibility(View.INVISIBLE);
        }
	}


	/**
	 * Does nothing unless all three plan views exist and the array holds at least three entries;
	 * null or empty entries fall back to the default plan names.
	 */
	private void setPreferText(String [] names) {
		if (null != names && null != planText1
				&& null != planText2
				&& null != planText3
				&& names.length >= 3) {
			if (!TextUtils.isEmpty(names[0])) {
				planText1.setText(names[0]);
			} else {
				planText1.setText("方案一");
			}

			if (!TextUtils.isEmpty(names[1])) {
				planText2.setText(names[1]);
			} else {
				planText2.setText("方案二");
			}

			if (!TextUtils.isEmpty(names[2])) {
				planText3.setText(names[2]);
			} else {
				planText3.setText("方案三");
			}
		}
	}

    public void setSupportRentCar(int supportRentCar) {
        this.supportRentCar = supportRentCar;
    }

    /**
     * Looks up one slot's child views by id a single time; any id missing from the slot leaves
     * that field null.
     */
    private class RouteTabHolder {

		LinearLayout container;
		TextView planText;
		TextView timeText;
		TextView distanceText;
		View descView;
        View routeDetailInfoOld;
        TextView taxiPriceText;
        TextView redLightText;
        TextView jamText;
        TextView crossCostText;
        TextView routeDescText;
        View dividerView;
        ImageView trafficLightIcon;

		public RouteTabHolder(LinearLayout convertView) {
			container = convertView;
			planText = (TextView) convertView.findViewById(R.id.plan);
			timeText = (TextView) convertView.findViewById(com.baidu.vi.R.id.time);
			distanceText = (TextView) convertView.findViewById(R.id.distance);
			descView = convertView.findViewById(R.id.desc);
			routeDetailInfoOld = convertView.findViewById(com.baidu.navisdk.R.id.route_detail_info_old);
            taxiPriceText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.taxi_price);
            redLightText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.red_light);
            jamText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.jam_mitter);
            crossCostText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.cross_cost);
            routeDescText = (TextView) convertView.findViewById(com.baidu.navisdk.R.id.route_desc);
            dividerView = convertView.findViewById(com.baidu.navisdk.R.id.divider);
            trafficLightIcon = (ImageView) convertView.findViewById(R.id.trafficlight);
		}
	}
}
