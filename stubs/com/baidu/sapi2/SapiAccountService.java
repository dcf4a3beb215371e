// Stand-in for the sign-in SDK's account requests: no sign-in server can be reached, so every request ends
// in its failure callback (the older callbacks in onNetworkFailed) and nobody is ever logged in.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request fails on the caller's thread before it returns, where the SDK sends a request and
 * answers later: the SapiCallback forms go through fail (onStart, onFailure, onFinish), so
 * onSuccess and beforeSuccess never run, and the SapiCallBack forms get only onNetworkFailed.
 */
public class SapiAccountService {

    public static final int ERROR_CODE_NETWORK = -201;

    public void web2NativeLogin(Web2NativeLoginCallback callback, boolean hideSuccessTip) {
        fail(callback, new Web2NativeLoginResult(), SapiResult.ERROR_CODE_NOT_LOGIN, "not logged in");
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        fail(callback, new GetUserInfoResult(), SapiResult.ERROR_CODE_NOT_LOGIN, "not logged in");
    }

    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        fail(callback, new GetDynamicPwdResult(), ERROR_CODE_NETWORK, "sign-in server unreachable");
    }

    public boolean getDynamicPwd(SapiCallBack<SapiResponse> callback, String phone) {
        callback.onNetworkFailed();
        return true;
    }

    public void dynamicPwdLogin(SapiCallback<DynamicPwdLoginResult> callback, String phone, String code) {
        fail(callback, new DynamicPwdLoginResult(), ERROR_CODE_NETWORK, "sign-in server unreachable");
    }

    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String code) {
        fail(callback, new DynamicPwdLoginResult(), ERROR_CODE_NETWORK, "sign-in server unreachable");
    }

    public boolean dynamicPwdLogin(SapiCallBack<SapiAccountResponse> callback, String phone, String code) {
        callback.onNetworkFailed();
        return true;
    }

    /** No tokens without a session: the request fails and the map is empty. */
    public Map<String, String> getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        fail(callback, new GetTplStokenResult(), SapiResult.ERROR_CODE_NOT_LOGIN, "not logged in");
        return new HashMap<String, String>();
    }

    private static <R extends SapiResult> void fail(SapiCallback<? super R> callback, R result, int code, String msg) {
        result.setResultCode(code);
        result.setResultMsg(msg);
        callback.onStart();
        callback.onFailure(result);
        callback.onFinish();
    }
}
