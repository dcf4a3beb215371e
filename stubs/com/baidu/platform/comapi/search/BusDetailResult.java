// Stand-in for the search client's bus line detail result; the bus line reply carries no fields the code reads.
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Bsl;

public class BusDetailResult extends ResultBase {
    public static BusDetailResult fromPB(Bsl bsl) {
        return bsl == null ? null : new BusDetailResult();
    }
}
