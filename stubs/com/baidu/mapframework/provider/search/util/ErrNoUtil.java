// Stand-in for the search client's result type ErrNoUtil; nothing on the start path uses it, so it has no members yet.
package com.baidu.mapframework.provider.search.util;

public class ErrNoUtil {
}
