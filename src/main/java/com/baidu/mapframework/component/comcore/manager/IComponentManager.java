package com.baidu.mapframework.component.comcore.manager;

/**
 * The manager of the app's components.
 */
public interface IComponentManager {
}
