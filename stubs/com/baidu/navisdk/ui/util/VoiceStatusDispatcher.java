package com.baidu.navisdk.ui.util;

public class VoiceStatusDispatcher {
    public static class StatusListener {
    }
}
