package com.baidu.hicar.poi;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;

/**
 * Sets the home or company address ("from": home or company) that HiCar's route input could only
 * guess: the car page that sets a common address.
 */
public class HicarGuessPoiPage extends AutoCommonAddrSearchPage {
}
