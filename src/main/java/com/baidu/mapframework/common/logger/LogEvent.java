/*
 * Carries no data, so a receiver can react only to its type.
 */
package com.baidu.mapframework.common.logger;

public class LogEvent {
}
