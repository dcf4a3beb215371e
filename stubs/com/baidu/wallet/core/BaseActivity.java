// Stand-in for the wallet SDK's screen base: title bar set-up, dialogs by id (0 loading, others a prompt) and
// start/finish without animation.
package com.baidu.wallet.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

    private static final List<Activity> OPEN = new ArrayList<Activity>();

    protected BaseActivity mAct;
    protected String mDialogMsg = "";

    /** Closes every wallet screen still open. */
    public static void exitEbpay() {
        for (Activity a : new ArrayList<Activity>(OPEN)) {
            a.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAct = this;
        super.onCreate(savedInstanceState);
        OPEN.add(this);
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    public void initActionBar(String titleName) {
        BdActionBar bar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        if (bar != null) {
            bar.setTitle(ResUtils.getString(this, titleName));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            return new ProgressDialog(this);
        }
        return new PromptDialog(this);
    }

    public void startActivityWithoutAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void startActivityForResultWithoutAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    public void finishWithoutAnim() {
        finish();
        overridePendingTransition(0, 0);
    }
}
