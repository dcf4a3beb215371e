package com.baidu.navisdk.ui.search;

public interface PoiSearchProvider {
}
