package com.baidu.navisdk.ui.hicar;

public class HiCarNaviManager {
}
