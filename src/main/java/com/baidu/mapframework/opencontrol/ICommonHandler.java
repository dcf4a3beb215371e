package com.baidu.mapframework.opencontrol;

/**
 * Map operations that every map page offers to external control.
 */
public interface ICommonHandler extends OpenMapHandler {
}
