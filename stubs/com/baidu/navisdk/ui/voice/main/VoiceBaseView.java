package com.baidu.navisdk.ui.voice.main;

public class VoiceBaseView {
}
