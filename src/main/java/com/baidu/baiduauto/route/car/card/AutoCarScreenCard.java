package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.baidumaps.route.car.card.CarScreenCard;

/**
 * The full-screen layer of the car result page (route sort panel, guide and tips), as used by
 * the car-mode result page.
 */
public class AutoCarScreenCard extends CarScreenCard {

    public AutoCarScreenCard(Context context) {
        super(context);
    }

    public AutoCarScreenCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCarScreenCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Back from navigation: the layer is shown again in its initial state.
     */
    public void resetView() {
        if (getCardLayout() != null) {
            getCardLayout().setVisibility(View.VISIBLE);
        }
        handleNavTabShow(false);
        refreshCard();
    }
}
