/*
 * Checked exception with no state; UnsupportedException extends it.
 */
package com.baidu.mapframework.opencontrol.handler;

public class HandleException extends Exception {
}
