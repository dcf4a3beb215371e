/*
 * Defines the JSON exchanged for a command. Request.parse reads {"method":..., "param":{...}}. An
 * AbstractProtocol subclass is handed out as a ResultCallback; on success or failure it builds a
 * Response with the same method name and a Status, serializes it, and passes the string to its
 * ResponseCallback. Subclasses only decide how a typed result becomes the "result" object.
 */
package com.baidu.mapframework.opencontrol.dispatcher;

import com.baidu.mapframework.opencontrol.callback.ResultCallback;
import com.baidu.mapframework.opencontrol.handler.UnsupportedException;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultProtocol {

    /**
     * Requests and responses both name the command under the key "method".
     */
    private static final String REQUEST_METHOD_KEY = "method";
    private static final String METHOD_KEY = "method";
    private static final String PARAM_KEY = "param";
    private static final String STATUS_KEY = "status";
    private static final String RESULT_KEY = "result";

    public static abstract class AbstractProtocol<T> implements ResultCallback<T> {

        /**
         * Not null-checked; onSuccess and onFailure call it directly, so it must be set.
         */
        private ResponseCallback callback;
        private String method = null;

        public AbstractProtocol(String method, ResponseCallback callback) {
            this.callback = callback;
            this.method = method;
        }

        @Override
        public void onSuccess(T result) {
            // For example, a BooleanProtocol for method "x" given true sends
            // {"method":"x","status":"success","result":{"value":true}}.
            Response resp = new Response(method, Status.SUCCESS, toJson(result));
            callback.onResponse(resp.toJsonString());
        }

        @Override
        public void onFailure(Exception e) {
            Response resp;
            // Only UnsupportedException maps to page_unsupported; every other exception maps to
            // failed. In both cases the result is an empty object, and nothing from the exception
            // is sent.
            if (e instanceof UnsupportedException) {
                resp = new Response(method, Status.PAGE_UNSUPPORTED, new JSONObject());
            } else {
                resp = new Response(method, Status.FAILED, new JSONObject());
            }
            callback.onResponse(resp.toJsonString());
        }

        public abstract JSONObject toJson(T result);

    }

    public static class BooleanProtocol extends AbstractProtocol<Boolean> {

        public BooleanProtocol(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(Boolean result) {
            JSONObject json = new JSONObject();
            // A JSONException here is swallowed, so the result is then an empty object rather than
            // an error.
            try {
                json.put("value", result);
            } catch (JSONException e) {
                // do nothing;
            }
            return json;
        }
    }

    public static class StringProtocol extends AbstractProtocol<String> {

        public StringProtocol(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(String result) {
            JSONObject json = new JSONObject();
            try {
                json.put("value", result);
            } catch (JSONException e) {
                // do nothing;
            }
            return json;
        }
    }

    public static class VoidProtocol extends AbstractProtocol<Void> {

        public VoidProtocol(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(Void result) {
            // The Void result is ignored; success is reported with an empty result object.
            return new JSONObject();
        }
    }


    public static class Response {
        private final String method;
        private final Status status;
        private final JSONObject result;

        public Response(String method, Status status, JSONObject result) {
            this.method = method;
            this.status = status;
            this.result = result;
        }

        public String toJsonString() {
            // Returned in place of JSON if building the object throws, so the callback always gets
            // a string.
            String result = "json error";
            try {
                JSONObject json = new JSONObject();
                json.put(METHOD_KEY, this.method);
                // Writes the lowercase rawValue, such as "page_unsupported", not the enum
                // constant's name.
                json.put(STATUS_KEY, this.status.rawValue);
                json.put(RESULT_KEY, this.result);
                result = json.toString();
            } catch (JSONException e) {
                // do nothing, and return "json error"
            }

            return result;
        }
    }

    public static enum Status {

        SUCCESS("success"), FAILED("failed"), PAGE_UNSUPPORTED("page_unsupported");

        private final String rawValue;

        Status(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    public static class Request {
        private String method;
        private JSONObject param;

        /**
         * Private constructor, so the only way to get a Request is through parse.
         */
        private Request(){}

        public static Request parse(String jsonString) throws JSONException{
            Request request = new Request();
            // Malformed text throws JSONException here, and a missing "method" throws on the next
            // line.
            JSONObject jsonObject = new JSONObject(jsonString);
            request.method = jsonObject.getString(REQUEST_METHOD_KEY);

            // An absent "param" becomes an empty object, so a parsed request never returns null
            // from getParam. A "param" that is present but not an object throws.
            if (jsonObject.has(PARAM_KEY)) {
                request.param = jsonObject.getJSONObject(PARAM_KEY);
            } else {
                request.param = new JSONObject();
            }

            return request;
        }

        public String getMethod() {
            return method;
        }

        public JSONObject getParam() {
            return param;
        }
    }

}
