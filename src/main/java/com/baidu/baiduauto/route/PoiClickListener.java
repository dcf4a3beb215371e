package com.baidu.baiduauto.route;

import com.baidu.entity.pb.SusvrResponse;

/**
 * Receives taps from PoiSearchAdapter rows.
 */
public interface PoiClickListener {

    /**
     * subPosition indexes the parent item's sub-POI list, and position is the parent row. textLog
     * holds both names with HTML stripped, joined by "$".
     */
    public void onSubPoiSelected(int subPosition, int position, int subtype, String text, String address, String uid,
            SusvrResponse.PoiElement.SubPoi subPoi, String textLog);

    /**
     * 此条目被点击
     * 
     * @param position
     *            此条目的位置
     * @param type
     *            poi点的类型
     * @param title
     *            此条目的标题
     */
    public void onPoiSelected(int position, int type, String title);

}
