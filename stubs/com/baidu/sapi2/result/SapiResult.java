// Stand-in for the sign-in SDK's result base: a code and a message.
package com.baidu.sapi2.result;

public class SapiResult {

    public static final int ERROR_CODE_NOT_LOGIN = -101;

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
