package com.baidu.navisdk.ui.widget.filter;

public class FilterWidget {
}
