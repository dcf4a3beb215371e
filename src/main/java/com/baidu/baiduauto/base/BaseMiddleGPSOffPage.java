package com.baidu.baiduauto.base;

/**
 * Base of the car-mode pages that do not follow the location (settings, lists).
 */
public class BaseMiddleGPSOffPage extends BaseMiddlePage {
}
