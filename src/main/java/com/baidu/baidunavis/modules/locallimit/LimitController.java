package com.baidu.baidunavis.modules.locallimit;

import com.baidu.baidunavis.modules.locallimit.model.CityLimitation;

import java.util.ArrayList;
import java.util.List;

/**
 * The driving-restriction data of the current route's cities.
 */
public class LimitController {
    private static final LimitController INSTANCE = new LimitController();

    private final List<CityLimitation> limitData = new ArrayList<>();

    public static LimitController getInstance() {
        return INSTANCE;
    }

    /** Dropped before each new route search. */
    public void clearLimitData() {
        limitData.clear();
    }
}
