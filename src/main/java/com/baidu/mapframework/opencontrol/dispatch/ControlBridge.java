/*
 * Parses an incoming command from JSON into a method name and a parameter object, and turns the
 * outcome of a control call into a JSON reply. The result classes implement ResultCallback, so one
 * of them can be handed to a control task as its callback. Its onSuccess or onError builds a
 * Response with the same method name and passes the Response's JSON text to the DispatchCallback.
 * The reply code is 0 on success, 2 when the control threw UnsupportedControlException, and 1 for
 * any other exception.
 */
package com.baidu.mapframework.opencontrol.dispatch;

import com.baidu.mapframework.opencontrol.ControlFacade.ResultCallback;
import com.baidu.mapframework.opencontrol.exception.UnsupportedControlException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON request/response format of external control commands, and the callbacks that turn a
 * control result into a response.
 */
public class ControlBridge {

    /**
     * These are the values of the reply's code field, and BaseResult picks exactly one of them for
     * each reply.
     */
    public static class ErrorCode {
        public static final int SUCCESS = 0;
        public static final int FAILED = 1;
        public static final int PAGE_UNSUPPORTED = 2;
    }

    /**
     * {"method": ..., "param": {...}}
     */
    public static class Request {
        private final String method;
        private final JSONObject params;

        private Request(String method, JSONObject params) {
            this.method = method;
            this.params = params;
        }

        public static Request parse(String json) throws JSONException {
            JSONObject object = new JSONObject(json);
            JSONObject params = object.optJSONObject("param");
            // getString throws JSONException when method is absent, so such a request is rejected,
            // while a missing or non-object param becomes an empty object, so getParams never
            // returns null; for example {"method":"m"} gives method m and params {}.
            return new Request(object.getString("method"), params != null ? params : new JSONObject());
        }

        public String getMethod() {
            return method;
        }

        public JSONObject getParams() {
            return params;
        }
    }

    /**
     * {"method": ..., "code": ..., "result": {...}}
     */
    public static class Response {
        private final String method;
        private final int code;
        private final JSONObject result;

        public Response(String method, int code, JSONObject result) {
            this.method = method;
            this.code = code;
            this.result = result;
        }

        public String toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("method", method);
                object.put("code", code);
                object.put("result", result);
            } catch (JSONException e) {
                // keys are fixed and values are plain, so put cannot fail
            }
            return object.toString();
        }
    }

    private abstract static class BaseResult<T> implements ResultCallback<T> {
        private final String method;
        private final DispatchCallback callback;

        BaseResult(String method, DispatchCallback callback) {
            this.method = method;
            this.callback = callback;
        }

        @Override
        public void onSuccess(T value) {
            JSONObject result = new JSONObject();
            // A null value, which is the only value an ActionResult can get because its type is
            // Void, leaves result as the empty object, so the reply carries code 0 and result {}.
            if (value != null) {
                try {
                    result.put("value", value);
                } catch (JSONException e) {
                    // a String or Boolean value is always accepted
                }
            }
            respond(ErrorCode.SUCCESS, result);
        }

        @Override
        public void onError(Exception e) {
            JSONObject result = new JSONObject();
            try {
                // String.valueOf turns a null message into the text "null", so the message key is
                // always present in an error reply.
                result.put("message", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // plain string value
            }
            // RouteIndexException is a ControlException but not an UnsupportedControlException, so
            // it yields code 1 rather than 2.
            respond(e instanceof UnsupportedControlException ? ErrorCode.PAGE_UNSUPPORTED : ErrorCode.FAILED, result);
        }

        private void respond(int code, JSONObject result) {
            // Without a DispatchCallback, no Response is built and the outcome goes nowhere.
            if (callback != null) {
                callback.onResult(new Response(method, code, result).toJson());
            }
        }
    }

    /** A command without a value. */
    public static class ActionResult extends BaseResult<Void> {
        public ActionResult(String method, DispatchCallback callback) {
            super(method, callback);
        }
    }

    /** A command answering with text. */
    public static class ValueResult extends BaseResult<String> {
        public ValueResult(String method, DispatchCallback callback) {
            super(method, callback);
        }
    }

    /** A command answering yes or no. */
    public static class BoolResult extends BaseResult<Boolean> {
        public BoolResult(String method, DispatchCallback callback) {
            super(method, callback);
        }
    }
}
