package com.baidu.navisdk.framework.message;

public class EventBusCenter {
}
