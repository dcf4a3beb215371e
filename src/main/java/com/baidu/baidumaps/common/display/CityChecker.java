/*
 * Tests whether a city code belongs to one accepted set: exactly 2909, 2910 through 2934
 * inclusive, or 9000 and above. isCityAvailable checks a code the caller supplies, and derives one
 * from coordinates when none is given. isCityAvailableAtLocation takes its code from coordinates
 * when the network is down, and from GlobalConfig's last located city code otherwise. The class
 * keeps no state beyond its eagerly created single instance.
 */
package com.baidu.baidumaps.common.display;

import com.baidu.offline.CityIdLookup;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;

public class CityChecker {

	public static final int CITY_CODE_SPECIAL = 2909;

    public static final int CITY_CODE_RANGE_START = 2910;
    
    public static final int CITY_CODE_RANGE_END = 2934;
    
    public static final int CITY_CODE_OVERSEAS = 9000;
	
	private static CityChecker INSTANCE = new CityChecker();
    
    private CityChecker() {
        
    }
    
    public static CityChecker getInstance() {
        return INSTANCE;
    }

	public boolean isCityAvailable(double x, double y, int cityId) {
		if (cityId <= 0) {
			// A zero or negative cityId means unknown, so the code is looked up from the
			// coordinates truncated toward zero; for example, x = 12958.7 becomes 12958.
			cityId = CityIdLookup.getCityId((int) x, (int) y);
		}
        return (cityId == CITY_CODE_SPECIAL || (cityId >= CITY_CODE_RANGE_START && cityId <= CITY_CODE_RANGE_END)
                || cityId >= CITY_CODE_OVERSEAS);
	}

    public boolean isCityAvailableAtLocation(double x, double y) {
        int lastCityCode = 0;
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            lastCityCode = CityIdLookup.getCityId((int) x, (int) y);
            return (lastCityCode == CITY_CODE_SPECIAL || (lastCityCode >= CITY_CODE_RANGE_START && lastCityCode <= CITY_CODE_RANGE_END) || lastCityCode >= CITY_CODE_OVERSEAS);
        }else{
            // When the network is available, the x and y arguments are not used at all.
            lastCityCode = GlobalConfig.getInstance().getLastLocationCityCode();
            return (lastCityCode == CITY_CODE_SPECIAL || (lastCityCode >= CITY_CODE_RANGE_START && lastCityCode <= CITY_CODE_RANGE_END) || lastCityCode >= CITY_CODE_OVERSEAS);
        }
    }
}
