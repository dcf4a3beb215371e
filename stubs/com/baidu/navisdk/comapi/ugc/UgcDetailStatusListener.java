// Stand-in for the navigation engine's traffic-event detail status listener.
package com.baidu.navisdk.comapi.ugc;

public interface UgcDetailStatusListener {
}
