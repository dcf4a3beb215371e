package com.baidu.baidumaps.common.update;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * Version更新版本更新事件对象
 */
public class VersionUpdateEvent extends BaseEvent{
}
