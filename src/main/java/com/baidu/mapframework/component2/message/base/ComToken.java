/*
 * An empty type that component entities store and hand back as their token.
 */
package com.baidu.mapframework.component2.message.base;

public class ComToken {
}
