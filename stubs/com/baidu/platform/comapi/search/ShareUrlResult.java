// Stand-in for the search client's share-link result.
package com.baidu.platform.comapi.search;

public class ShareUrlResult extends ResultBase {
    public String shortUrl;
}
