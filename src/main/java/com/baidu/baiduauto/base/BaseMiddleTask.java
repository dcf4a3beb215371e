package com.baidu.baiduauto.base;

import com.baidu.mapframework.app.fpstack.BaseTask;

/**
 * Base of the car-mode activities that show pages of their own.
 */
public class BaseMiddleTask extends BaseTask {
}
