// Stand-in for the navigation engine's subject base: the source handed to map observers.
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}
