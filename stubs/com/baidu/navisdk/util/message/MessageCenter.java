package com.baidu.navisdk.util.message;

public class MessageCenter {
    public static class MessageHandler {
    }
}
