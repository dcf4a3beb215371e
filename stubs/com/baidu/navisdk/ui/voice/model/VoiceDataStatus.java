package com.baidu.navisdk.ui.voice.model;

public class VoiceDataStatus {
}
