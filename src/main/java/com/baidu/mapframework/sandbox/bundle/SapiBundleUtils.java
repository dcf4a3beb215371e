/*
 * Converts sign-in SDK results and accounts to Bundles and back so they can cross the sandbox
 * link. Every converter that carries an outcome writes the code and message under the two shared
 * keys through errorToBundle, and each bundleTo method reads back the same key names its partner
 * wrote, so a key renamed on one side only leaves the other side reading defaults. Missing keys
 * read as Bundle defaults: 0 for ints, false for booleans, null for strings.
 */
package com.baidu.mapframework.sandbox.bundle;

import android.os.Bundle;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.response.SapiAccountResponse;

/** Sign-in SDK results to and from the Bundles that cross the sandbox link. */
public class SapiBundleUtils {

    /**
     * Shared by every converter pair: errorToBundle writes these keys and each bundleTo method
     * reads them.
     */
    private static final String CODE = "errorCode";
    private static final String MSG = "errorMsg";

    public static Bundle errorToBundle(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putString(MSG, msg);
        return bundle;
    }

    public static Bundle userInfoToBundle(GetUserInfoResult result) {
        // Starts from errorToBundle so the result code and message sit under the same keys as a
        // plain error.
        Bundle bundle = errorToBundle(result.getResultCode(), result.getResultMsg());
        bundle.putString("uid", result.uid);
        bundle.putString("username", result.username);
        bundle.putString("displayname", result.displayname);
        bundle.putString("portrait", result.portrait);
        bundle.putString("portraitHttps", result.portraitHttps);
        bundle.putBoolean("isInitialPortrait", result.isInitialPortrait);
        return bundle;
    }

    public static GetUserInfoResult bundleToUserInfo(Bundle bundle) {
        GetUserInfoResult result = new GetUserInfoResult();
        if (bundle != null) {
            // A bundle without the error keys gives result code 0 and a null message.
            result.setResultCode(bundle.getInt(CODE));
            result.setResultMsg(bundle.getString(MSG));
            result.uid = bundle.getString("uid");
            result.username = bundle.getString("username");
            result.displayname = bundle.getString("displayname");
            result.portrait = bundle.getString("portrait");
            result.portraitHttps = bundle.getString("portraitHttps");
            // Reads as false when the key is absent.
            result.isInitialPortrait = bundle.getBoolean("isInitialPortrait");
        }
        return result;
    }

    public static Bundle dynamicPwdResultToBundle(DynamicPwdLoginResult result) {
        // Only the code and message cross the link; the other fields of the result are not
        // carried.
        return errorToBundle(result.getResultCode(), result.getResultMsg());
    }

    public static DynamicPwdLoginResult bundleToDynamicPwdResult(Bundle bundle) {
        DynamicPwdLoginResult result = new DynamicPwdLoginResult();
        // A null bundle gives a fresh result with the SDK's default code and message.
        if (bundle != null) {
            result.setResultCode(bundle.getInt(CODE));
            result.setResultMsg(bundle.getString(MSG));
        }
        return result;
    }

    public static Bundle responseToBundle(SapiAccountResponse response) {
        // The response's own error fields go under the same keys as the SDK result codes, so an
        // error bundle reads back as a response with only errorCode and errorMsg set.
        Bundle bundle = errorToBundle(response.errorCode, response.errorMsg);
        bundle.putString("uid", response.uid);
        bundle.putString("bduss", response.bduss);
        bundle.putString("displayname", response.displayname);
        bundle.putString("ptoken", response.ptoken);
        return bundle;
    }

    public static SapiAccountResponse bundleToResponse(Bundle bundle) {
        SapiAccountResponse response = new SapiAccountResponse();
        response.errorCode = bundle.getInt(CODE);
        response.errorMsg = bundle.getString(MSG);
        response.uid = bundle.getString("uid");
        response.bduss = bundle.getString("bduss");
        response.displayname = bundle.getString("displayname");
        response.ptoken = bundle.getString("ptoken");
        return response;
    }

    /**
     * Writes no error keys but uses the same four account keys as responseToBundle; read back with
     * bundleToResponse it gives errorCode 0 and a null errorMsg.
     */
    public static Bundle accountToBundle(SapiAccount account) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", account.uid);
        bundle.putString("bduss", account.bduss);
        bundle.putString("displayname", account.displayname);
        bundle.putString("ptoken", account.ptoken);
        return bundle;
    }
}
