package com.baidu.baidunavis.tts;

public class TtsEngine {
}
