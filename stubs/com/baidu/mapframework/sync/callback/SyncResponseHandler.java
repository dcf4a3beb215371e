// Stand-in for the sync SDK's response callback.
package com.baidu.mapframework.sync.callback;

import org.json.JSONObject;

public abstract class SyncResponseHandler {

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(JSONObject errorResponse);
}
