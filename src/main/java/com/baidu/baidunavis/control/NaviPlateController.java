/*
 * Opens the car owner module's add, modify and switch plate pages for navigation. Each page method
 * puts a page name under the "target" key of a new Bundle, then branches on NaviControlManager's
 * component-mode flag. In component mode, onInvoke returns a reply naming the page, which
 * CarOwnerEntity.navigateTo opens. Otherwise the Bundle goes to onDispatch and the car owner
 * module opens the page itself. The class holds no state, so the methods can be called in any
 * order.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;

import map.android.baidu.carowner.CarOwnerController;
import map.android.baidu.carowner.CarOwnerEntity;

public class NaviPlateController {

    private static final String TAG = "NavCommonFuncController";

    public static void addNaviPlate() {
        // Either open the returned page directly or let the car owner module handle the request
        if (NaviControlManager.getInstance().isComponentMode()) {
            Bundle bundle = new Bundle();
            bundle.putString("target", "add_navi_plate_page");
            // In component mode the car owner module returns a Bundle naming the component, page
            // class, tag and arguments, and this class opens that page on the current task.
            Bundle carInfo = CarOwnerController.getInstance().onInvoke(bundle);
            String componentId = carInfo.getString("componentId");
            // Only the tag gets an explicit null default, but Bundle also returns null for any
            // other missing key, so an incomplete reply passes nulls into navigateTo.
            String pageTag = carInfo.getString("pageTagString", null);
            Bundle args = carInfo.getBundle("pageArgs");
            String pageClass = carInfo.getString("pageClsName");
            // The arguments are passed as page class and then tag, which is not the order they are
            // read in above.
            CarOwnerEntity.navigateTo(componentId, pageClass, pageTag, args);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("target", "add_navi_plate_page");
            CarOwnerController.getInstance().onDispatch(bundle);
        }
    }

    public static void handleGuid(String guid) {}

    /**
     * Uses the same two-path flow as addNaviPlate and differs only in the target value
     * "modify_navi_plate_page".
     */
    public static void modifyNaviPlate() {
        if (NaviControlManager.getInstance().isComponentMode()) {
            Bundle bundle = new Bundle();
            bundle.putString("target", "modify_navi_plate_page");
            Bundle carInfo = CarOwnerController.getInstance().onInvoke(bundle);
            String componentId = carInfo.getString("componentId");
            String pageTag = carInfo.getString("pageTagString", null);
            Bundle args = carInfo.getBundle("pageArgs");
            String pageClass = carInfo.getString("pageClsName");
            CarOwnerEntity.navigateTo(componentId, pageClass, pageTag, args);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("target", "modify_navi_plate_page");
            CarOwnerController.getInstance().onDispatch(bundle);
        }
    }

    public static void releaseGuid(String guid) {}

    /**
     * Uses the same flow with target "switch_navi_plate_page", so a change to the reply keys has
     * to be made in all three page methods.
     */
    public static void switchNaviPlate() {
        if (NaviControlManager.getInstance().isComponentMode()) {
            Bundle bundle = new Bundle();
            bundle.putString("target", "switch_navi_plate_page");
            Bundle carInfo = CarOwnerController.getInstance().onInvoke(bundle);
            String componentId = carInfo.getString("componentId");
            String pageTag = carInfo.getString("pageTagString", null);
            Bundle args = carInfo.getBundle("pageArgs");
            String pageClass = carInfo.getString("pageClsName");
            CarOwnerEntity.navigateTo(componentId, pageClass, pageTag, args);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("target", "switch_navi_plate_page");
            CarOwnerController.getInstance().onDispatch(bundle);
        }
    }
}
