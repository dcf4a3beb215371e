// Stand-in for the sign-in SDK's page launcher: no sign-in page can be reached, so a login or binding ends in
// its failure callback and the account centre finishes at once, not logged in.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.callback.WebSocialLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * Each call answers on the caller's thread before it returns, with a result coded as not logged
 * in, where the SDK opens its page and reports later; the three setters keep nothing, so those
 * hooks are never called.
 */
public class PassportSDK {

    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(WebAuthListener listener, WebLoginDTO dto) {
        WebAuthResult result = new WebAuthResult();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_LOGIN);
        result.setResultMsg("sign-in unavailable");
        listener.onStart();
        listener.onFailure(result);
        listener.onFinish();
    }

    public void loadBindWidget(WebBindWidgetCallback callback, WebBindWidgetDTO dto) {
        WebBindWidgetResult result = new WebBindWidgetResult();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_LOGIN);
        result.setResultMsg("not logged in");
        callback.onFinish(result);
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        AccountCenterResult result = new AccountCenterResult();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_LOGIN);
        result.setResultMsg("not logged in");
        callback.onFinish(result);
    }

    public void setImageCropCallback(ImageCropCallback callback) {
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
    }

    public void setWebSocialLoginCallback(WebSocialLoginCallback callback) {
    }
}
