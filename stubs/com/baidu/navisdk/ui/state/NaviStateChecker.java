package com.baidu.navisdk.ui.state;

public class NaviStateChecker {
}
