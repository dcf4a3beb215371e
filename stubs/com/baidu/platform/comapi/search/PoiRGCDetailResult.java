// Stand-in for the search client's result type PoiRGCDetailResult; nothing on the start path uses it, so it has no members yet.
package com.baidu.platform.comapi.search;

public class PoiRGCDetailResult {
}
