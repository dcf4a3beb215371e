package com.baidu.navisdk.ui.widget.search;

public class BrandFilterConfig {
}
