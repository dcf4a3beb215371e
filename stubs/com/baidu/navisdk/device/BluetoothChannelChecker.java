package com.baidu.navisdk.device;

public class BluetoothChannelChecker {
}
