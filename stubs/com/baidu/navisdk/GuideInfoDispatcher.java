package com.baidu.navisdk;

public class GuideInfoDispatcher {
}
