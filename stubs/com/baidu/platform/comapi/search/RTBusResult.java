// Stand-in for the search client's real-time bus result: the reply text it was read from.
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Rtbus;

public class RTBusResult extends ResultBase {
    public String content;

    public static RTBusResult parsePBToRTBusResult(Rtbus rtbus) {
        return rtbus == null ? null : new RTBusResult();
    }
}
