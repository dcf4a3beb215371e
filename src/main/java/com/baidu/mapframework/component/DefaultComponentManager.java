package com.baidu.mapframework.component;

import com.baidu.mapframework.component.comcore.manager.IComponentManager;

/**
 * The app's component manager.
 */
public class DefaultComponentManager implements IComponentManager {
}
