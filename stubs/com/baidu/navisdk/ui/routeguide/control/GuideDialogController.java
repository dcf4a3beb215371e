// Stand-in for the navigation engine's guidance dialogs: the plain guidance page shows none of them.
package com.baidu.navisdk.ui.routeguide.control;

public class GuideDialogController {
    private static final GuideDialogController INSTANCE = new GuideDialogController();

    public static GuideDialogController getInstance() {
        return INSTANCE;
    }

    public void showPreferDialog() {
    }

    public void dismissPreferDialog() {
    }
}
