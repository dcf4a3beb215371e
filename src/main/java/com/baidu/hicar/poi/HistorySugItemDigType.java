package com.baidu.hicar.poi;

/**
 * 历史type
 */
public enum HistorySugItemDigType {
    // 家
    ITEM_TYPE_HOME,
    // 公司
    ITEM_TYPE_COMPANY,
    // 普通
    ITEM_TYPE_NORMAL
}
