package com.baidu.baidumaps;

public class PageHolder {
}
