/*
 * Opens the route page from an open-API URL. The constructor parses the URL into route parameters.
 * executeApi takes their bundle, resets the route search to start from the user's location, and
 * redirects to the route page in map mode with the number from getRouteType.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.os.Bundle;

import com.baidu.baidumaps.entry.EntryUtils;
import com.baidu.baidumaps.entry.redirect.PageRedirector;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.params.RouteRequestParams;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;

public class RoutePageCommand extends BaseCommand {
    RouteRequestParams routeParams;

    public RoutePageCommand(String aUrl) {
        routeParams = new RouteRequestParams(aUrl);
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void executeApi(ApiController aController) {
        Bundle bundle = routeParams.getBundle();

        // 在openapi环境下进入路线页面
        PageRedirector pageRedirector = new PageRedirector(aController, EntryUtils.EntryMode.MAP_MODE);
        RouteSearchController.getInstance().resetParamWithMyLocation();
        pageRedirector.gotoRoutePage(getRouteType(), bundle, false);

    }

    public int getRouteType() {
        // Maps the type string to a route-type number: walk gives 2, bus 1 and ride 3. Car, any
        // other value or null gives 0; for example "train" yields 0, because comparing against the
        // literal is null-safe.
        int type = 0;
        String routeType = routeParams.getType();

        if ("walk".equals(routeType)) {
            type = 2;
        } else if ("car".equals(routeType)) {
            type = 0;
        } else if ("bus".equals(routeType)) {
            type = 1;
        } else if ("ride".equals(routeType)) {
            type = 3;
        }

        return type;
    }

}
