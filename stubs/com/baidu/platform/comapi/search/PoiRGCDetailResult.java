// Stand-in for the search client's detail of a picked map point: the place's uid and name.
package com.baidu.platform.comapi.search;

public class PoiRGCDetailResult extends ResultBase {
    public String uid;
    public String name;
}
