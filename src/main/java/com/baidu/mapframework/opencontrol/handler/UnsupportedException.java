/*
 * Subtype that DefaultProtocol reports as page_unsupported rather than failed.
 */
package com.baidu.mapframework.opencontrol.handler;

public class UnsupportedException extends HandleException {
}
