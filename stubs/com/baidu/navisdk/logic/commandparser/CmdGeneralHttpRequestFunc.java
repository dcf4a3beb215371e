package com.baidu.navisdk.logic.commandparser;

public class CmdGeneralHttpRequestFunc {
    public static class RequestCallback {
    }
}
