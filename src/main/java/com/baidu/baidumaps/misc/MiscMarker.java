/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.baidumaps.misc;

public final class MiscMarker {}
