package com.baidu.navisdk.module.config;

public class FeatureConfig {
}
