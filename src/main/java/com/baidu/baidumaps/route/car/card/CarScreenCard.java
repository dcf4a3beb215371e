/*
 * Hosts a landscape card inside the scene framework and forwards a programmatic start-navigation
 * press to whichever listener was registered last. onCreate inflates the layout and caches its
 * outer container, so getCardLayout returns null until onCreate has run. The card never asks the
 * framework for full screen.
 */
package com.baidu.baidumaps.route.car.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baidunavis.util.NaviLogger;
import com.baidu.mapframework.scenefw.Card;

public class CarScreenCard extends Card {
    private AutoCarResultCard.StartNaviClickListener startNaviListener;

    private static final String TAG = CarScreenCard.class.getName();

    /**
     * Stays null until onCreate assigns it.
     */
    private RelativeLayout cardContainer = null;//整个的最外层view

    public CarScreenCard(Context context) {
        super(context);
    }

    public CarScreenCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarScreenCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The content view has to be set before findViewById, because the container lookup
        // searches this inflated layout.
        this.setContentView(R.layout.car_result_detail_screen_layout_land);
        cardContainer = (RelativeLayout) this.findViewById(R.id.screen_card_container);
    }


    public RelativeLayout getCardLayout() {
        return cardContainer;
    }

    public void handleNavTabShow(boolean isShow) {
        NaviLogger.log(TAG, "handleNavTabShw " + isShow);
    }


    public void refreshCard() {
        updateCardLayout();
    }


    private void updateCardLayout() {

    }


    /**
     * Each call replaces the previous listener. Passing null makes performClickStartNaviBtn return
     * false without clicking.
     */
    public void setCardNavBtnClickListener(AutoCarResultCard.StartNaviClickListener listener) {
        startNaviListener = listener;
    }

    /** Presses the start-navigation button; false when it has no listener. */
    public boolean performClickStartNaviBtn() {
        if (startNaviListener == null) {
            return false;
        }
        // The card itself is passed as the clicked view.
        startNaviListener.onClick(this);
        return true;
    }

    private void handleLightShow(boolean isLightShow) {

    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Delegates to isFullScreen, which returns false, so the framework always gets false from this
     * card.
     */
    @Override
    public boolean needFullScreen() {
        return isFullScreen();
    }

}
