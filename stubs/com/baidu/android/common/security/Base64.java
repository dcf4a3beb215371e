package com.baidu.android.common.security;

public class Base64 {
}
