package com.baidu.baidunavis.modules.locallimit.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The restriction rules of one city.
 */
public class CityLimitation {
    public String cityId;
    public String cityName;
    public List<LimitDetail> limitationDetails = new ArrayList<>();
}
