// Stand-in for the navigation engine's bound of a traffic event.
package com.baidu.navisdk.comapi.ugc;

import com.baidu.navisdk.comapi.geo.GeoBound;

public class UgcBound extends GeoBound {
}
