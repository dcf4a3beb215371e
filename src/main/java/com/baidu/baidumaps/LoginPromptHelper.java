/*
 * Offers a login dialog when the user is not logged in and the system adaptor supplies a phone
 * number. On the first resume those two conditions are enough. On later resumes the
 * SystemAdaptorImpl.pending flag must also be set, and it is cleared before the dialog shows, so
 * one pending request gives one dialog. Confirming checks the network and starts SMS login through
 * the pass SDK. On success the system adaptor is notified, provided the account then reports
 * logged in.
 */
package com.baidu.baidumaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

public class LoginPromptHelper {

    public void checkLoginPrompt(Activity activity, boolean isFristResume) {
        if (isFristResume) {
            // A null or empty number suppresses the dialog, as does an existing login.
            final String phoneNumber = SystemAdaptorImpl.getPhoneNumber();
            if (!isLoggedIn() && !TextUtils.isEmpty(phoneNumber)) {
                showLoginDialog(activity, phoneNumber);
            }
        } else {
            final String phoneNumber = SystemAdaptorImpl.getPhoneNumber();
            if (!isLoggedIn() && SystemAdaptorImpl.pending && !TextUtils.isEmpty(phoneNumber)) {
                // Cleared first so later resumes show nothing until pending is set again.
                SystemAdaptorImpl.pending = false;
                showLoginDialog(activity, phoneNumber);
            }
        }
    }

    private void showLoginDialog(final Activity activity, final String phoneNumber) {
        // Repeats the checks so a null activity or missing number never reaches the dialog
        // builder.
        if (activity != null && !TextUtils.isEmpty(phoneNumber)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The message embeds the phone number. Confirming goes on to login; cancelling only
            // closes the dialog.
            AlertDialog dialog = builder.setMessage("您的Orvix系统账号" + phoneNumber + "已登录").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkNetworkAndLogin(activity, phoneNumber);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
            dialog.show();
        }
    }

    private void checkNetworkAndLogin(Activity activity, final String phoneNumber) {
        // Needs both the activity and the app context; without either, the confirm tap does
        // nothing.
        if (activity != null && AppContext.getContext() != null) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                // Without a network a toast is shown and no login is attempted.
                MToast.show(activity, R.string.no_network_txt);
            } else {
                startSmsLogin(phoneNumber);
            }
        }
    }

    public void startSmsLogin(String phoneNumber) {
        Bundle bundle = new Bundle();
        // Tags the login request with its source for the pass SDK.
        bundle.putString("src", "mainDiaLog");
        PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil(bundle);
        passSDKLoginUtil.startSmsLogin(phoneNumber, new LoginCallListener() {
            @Override
            public void loginSuc() {
                Log.e("gotoLogin", "ThirdLoginSys sucess isLogin " + CommonConfigManager.getInstance().isLogin());
                // The callback reports success, but login state is read again and the adaptor is
                // notified only if it is true.
                if (CommonConfigManager.getInstance().isLogin()) {
                    SystemAdaptorImpl.notifyThirdMapLoginSuccess("");
                }
            }

            @Override
            public void loginFail() {
                // Failure is only logged; the user sees nothing.
                Log.e("gotoLogin", "ThirdLoginSys falied");
            }
        });
    }

    private boolean isLoggedIn() {
        return CommonConfigManager.getInstance().isLogin();
    }
}
