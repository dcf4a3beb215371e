package com.baidu.baidunavis.ui;

import com.baidu.mapframework.app.fpstack.BasePage;

/**
 * Base of the navigation pages shown over the map: a page of the app's page stack that names its
 * navigation page type and its class.
 */
public abstract class CarNaviMapPage extends BasePage {

    public abstract int getPageType();

    public abstract String getPageClsName();
}
