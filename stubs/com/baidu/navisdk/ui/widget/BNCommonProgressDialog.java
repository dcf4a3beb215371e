// Stand-in for the navigation engine's common progress dialog: a spinner in a plain dialog.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class BNCommonProgressDialog extends Dialog {
    public BNCommonProgressDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
    }
}
