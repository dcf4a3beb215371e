// Stand-in for the client update SDK's check callback.
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {

    void onError(JSONObject error);

    void onCompleted(ClientUpdateInfo info, RuleInfo rule);

    void onException(JSONObject error);

    void onFetched(JSONObject updateInfo);
}
