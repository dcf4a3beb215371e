// Stand-in for the sign-in SDK (Domain): not reached on the start path, so it stays empty.
package com.baidu.sapi2.utils.enums;

public class Domain {
}
