package com.baidu.mapframework.nirvana.annotation;

public class UrlEncode {
    public static class UrlEncodeType {
    }
}
