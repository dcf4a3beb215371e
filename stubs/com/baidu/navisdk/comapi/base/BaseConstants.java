// Stand-in for the navigation engine's base constants interface, which its route-plan constants extend.
package com.baidu.navisdk.comapi.base;

public interface BaseConstants {
}
