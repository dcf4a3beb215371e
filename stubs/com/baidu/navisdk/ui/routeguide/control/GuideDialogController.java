// Stand-in for the navigation engine's guidance dialogs: remembers which one is shown.
package com.baidu.navisdk.ui.routeguide.control;

public class GuideDialogController {
    private static final GuideDialogController INSTANCE = new GuideDialogController();

    private boolean preferDialogShowing;

    public static GuideDialogController getInstance() {
        return INSTANCE;
    }

    public void showPreferDialog() {
        preferDialogShowing = true;
    }

    public void dismissPreferDialog() {
        preferDialogShowing = false;
    }
}
