/*
 * A LinearLayout for the letter index beside the city list; it has one constructor for creation in
 * code and one for XML inflation, and it takes the picker's CityBean rows.
 */
package com.baidu.baidunavis.modules.locallimit.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The initial-letter index beside the city list.
 */
public class IndexBar extends LinearLayout {
    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCityList(List<CityBean> list) {
    }
}
