/*
 * An empty public class with no fields or methods of its own.
 */
package com.baidu.mapframework.voice.sdk.model;

public class BaseResult {
}
