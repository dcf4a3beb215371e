/*
 * Holds no fields, so a receiver can act only on its type.
 */
package com.baidu.mapframework.common.beans;

public class UgcReportClickEvent {
}
