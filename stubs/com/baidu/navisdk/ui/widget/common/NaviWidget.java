package com.baidu.navisdk.ui.widget.common;

public class NaviWidget {
}
