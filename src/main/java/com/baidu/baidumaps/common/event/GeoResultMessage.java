/*
 * Keeps only the address text of a reverse-geocoding result, or null when no result is given.
 */
package com.baidu.baidumaps.common.event;

import com.baidu.platform.comapi.search.AddrResult;

/**
 * A reverse-geocoding result.
 */
public class GeoResultMessage extends BaseMessage {
    public GeoResultMessage(AddrResult addrResult) {
        super(addrResult == null ? null : addrResult.address);
    }
}
