/*
 * Shows a destination-suggestion banner on the route result page and turns taps on its buttons
 * into new route requests. After onAttach takes the container from the sub-module binding, a
 * PART_SUCCESS page state reads the car yellow-banner model from the repository, converts it and
 * calls showBanner. showBanner inflates the layout, fills up to three end-point buttons and queues
 * the banner with BannerNotificationManager. The click listener then either requests a route to
 * the chosen end point or closes the banner through dismissBanner. onRelease releases the manager.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.notification;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.view.support.module.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.page.PageState;
import com.baidu.navisdk.module.routeresult.view.support.page.PageType;
import com.baidu.navisdk.module.yellowbanner.model.YellowTipsInfo;
import com.baidu.navisdk.ui.util.ViewUtils;
import com.baidu.navisdk.util.statistic.userop.NaviStatManager;

/**
 * 路线结果页的终点提示横幅，显示最多三个终点按钮和一个关闭按钮。
 */
public class NotifyBannerController extends SubModule {

    private static final String TAG = "BNRRNotifyBannerController";
    /**
     * Given to the builder in showBanner and compared in dismissBanner, so the close action only
     * removes a banner that this class queued.
     */
    private static final String destBannerTag = "dest_banner_tag";
    private ViewGroup bannerContainer;

    public NotifyBannerController(com.baidu.navisdk.module.routeresult.view.ViewContext mainController) {
        super(mainController);
    }

    /**
     * Created when the field is initialised, so it exists before onAttach; onRelease releases it.
     */
    private BannerNotificationManager bannerManager = new BannerNotificationManager();
    private com.baidu.navisdk.module.routeresult.view.support.module.binding.SubModuleBinding subModuleBinding;
    @Override
    public void onAttach(com.baidu.navisdk.module.routeresult.view.support.type.SubModuleType parentId, Object data) {
        super.onAttach(parentId, data);

        subModuleBinding = getSubModuleBinding(
                com.baidu.navisdk.module.routeresult.view.support.type.SubModuleType.SUB_NOTIFY_BANNER);
        // Until this runs, bannerContainer is null and showBanner returns without doing anything.
        bannerContainer = subModuleBinding.container;
    }

    private View containerView;

