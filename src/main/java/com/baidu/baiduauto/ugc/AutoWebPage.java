package com.baidu.baiduauto.ugc;

public class AutoWebPage {
}
