/*
 * Maps an index value to one of six levels by walking five upper limits, then shows the value with
 * that level's text in that level's colour.
 */
package com.baidu.baiduauto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the air quality index with its level, coloured by level (0-50 good ... above 300
 * hazardous). A value of 0 or less means no data and shows nothing.
 */
public class WeatherAirIndexView extends TextView {

    private static final int[] LIMITS = {50, 100, 150, 200, 300};
    private static final String[] LEVELS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] COLORS = {
            Color.rgb(0x4C, 0xD9, 0x64), Color.rgb(0xF5, 0xC3, 0x1B), Color.rgb(0xFF, 0x8C, 0x1A),
            Color.rgb(0xF2, 0x4B, 0x4B), Color.rgb(0xB0, 0x3C, 0xD9), Color.rgb(0x8C, 0x1A, 0x33)};

    public WeatherAirIndexView(Context context) {
        super(context);
    }

    public WeatherAirIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherAirIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPm25(int pm25) {
        // Zero or a negative value clears the text but leaves the previous colour in place.
        if (pm25 <= 0) {
            setText("");
            return;
        }
        int level = 0;
        // Each limit is inclusive: 50 stays at level 0 and 51 moves to level 1. A value of 350
        // passes all five limits and lands on level 5, so LEVELS and COLORS need one more entry
        // than LIMITS.
        while (level < LIMITS.length && pm25 > LIMITS[level]) {
            level++;
        }
        setText(pm25 + " " + LEVELS[level]);
        setTextColor(COLORS[level]);
    }
}
