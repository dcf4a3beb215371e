// Stand-in for the sign-in SDK's older response: an error code and message.
package com.baidu.sapi2.shell.response;

public class SapiResponse {

    public int errorCode;
    public String errorMsg;

    public SapiResponse() {
    }

    public SapiResponse(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
