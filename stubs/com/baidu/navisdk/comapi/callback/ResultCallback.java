// Stand-in for the navigation engine's result callback, used when a traffic-event detail closes.
package com.baidu.navisdk.comapi.callback;

import com.baidu.navisdk.comapi.ugc.UgcDetailStatusListener;

public interface ResultCallback extends UgcDetailStatusListener {
    void onResult(int resultCode);
}
