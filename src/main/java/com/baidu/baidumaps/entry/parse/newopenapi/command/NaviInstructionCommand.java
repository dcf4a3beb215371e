/*
 * Turns an open-API navigation URL into request parameters, picks a sub-command for its qt value,
 * and runs that sub-command either at once or after the navigation side reports it is in the
 * foreground. The constructor builds the parameters, the sub-command and a report URL. executeApi
 * then checks three things in order: a cold start, a missing sub-command and the sub-command's own
 * parameter check. Each failure reports a code and shows the shared error. startExecute is the one
 * place the sub-command runs, and it clears this instance's state when it finishes, so it must run
 * at most once per instance.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import com.baidu.baidumaps.entry.parse.newopenapi.ApiLogger;
import com.baidu.baidumaps.entry.parse.newopenapi.ApiController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiManager;
import com.baidu.baidumaps.entry.parse.newopenapi.params.NaviRequestParams;
import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.ForegroundCallback;
import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviOpenApiModelMap;
import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviOpenApiUtils;
import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviSonCommand;
import com.baidu.baidunavis.control.NavForegroundManager;
import com.baidu.navisdk.util.statistic.recorder.StatisticsRecorder;
import com.baidu.mapframework.widget.MProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航指令类
 */
public class NaviInstructionCommand extends BaseCommand {

    /**
     * NaviInstructionCommand TAG
     */
    private static final String TAG = "NaviInstructionCommand";
    /**
     * 请求参数对象
     */
    private NaviRequestParams requestParams;
    /**
     * 子指令
     */
    private com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviSonCommand naviSonCommand;
    /**
     * 指令url
     */
    private String instructionUrl;

    /**
     * 前景状态下的调用回调
     */
    private com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.ForegroundCallback foregroundCallback;

    public NaviInstructionCommand(String url) {
        super();
        ApiLogger.log(TAG + "/Constructor/Start/Url: " + url);
        this.requestParams = new NaviRequestParams(url);
        // The result may be null; executeApi checks for that before using it and reports code 102
        // in that case.
        naviSonCommand = NaviOpenApiModelMap.createCommand(requestParams);
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("qt", requestParams.getQt());
        // The report URL carries only qt, so every result reported by this instance identifies the
        // instruction by its qt value alone.
        instructionUrl = OpenApiManager.getInstance().buildUrl("navi/instruction", paraMap);
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void executeApi(final ApiController aController) {
        ApiLogger.log(TAG + "/executeApi/Start");
        // An empty page history counts as a cold start; error() then also opens the map page,
        // because it checks the same empty history.
        if (NaviOpenApiUtils.INSTANCE.isFisrtStartMap()) {
            ApiLogger.log(TAG + "/executeApi/isFisrtStartMap");
            OpenApiManager.getInstance().reportResult(instructionUrl, 106);
            NaviOpenApiUtils.INSTANCE.error(aController.getActivity());
        } else if (naviSonCommand == null) {
            //子指令解析异常
            ApiLogger.log(TAG + "/executeApi/naviSonInstructionCommand null");
            OpenApiManager.getInstance().reportResult(instructionUrl, 102);
            NaviOpenApiUtils.INSTANCE.error(aController.getActivity());
        } else {
            // Failing the sub-command's own check ends here with the same code 102 as a missing
            // sub-command.
            if (!naviSonCommand.checkParams()) {
                //子指令参数异常
                ApiLogger.log(TAG + "/executeApi/checkParams fail");
                OpenApiManager.getInstance().reportResult(instructionUrl, 102);
                NaviOpenApiUtils.INSTANCE.error(aController.getActivity());
                return;
            }
            //需要前景状态执行的指令，延时执行
            if (naviSonCommand.needOnForeground()) {
                ApiLogger.log(TAG + "/executeApi/needOnForeground");
                // The callback is built before it is registered, so the manager receives a
                // non-null object; execution then waits until onForeground fires.
                deferUntilForeground(aController);
                NavForegroundManager.getInstance().addForegroundCallback(foregroundCallback);
            } else {
                startExecute(aController);
            }
        }

    }

    /**
     * 延时执行指令
     */
    private void deferUntilForeground(final ApiController aController) {
        // An existing callback is reused, so repeated calls never create a second callback that
        // would run the sub-command twice.
        if (foregroundCallback == null) {
            foregroundCallback = new ForegroundCallback() {
                @Override
                public void onForeground() {
                    startExecute(aController);
                }
            };
        }
    }

    private void clearState() {
        requestParams = null;
        naviSonCommand = null;
    }

    /**
     * 执行子指令
     */
    private void startExecute(ApiController aController) {
        ApiLogger.log(TAG + "/startExe");
        naviSonCommand.execute(aController);
        // The record reads requestParams, so it has to run before clearState sets that field to
        // null.
        StatisticsRecorder.getInstance().record("8.5", requestParams.getQt(), null, requestParams.getExtraParams());
        MProgressDialog.dismiss();
        // Clearing last drops the parameters and the sub-command once they have been used; a later
        // call would find no sub-command to run.
        clearState();
    }

}
