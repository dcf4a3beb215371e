package com.baidu.mapframework.app.mvc;

/**
 * A view that registers with a model or controller to be told about changes.
 */
public interface View {
}
