package com.baidu.hicar.home;

public class HomeAndWorkController {
}
