package com.baidu.baidumaps.entry.parse.newopenapi;

public class OpenApiManager {
}
