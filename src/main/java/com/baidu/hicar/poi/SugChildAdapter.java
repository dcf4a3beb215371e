package com.baidu.hicar.poi;

import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;

/**
 * The sub-places of one suggestion, as a sub-place table shows them.
 */
public class SugChildAdapter {

    public ArrayList<SusvrResponse.PoiElement.SubPoi> subPoiList;

    public SugChildAdapter(ArrayList<SusvrResponse.PoiElement.SubPoi> subPoiList) {
        this.subPoiList = subPoiList;
    }
}
