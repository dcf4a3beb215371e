package com.baidu.platform.comapi.util.walkpath;

public class SearchResultEvent {
}
