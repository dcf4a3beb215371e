// Stand-in for a navigation-engine type that the app names but does not use beyond its name.
package com.baidu.navisdk.comapi.base;

public interface BaseConstants {
}
