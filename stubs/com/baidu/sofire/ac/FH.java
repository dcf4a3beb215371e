// Stand-in for the security SDK (FH): not reached on the start path, so it stays empty.
package com.baidu.sofire.ac;

public class FH {
}
