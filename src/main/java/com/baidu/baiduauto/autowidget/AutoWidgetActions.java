/*
 * Collects the static actions and text formatters a navigation widget uses: opening the home or
 * company route or the route input page through the task manager, turning guidance values from
 * SimpleGuideModel and the navigation SDK into display strings, and toggling the voice mode. The
 * class has no fields, so all state lives in the singletons and settings it calls. Route actions
 * give the RouteSearchController singleton its search parameter before the target page is opened.
 * The formatters are independent of one another; only getArriveTimeText reads the current clock.
 */
package com.baidu.baiduauto.autowidget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.ugc.routesearch.SearchParamFiller;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.util.common.NaviDateUtils;
import com.baidu.navisdk.util.common.NaviStringUtils;
import com.baidu.navisdk.util.resource.NavResources;
import com.baidu.navisdk.ui.util.DayNightUtils;
import com.baidu.navisdk.ui.routeguide.model.SimpleGuideModel;
import com.baidu.platform.comapi.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class AutoWidgetActions {
    /**
     * 导航到家或公司
     */
    public static void navigateToAddress(int type) {
        // Type 0 is home and 1 is company; any other value does nothing. With no saved address,
        // AutoCommonAddrSearchPage opens instead, with "from" naming which of the two is missing.
        if (type == 0) {
            HashMap<String, Object> homeData = RouteHelper.getHomeItem();
            if (homeData == null) {
                Context context = AppContext.getContext();
                Bundle bundle = new Bundle();
                bundle.putString("from", "home");
                TaskManagerFactory.getTaskManager().navigateTo(context, AutoCommonAddrSearchPage.class.getName(), bundle);
            } else {
                startCarRoute(homeData);
            }
        } else if (type == 1) {
            HashMap<String, Object> companyData = RouteHelper.getCompanyItem();
            if (companyData == null) {
                Context context = AppContext.getContext();
                Bundle bundle = new Bundle();
                bundle.putString("from", "company");
                TaskManagerFactory.getTaskManager().navigateTo(context, AutoCommonAddrSearchPage.class.getName(), bundle);
            } else {
                startCarRoute(companyData);
            }
        }
    }

    /**
     * Uses AutoCarResultPage as the result page.
     */
    private static void startCarRoute(HashMap<String, Object> mItem) {
        startCarRoute(mItem, AutoCarResultPage.class.getName());
    }

    /** Plans a car route from here to the address item on the given result page. */
    public static void startCarRoute(HashMap<String, Object> mItem, String resultPage) {
        // The parameter is filled start first, then end, and stored on the shared controller
        // before navigating; the bundle below carries only flags, not the nodes.
        CommonSearchParam searchParam = new CommonSearchParam();
        searchParam = SearchParamFiller.fillStartNode("", searchParam);
        searchParam = SearchParamFiller.fillEndNode(mItem, searchParam);
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);

        Bundle bundle = new Bundle();
        if (bundle != null) {
            bundle.putInt("ROUTE_TYPE", 0);
            bundle.putBoolean("is_clear_stack", false);
            bundle.putString("naviEntry", "POIRoute");
            bundle.putInt("entryType", 30);
        }
        TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(), resultPage, bundle);
    }

    /**
     * 导航线路搜索
     */
    public static void navigateToRouteSearch() {
        navigateToRouteSearch(AutoRouteSearchPage.class.getName());
    }

    /** Opens the given route input for a destination from here. */
    public static void navigateToRouteSearch(String searchPage) {
        // Runs before navigation so the page opens after the controller's parameters have been
        // reset to my location.
        RouteSearchController.getInstance().resetParamWithMyLocation();
        Bundle bundle = new Bundle();
        Context context = AppContext.getContext();
        bundle.putInt("input_start_end", 1);
        TaskManagerFactory.getTaskManager().navigateTo(context, searchPage, bundle);
    }

    /**
     * 转向箭头
     */
    public static int getTurnIconRes(String iconName) {
        // Looks the name up in the model's turnIconMap and unboxes the stored value to an int.
        return SimpleGuideModel.getInstance().turnIconMap.get(iconName);
    }

    /**
     * 前方标记
     */
    public static String getLabelText(int remainDis) {
        String frontInfo = SimpleGuideModel.getInstance().getFrontInfo(remainDis);
        String start = SimpleGuideModel.getInstance().getInfoStart(frontInfo);
        StringBuilder builder = new StringBuilder();
        // Gives an empty string when the model returns no start part or when remainDis is 10 or
        // less; e.g. 11 shows the start part, 10 shows nothing.
        if (start != null) {
            if (remainDis > 10) {
                builder.append(start);
            } else {
                builder.append("");
            }
        }
        return builder.toString();
    }

    /**
     * 转向标记
     */
    public static String getLinkText(int remainDis) {
        String frontInfo = SimpleGuideModel.getInstance().getFrontInfo(remainDis);
        String end = SimpleGuideModel.getInstance().getInfoEnd(frontInfo);
        StringBuilder builder = new StringBuilder();
        // Same rule as getLabelText, but for the end part: no end part, or remainDis of 10 or
        // less, gives an empty string.
        if (end != null) {
            if (remainDis > 10) {
                builder.append(end + "");
            } else {
                builder.append("");
            }
        }
        return builder.toString();
    }

    /**
     * 到达或进入提示
     */
    public static String getRoadEnterText(String nextRoadName) {
        StringBuilder builder = new StringBuilder();
        // Only a zero-length name picks the arrive text; any other value, null included, picks the
        // enter text.
        if ("".equals(nextRoadName)){
            builder.append(NavResources.getResources().getString(R.string.nsdk_string_rg_arrive));
        } else {
            builder.append(NavResources.getResources().getString(R.string.nsdk_string_rg_enter));
        }
        return builder.toString();
    }

    /**
     * 下一条道路名
     */
    public static String getNextRoadInfo(String nextRoadName) {
        String nextRoadInfo = SimpleGuideModel.getInstance().getNextRoadInfo(nextRoadName);
        return nextRoadInfo;
    }

    /**
     * 剩余距离
     */
    public static String getRemainDistText(int remainDist) {
        StringBuffer buffer = new StringBuffer("");
        // formatDistance appends its result to the buffer with Chinese units instead of returning
        // it, which is why the buffer starts empty.
        NaviStringUtils.formatDistance(remainDist, NaviStringUtils.UnitLangEnum.ZH, buffer);
        return buffer.toString();
    }

    /**
     * 剩余时间
     */
    public static String getRemainTimeText(int remainTime) {
        return NaviStringUtils.formatTime((long) remainTime);
    }

    /**
     * 到达时间
     */
    public static String getArriveTimeText(int remainTime) {
        long mArriveTime = System.currentTimeMillis();
        Date curDate = new Date(mArriveTime);
        // remainTime is in seconds, scaled to milliseconds here: e.g. 7200 puts the arrival two
        // hours past now.
        mArriveTime += (long) (remainTime * 1000);
        Date arriveDate = new Date(mArriveTime);
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String arriveTimeS = sdf.format(arriveDate);
        GregorianCalendar curCal = new GregorianCalendar();
        curCal.setTime(curDate);
        GregorianCalendar arriveCal = new GregorianCalendar();
        arriveCal.setTime(arriveDate);
        // Chooses the label by calendar day: the same day of month uses the plain arrival text, a
        // one-day gap the tomorrow text, and a larger gap the weekday text with the weekday name
        // first.
        if (curCal.get(GregorianCalendar.DAY_OF_MONTH) == arriveCal.get(GregorianCalendar.DAY_OF_MONTH)) {
            arriveTimeS = String.format(DayNightUtils.getString(R.string.nsdk_string_rg_arrive_time), arriveTimeS);
        } else {
            int interval = getDayInterval(curDate, arriveDate);
            if (interval == 1) {
                arriveTimeS = String.format(DayNightUtils.getString(R.string.nsdk_string_rg_arrive_time_at_tomorrow), arriveTimeS);
            } else if (interval > 1) {
                String weekDay = NaviDateUtils.getWeekDay(arriveDate);
                arriveTimeS = String.format(DayNightUtils.getString(R.string.nsdk_string_rg_arrive_time_at_week_day), weekDay,
                        arriveTimeS);
            } else {
                // An interval of 0 or less falls back to the plain arrival text.
                arriveTimeS = String.format(DayNightUtils.getString(R.string.nsdk_string_rg_arrive_time), arriveTimeS);
            }
        }
        return arriveTimeS;
    }

    /**
     * Counts whole calendar days from fromDate to toDate; a null on either side gives 0.
     */
    private static int getDayInterval(Date fromDate, Date toDate) {
        int result = 0;
        if (fromDate != null && toDate != null) {
            long intervalMilli = toDate.getTime() - fromDate.getTime();
            try {
                // Formatting and reparsing with a date-only pattern drops the time of day, so days
                // are counted by date: 23:30 to 00:30 the next day is one hour raw, which would
                // divide to 0, but becomes 24 hours and so 1 after truncation.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(sdf.format(fromDate));
                intervalMilli = (sdf.parse(sdf.format(toDate))).getTime() - date.getTime();
            } catch (Exception e) {
                // 解析失败时使用原始时间差
            }
            // Integer division by one day in milliseconds rounds toward zero, so if parsing failed
            // and the raw gap is kept, a 30-hour gap gives 1.
            result = (int) (intervalMilli / (24 * 60 * 60 * 1000));
        }
        return result;
    }

    /*************************** 切换静音模式 ****************************/
    public static void toggleQuietMode(RemoteViews rViews, Context context) {
        // A music stream volume of 0 counts as silenced whatever the stored voice mode is.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int voiceMode = BNSettingManager.getVoiceMode();
        if (currentVolume == 0) {
            // 退出静音模式，如果在静音模式下
            if (voiceMode == 2) {
                // Restores the mode that was saved when mode 2 was entered in the branch below.
                int lastVoiceMode = BNSettingManager.getLastVoiceMode();
                BNSettingManager.resetVoiceModeParams(lastVoiceMode);
                BNSettingManager.setVoiceMode(lastVoiceMode);
            }
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 语音播报提示
            String quietTTS = DayNightUtils.getString(R.string.nsdk_string_rg_common_notification_close_quiet_voice);
            TTSPlayerControl.playTTS(quietTTS, 1);
            // Sets the music stream to half its maximum by integer division, e.g. a maximum of 15
            // gives 7; flags of 0 mean no system volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume / 2), 0);
            // Only rViews is edited here; the caller has to push it to the widget for the new icon
            // to appear.
            rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_open);
        } else {
            // Only modes 0 and 1 switch into mode 2, and mode 2 switches back; any other mode
            // changes nothing, not even the icon.
            if (voiceMode == 0 ||
                    voiceMode == 1) {
                // 语音播报提示
                String quietTTS = DayNightUtils.getString(R.string.nsdk_string_rg_common_notification_open_quiet_mode_voice);
                TTSPlayerControl.playTTS(quietTTS, 1);
                // 开启静音时，记住当前的导航模式，并且进入到静音模式
                BNSettingManager.setLastVoiceMode(voiceMode);
                // The current mode was saved just above before being overwritten, which is what
                // lets both mode-2 branches restore it later.
                BNSettingManager.resetVoiceModeParams(2);
                BNSettingManager.setVoiceMode(2);
                rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_closed_night);
            } else if (voiceMode == 2) {
                int lastVoiceMode = BNSettingManager.getLastVoiceMode();
                BNSettingManager.resetVoiceModeParams(lastVoiceMode);
                BNSettingManager.setVoiceMode(lastVoiceMode);
                // 语音播报提示
                String quietTTS = DayNightUtils.getString(R.string.nsdk_string_rg_common_notification_close_quiet_voice);
                TTSPlayerControl.playTTS(quietTTS, 1);
                rViews.setImageViewResource(R.id.iv_volume_icon, com.baidu.navisdk.R.drawable.nsdk_drawable_toolbox_voice_open);
            }
        }
    }
}
