package com.baidu.navisdk.util.worker.handler;

public class NaviHandler {
}
