/*
 * Wraps Dialog so that, when shouldManagePanels is true, show hides the navigation compass and the
 * voice panel, and dismiss shows the voice panel again. RouteGuideController and AsrManager can
 * ask for the compass or the voice panel to be left as they are, which skips the matching step.
 */
package com.baidu.navisdk.module.ugc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.navisdk.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.asr.AsrManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;

public class UgcBaseDialog extends Dialog {
    /**
     * This is package-private and true by default. A subclass must set it before show or dismiss
     * runs for it to take effect.
     */
    boolean shouldManagePanels = true;
    public UgcBaseDialog(Context context) {
        super(context);
    }

    public UgcBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UgcBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        if (shouldManagePanels) {
            // 隐藏罗盘
            if (!RouteGuideController.getInstance().shouldKeepCompass()) {
                RouteGuideControl.hideCompass();
            }
            // 隐藏语音面板
            if (!AsrManager.getInstance().shouldKeepVoicePanel()) {
                RouteGuideControl.setVoicePanelVisible(false);
            }
        }

        // The panels are changed before the dialog appears.
        super.show();
    }

    @Override
    public void dismiss() {
        // 显示语音面板
        if (shouldManagePanels && !AsrManager.getInstance().shouldKeepVoicePanelHidden()) {
            RouteGuideControl.setVoicePanelVisible(true);
        }

        super.dismiss();
    }
}
