package com.baidu.navisdk.module.common;

public class UrlParamSorter {
}