    public void showBanner(YellowTipsInfo bannerModel, OnBannerClickListener listener) {
        // Nothing is queued when there is no container, no model, or an empty end-button list,
        // because the banner would have no buttons to show.
        if (bannerContainer == null || bannerModel == null || bannerModel.getEndButtonList() == null
                || bannerModel.getEndButtonList().isEmpty()) {
            return;
        }

        ViewGroup container = bannerContainer;
        final Context context = viewContext.getContext();
        if (context == null) {
            return;
        }

        // Giving the content view a click listener makes it clickable, so taps on the banner
        // background are consumed instead of reaching the views behind it.
        View.OnClickListener containerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nothing
            }
        };

        View contentView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_notify_custom_3_item, container, false);
        contentView.setOnClickListener(containerClickListener);
        TextView titleTv = (TextView) contentView.findViewById(R.id.action_prefix);
        View closeV = contentView.findViewById(R.id.action_close);
        ViewUtils.expandTouchArea(closeV, 10, 10, 10, 10);
        TextView content0Tv = (TextView) contentView.findViewById(R.id.content_0);
        TextView content1Tv = (TextView) contentView.findViewById(R.id.content_1);
        TextView content2Tv = (TextView) contentView.findViewById(R.id.content_2);
        TextView[] endPoints = {content0Tv, content1Tv, content2Tv};
        // Runs before the banner is built, so the buttons have their text and visibility before
        // the manager shows the view.
        bindEndPoints(context, bannerModel, titleTv, endPoints);

        // 设置消息

        BannerNotification bannerConfig = new BannerNotification.Builder(destBannerTag)
                .banner(container)
                .view(contentView)
                .priority(100)
                .id(R.id.content_0, 0, bannerModel, listener)
                .id(R.id.content_1, 1, bannerModel, listener)
                .id(R.id.content_2, 2, bannerModel, listener)
                .id(R.id.action_close, 3, bannerModel, listener)
                .type(BannerNotification.Type.USER)
                .build();

        // The banner is added to the manager's queue first, and then the manager is asked to show
        // it.
        bannerManager.add(bannerConfig);
        bannerManager.show();
    }

    public void dismissBanner() {
        if (bannerManager != null && bannerManager.getCurrent() != null) {
            // The tag is compared ignoring case, and only the current banner is checked; if
            // another notification is on top, nothing is dismissed.
            if (destBannerTag.equalsIgnoreCase(bannerManager.getCurrent().getTag())) {
                bannerManager.dismissCurrent();
                // After this banner is removed, the next queued notification gets its turn.
                bannerManager.showNext();
            }
        }
    }

    private void bindEndPoints(Context context, YellowTipsInfo banner, TextView titleTv, TextView[] endPointTv) {
        if (banner == null || banner.getEndButtonList() == null || banner.getEndButtonList().size() <= 0) {
            return;
        }
        // The statistic is recorded only for one to three buttons. With four or more it is
        // skipped, although the first three are still shown.
        if (banner.getEndButtonList().size() < 4) {
            NaviStatManager.getInstance().addOpWithParams("2.h.1", banner.getType() + "",
                    banner.getEndButtonList().size() + "", null);
        }

        // Views past the end of the list are hidden. For example, with two buttons content_0 and
        // content_1 are shown with their titles and content_2 is GONE; with five buttons only the
        // first three appear.
        for (int i = 0; i < endPointTv.length; i++) {
            if (i >= banner.getEndButtonList().size()) {
                endPointTv[i].setVisibility(View.GONE);
                continue;
            }
            endPointTv[i].setVisibility(View.VISIBLE);
            String btnTitle = banner.getEndButtonList().get(i).getBtnTitle();

            styleEndPointButton(context, endPointTv[i], btnTitle);
        }
    }

    private void styleEndPointButton(Context context, TextView ev, String btnTitle) {
        //设置按钮背景
        GradientDrawable background = new GradientDrawable();
        // The corner radius is converted from 2 dp, while setStroke takes the width of 2 directly
        // in pixels.
        background.setCornerRadius(ScreenUtils.dipToPx(2));
        background.setStroke(2, context.getResources().getColor(R.color.nsdk_end_remind_btn_bg_border_color));
        background.setColor(context.getResources().getColor(R.color.nsdk_end_remind_btn_bg_solid_color));
        ev.setBackgroundDrawable(background);
        //设置按钮文字
        ev.setText(Html.fromHtml(btnTitle));
    }

    @Override
    public void onPageStateChanged(PageType pageType, PageState pageState) {
        // Only PART_SUCCESS does anything; pageType is ignored. Each time this state arrives, a
        // new banner is built and queued.
        switch (pageState) {
            case PART_SUCCESS: {

                com.baidu.navisdk.module.yellowbanner.model.RouteCarYBannerModel routeCarYBannerModel =
                        viewContext.getRouteResultRepository().getCarYBannerModel();
                if (routeCarYBannerModel != null && routeCarYBannerModel.getYellowTips() != null) {
                    com.baidu.navisdk.module.yellowbanner.model.YellowTipsInfo bannerModel =
                            com.baidu.navisdk.module.yellowbanner.model.YellowTipsInfo.from(routeCarYBannerModel.getYellowTips());
                    showBanner(bannerModel, new OnBannerClickListener() {
                        @Override
                        public void onClick(View view, int viewId, int tag, Object data) {
                            switch (tag) {
                                case 0: {
                                    onEndPointClicked(0, data);
                                    break;
                                }
                                case 1: {
                                    onEndPointClicked(1, data);
                                    break;
                                }
                                case 2: {
                                    onEndPointClicked(2, data);
                                    break;
                                }
                                case 3: {
                                    dismissBanner(); //关闭按钮点击事件
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    private void onEndPointClicked(int pos, Object data) {
        if (data instanceof YellowTipsInfo) {
            YellowTipsInfo bannerModel = (YellowTipsInfo) data;
            // data is the YellowTipsInfo that was given to the builder. Positions without a
            // matching button are ignored, for example pos 2 when the list has two entries.
            if (pos < 0 || pos >= bannerModel.getEndButtonList().size()) {
                return;
            }
            Cars.Content.YellowTipsList.end_button_info reqInfo = bannerModel.getEndButtonList().get(pos);
            RoutePlanNode endNode = new RoutePlanNode();

            // Each field is copied only when the message marks it present and it is non-null, so
            // the node keeps its defaults for fields the server left out.
            if (reqInfo.hasCityid()) {
                endNode.setDistrictID(reqInfo.getCityid());
            }
            if (reqInfo.hasCname() && reqInfo.getCname() != null) {
                endNode.setCityName(reqInfo.getCname());
            }
            if (reqInfo.hasUid() && reqInfo.getUid() != null) {
                endNode.setUID(reqInfo.getUid());
            }
            if (reqInfo.hasEndInput() && reqInfo.getEndInput() != null) {
                endNode.setName(reqInfo.getEndInput());
            }

            endNode.setFrom(2);
            endNode.setNodeType(2);
            // The new end node is handed to the view context, which starts a fresh route request.
            viewContext.requestRoute(endNode, 36);
        }
    }

    @Override
    public void onRelease() {
        bannerManager.release();
    }
}
