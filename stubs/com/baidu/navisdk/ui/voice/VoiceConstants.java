package com.baidu.navisdk.ui.voice;

public class VoiceConstants {
}
