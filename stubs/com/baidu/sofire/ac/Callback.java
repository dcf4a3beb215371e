// Stand-in for the security SDK (Callback): not reached on the start path, so it stays empty.
package com.baidu.sofire.ac;

public interface Callback {
}
