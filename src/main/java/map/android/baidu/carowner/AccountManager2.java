/*
 * Singleton that answers the car-owner pages from host services. Login state and getBduss come
 * from CommonConfigManager, and the current activity comes from the task manager's context. Night
 * mode and the loading dialog are both derived from that activity. The class keeps no state of its
 * own, so its methods can be called in any order.
 */
package map.android.baidu.carowner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.widget.MProgressDialog;

/**
 * What the car-owner pages need from the host app: account, day/night, current activity and a
 * loading indicator.
 */
public class AccountManager2 {

    private static final AccountManager2 INSTANCE = new AccountManager2();

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return CommonConfigManager.getInstance().isLogin();
    }

    public String getBduss() {
        return CommonConfigManager.getInstance().getBduss();
    }

    public Activity getCurrentActivity() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Follows the night flag of the current activity's configuration.
     */
    public boolean isNightMode() {
        Activity activity = getCurrentActivity();
        // With no activity there is no configuration to read, so day mode is reported.
        if (activity == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public void showLoading() {
        Activity activity = getCurrentActivity();
        // The dialog needs a FragmentActivity; with any other activity, or none, nothing is shown,
        // while hideLoading still calls dismiss.
        if (activity instanceof FragmentActivity) {
            MProgressDialog.show((FragmentActivity) activity, null, null, null);
        }
    }

    public void hideLoading() {
        MProgressDialog.dismiss();
    }
}
