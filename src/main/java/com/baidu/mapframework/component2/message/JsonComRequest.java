/*
 * Builds a component request from a JSON string. "category" gives the component id, "method" gives
 * the Method, and "param" holds target, base_params, entities_params and ext_params. On handle it
 * turns "param" into Bundle-based ComParams and delegates to a BundleComRequest with the same id
 * and handler. Delivery to either entity kind then follows that class.
 */
package com.baidu.mapframework.component2.message;

import com.baidu.mapframework.component2.message.base.ComParams;
import com.baidu.mapframework.component2.message.base.RequestHandler;
import com.baidu.platform.comapi.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonComRequest implements IComRequest {
    private static final String TAG = JsonComRequest.class.getCanonicalName();
    private JSONObject json;
    private String comId;
    private Method method;
    private RequestHandler handler;

    /**
     * If the text is not valid JSON or lacks "category", json is left null and handle later
     * returns null without calling anything. comId and method then stay null.
     */
    public JsonComRequest(String jsonString) {
        try {
            LogUtil.debug(TAG, "build request " + jsonString);
            this.json = new JSONObject(jsonString);
            this.comId = json.getString("category");
            this.method = MessageHelper.createMethodByString(json.optString("method"));
        } catch (JSONException e) {
            this.json = null;
            LogUtil.exception(TAG, "JsonComRequest create", e);
        }

    }

    public JsonComRequest(String jsonString, RequestHandler handler) {
        this(jsonString);
        this.handler = handler;
    }

    public Method getMethod() {
        return method;
    }

    @Override
    public String getComId() {
        return comId;
    }

    @Override
    public Object handle(IComEntity comEntity, Method method) {
        // The method argument is not used; delivery uses the Method parsed from the JSON.
        Object ret = null;

        LogUtil.debug(TAG, "handle request " + comId + " " + this.method + " ");
        if (comEntity != null && this.json != null) {
            try {
                //parse params
                ComParams params = parseParams(json);
                //converse to BundleComRequest
                BundleComRequest request = new BundleComRequest(comId, params, this.handler);
                //call entity
                ret = request.handle(comEntity, this.method);
            } catch (JSONException e) {
                LogUtil.exception(TAG, "JsonComRequest handle", e);
            }
        }

        return ret;
    }

    /**
     * A missing "param" object throws a JSONException, which handle catches before returning null.
     * Each of the four keys inside is optional, and absent ones are simply not set.
     */
    private ComParams parseParams(JSONObject json) throws JSONException {
        ComParams comParams = new ComParams();
        JSONObject params = json.getJSONObject("param");

        if (params.has("target")) {
            comParams.setTargetParameter(params.getString("target"));
        }

        if (params.has("base_params")) {
            JSONObject baseParams = params.getJSONObject("base_params");
            comParams.setBaseParameters(MessageHelper.jsonToBundle(baseParams));
        }

        if (params.has("entities_params")) {
            JSONObject entityParams = params.getJSONObject("entities_params");
            comParams.setEntityParameters(MessageHelper.jsonToBundle(entityParams));
        }

        if (params.has("ext_params")) {
            JSONObject extParams = params.getJSONObject("ext_params");
            comParams.setExtParameters(MessageHelper.jsonToBundle(extParams));
        }

        return comParams;
    }
}
