package com.baidu.mapframework.common.config.update;

public class UpdateConfig {
}
