package com.baidu.mapframework.scenefw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A card: a block of UI a scene shows (e.g. the route result at the bottom of the map). It is
 * built with the container activity; onCreate runs once right after construction.
 */
public abstract class Card extends FrameLayout {

    public Card(Context context) {
        super(context);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate() {
    }

    /**
     * Replaces the card's content with the given layout.
     */
    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /**
     * True when the card covers the whole screen below the status bar.
     */
    public abstract boolean needFullScreen();

    /**
     * Applies the day or night look.
     */
    public void updateStyle(boolean isDayMode) {
    }
}
