package com.baidu.mapframework.nirvana.annotation;

public class SignToken {
    public static class SignTokenType {
    }
}
