/*
 * Shared constants for the personal map layer: layer name and key strings, home and company tags,
 * numeric codes, paging limits, user-facing Chinese hint and label text, and statistics event
 * keys.
 */
package com.baidu.baidumaps.mymap;

public class MyMapConstants {
	public static final String MY_MAP_LAYER_NAME = "my_map";
	private static final double DEFAULT_RANGE_METERS = 50000;
	public static final String BUBBLE_TAG = "bubble";
	public static final String LAYER_ID_KEY = "layer_id";

	/**
	 * These tag strings are not final, so any code can reassign them at runtime, unlike the
	 * constants around them.
	 */
	public static String HOME_COMPANY_TAG = "home_company";
	public static String HOME_COMPANY_COMMON_TAG = "home_company_common";
	public static String HOME_COMPANY_HOLIDAY_TAG = "home_company_holiday";
	public static String HOME_COMPANY_OVERWORK_TAG = "home_company_overwork";
	public static String HOME_COMPANY_HOLIDAY_GOHOME_TAG = "home_company_holiday_gohome";

	/**
	 * Many codes come in pairs or triples with equal values; for example, CODE_SEVEN, CODE_SEVEN_B
	 * and CODE_SEVEN_C are all 7. Such constants cannot appear as separate case labels in one
	 * switch. The values 19, 22 and 23 have no constant.
	 */
	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_TWO_B = 2;
	public static final int CODE_THREE_B = 3;
	public static final int CODE_THREE = 3;
	public static final int CODE_FOUR_B = 4;
	public static final int CODE_FOUR = 4;
	public static final int CODE_FIVE = 5;
	public static final int CODE_FIVE_B = 5;
	public static final int CODE_SIX = 6;
	public static final int CODE_SIX_B = 6;
	public static final int CODE_SEVEN = 7;
	public static final int CODE_SEVEN_B = 7;
	public static final int CODE_SEVEN_C = 7;
	public static final int CODE_EIGHT = 8;
	public static final int CODE_EIGHT_B = 8;
	public static final int CODE_EIGHT_C = 8;
	public static final int CODE_NINE = 9;
	public static final int CODE_NINE_B = 9;
	public static final int CODE_TEN = 10;
	public static final int CODE_TEN_B = 10;
	public static final int CODE_ELEVEN = 11; 
	public static final int CODE_ELEVEN_B = 11; 
	public static final int CODE_TWELVE_B = 12;
	public static final int CODE_TWELVE = 12;
	public static final int CODE_THIRTEEN_B = 13;
	public static final int CODE_THIRTEEN = 13;
	public static final int CODE_FIFTEEN = 15;
	public static final int CODE_FOURTEEN = 14;
	public static final int CODE_SIXTEEN = 16;
	public static final int CODE_SEVENTEEN = 17;
	public static final int CODE_EIGHTEEN = 18;
	public static final int CODE_TWENTY = 20;
	public static final int CODE_TWENTY_ONE = 21;
	public static final int CODE_TWENTY_FOUR = 24;

    public static final int PAGE_SIZE = 100;
    public static final int MAX_COUNT = 1000;
	/**
	 * Prompts that ask the user to claim or edit the home address and the company address. The two
	 * labels read "go home" and "go to company".
	 */
	public static final String HOME_CLAIM_HINT = "点击快速认领或修改你的家庭住址";
	public static final String COMPANY_CLAIM_HINT = "点击快速认领或者修改你的公司地址";
	public static final String HOME_LABEL = "回家";
	public static final String COMPANY_LABEL = "去公司";
	
	/**
	 * Statistics event keys. The PoiDMPG keys share a dotted prefix, and the rest use mymap_
	 * names.
	 */
	public static final String REMIND_BUBBLE_SHOW_STAT = "mymap_remind_bubble_show";
	public static final String REMIND_BUBBLE_CLICK_STAT = "mymap_remind_bubble_click";

	public static final String HOME_CLAIM_STAT = "PoiDMPG.homeClaim";
	public static final String GO_THERE_STAT = "PoiDMPG.goThere";
	public static final String SEARCH_NEARBY_STAT = "PoiDMPG.searchNearby";
	public static final String NAVI_CLICK_STAT = "PoiDMPG.naviClick";
	public static final String POI_CLICK_STAT = "mymap_poi_click";
}
