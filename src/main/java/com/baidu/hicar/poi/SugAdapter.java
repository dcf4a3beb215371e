package com.baidu.hicar.poi;

public class SugAdapter {
}
