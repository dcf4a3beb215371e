// Stand-in for the sign-in SDK's older login response: the account fields a login would return.
package com.baidu.sapi2.shell.response;

public class SapiAccountResponse extends SapiResponse {

    public String uid;
    public String bduss;
    public String displayname;
    public String ptoken;
}
