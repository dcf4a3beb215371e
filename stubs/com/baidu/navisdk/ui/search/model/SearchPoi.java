package com.baidu.navisdk.ui.search.model;

public class SearchPoi {
}
