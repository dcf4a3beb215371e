package com.baidu.navisdk.module.config;

public class VoiceFeatureConfig {
}
