package com.baidu.baidumaps.entry;

import android.content.Intent;
import android.net.Uri;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiLogger;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.baidumaps.entry.parse.newopenapi.command.NaviInstructionCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.command.RoutePageCommand;
import com.baidu.baidumaps.entry.parse.newopenapi.params.RouteRequestParams;
import com.baidu.baidumaps.entry.redirect.PageRedirector;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidunavis.NavisManager;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;

/**
 * Handles the intent an activity was opened with when it is not one of its own actions: notes
 * the calling app of a URL, shows the task's root page if no page is showing yet, and runs the
 * open-API command the URL's path names (direction, navi, navi/instruction).
 */
public class EntryController {
    private final BaseTask task;

    public EntryController(BaseTask task) {
        this.task = task;
    }

    public void handle(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
            ApiLogger.log("EntryController/handle/" + data);
            OpenApiManager.getInstance().setSrc((String) EntryUtils.parseParams(data.toString(), true).get("src"));
            OpenApiManager.getInstance().setRequestUrl(data.toString());
        }
        HistoryRecord root = TaskManagerFactory.getTaskManager().getRootRecord();
        if (root != null && task.getPageStack().isEmpty()) {
            task.navigateTo(root.pageName, root.pageSignature, null);
        }
        if (data != null && data.getPath() != null) {
            run(data.getPath(), data.toString());
        }
    }

    private void run(String path, String url) {
        ApiController controller = new ApiController(task);
        if (path.endsWith("/navi/instruction")) {
            controller.execute(new NaviInstructionCommand(url));
        } else if (path.endsWith("/direction")) {
            controller.execute(new RoutePageCommand(url));
        } else if (path.endsWith("/navi")) {
            // a new destination during guidance: the guidance page leaves and the running guidance
            // ends, as in HiCar mode; then the route is planned as a direction request does and
            // guidance starts on it
            if (NavisManager.getInstance().isInNavi()) {
                TaskManagerFactory.getTaskManager().removeStackRecord(new HistoryRecord(
                        task.getClass().getName(), BNRouteGuideFragment.class.getName()));
                task.handleBack(null);
                RouteGuideController.getInstance().exitNavi(false, false);
            }
            RouteSearchController.getInstance().resetParamWithMyLocation();
            new PageRedirector(controller, EntryUtils.EntryMode.MAP_MODE)
                    .gotoRoutePage(0, new RouteRequestParams(url).getBundle(), true);
        }
    }
}
