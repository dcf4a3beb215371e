package com.baidu.navisdk.framework.message.bean;

public class YBannerMessage {
}
