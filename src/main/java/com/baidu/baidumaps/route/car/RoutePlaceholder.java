/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.baidumaps.route.car;

public class RoutePlaceholder {
}
