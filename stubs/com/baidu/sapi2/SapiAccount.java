// Stand-in for the sign-in SDK's account record.
package com.baidu.sapi2;

import org.json.JSONException;
import org.json.JSONObject;

public class SapiAccount {

    public String uid;
    public String bduss;
    public String displayname;
    public String ptoken;

    public String getPtoken() {
        return ptoken;
    }

    /** Only accounts made through a third-party login are social ones; this stand-in makes none. */
    public boolean isSocialAccount() {
        return false;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("bduss", bduss).put("displayname", displayname).put("ptoken", ptoken);
        } catch (JSONException e) {
            // keys are fixed strings
        }
        return json;
    }
}
