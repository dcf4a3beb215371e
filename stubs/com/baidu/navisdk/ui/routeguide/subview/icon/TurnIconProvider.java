package com.baidu.navisdk.ui.routeguide.subview.icon;

public class TurnIconProvider {
}
