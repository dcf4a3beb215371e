package com.baidu.navisdk.util.http.center;

public class BNHttpParamUtils {
}
