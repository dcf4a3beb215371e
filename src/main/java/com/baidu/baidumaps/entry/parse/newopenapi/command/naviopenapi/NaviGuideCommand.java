/*
 * Checks a guidance instruction against whether guidance is running, then hands its qt and
 * optional param to NaviOpenApiUtils. It answers the request URL with 0 when the instruction ran,
 * and calls the error handler on the controller's activity when it threw.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.baidumaps.entry.parse.newopenapi.params.NaviRequestParams;
import com.baidu.baidunavis.NavisManager;

/**
 * An instruction for running guidance (traffic, voice, route refresh, preference with
 * {@code param} 0 to 4).
 */
public class NaviGuideCommand extends NaviSonCommand {
    public NaviGuideCommand(NaviRequestParams params) {
        super(params);
    }

    /** Guidance instructions need guidance; the preference needs its value. */
    @Override
    public boolean checkParams() {
        try {
            // Rejects an instruction that NaviOpenApiUtils marks as acting on guidance when no
            // guidance is running.
            if (NaviOpenApiUtils.INSTANCE.isQtInNavi(params.getQt()) && !NavisManager.getInstance().isInNavi()) {
                return false;
            }
        } catch (Exception e) {
            // Any exception while checking the guidance state counts as invalid params.
            return false;
        }
        // Every other qt passes here; change_navipreference also needs a param, such as param=2.
        return !"change_navipreference".equals(params.getQt()) || params.getExtraParams().get("param") != null;
    }

    @Override
    public void execute(ApiController aController) {
        String param = params.getExtraParams().get("param");
        try {
            // A missing param is sent as an empty string, so the other instructions need none.
            NaviOpenApiUtils.INSTANCE.executeNaviInstruction(params.getQt(), param == null ? "" : param);
            // The result is reported only when the instruction returned normally; a thrown
            // exception reports nothing here.
            OpenApiManager.getInstance().reportResult(OpenApiManager.getInstance().getRequestUrl(), 0);
        } catch (Exception e) {
            NaviOpenApiUtils.INSTANCE.error(aController.getActivity());
        }
    }
}
