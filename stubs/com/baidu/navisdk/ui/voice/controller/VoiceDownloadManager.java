package com.baidu.navisdk.ui.voice.controller;

public class VoiceDownloadManager {
}
