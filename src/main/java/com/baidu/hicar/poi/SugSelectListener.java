package com.baidu.hicar.poi;

import com.baidu.entity.pb.SusvrResponse;

/**
 * Receives the taps inside a HiCar suggestion row: its complete button, which puts the text into
 * the input, and its sub-places.
 */
public interface SugSelectListener {
    void onSugComplete(int type, String text);

    void onChildSugClick(int pos, int index, int type, String text, String des, String codeKey,
                         SusvrResponse.PoiElement.SubPoi subPoi, String log);
}
