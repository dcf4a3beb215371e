package com.baidu.navisdk.util.logic;

public class LocationReceiveMonitor {
}
