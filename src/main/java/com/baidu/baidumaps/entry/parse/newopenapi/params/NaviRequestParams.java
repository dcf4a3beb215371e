package com.baidu.baidumaps.entry.parse.newopenapi.params;

public class NaviRequestParams {
}
