package com.baidu.hicar.poi;

public class SugChildAdapter {
}
