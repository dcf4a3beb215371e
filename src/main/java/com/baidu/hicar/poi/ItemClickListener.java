package com.baidu.hicar.poi;

import android.view.View;

/**
 * Receives a tap on a row of the HiCar suggestion list.
 */
public interface ItemClickListener {
    void onItemClick(View view, int pos);
}
