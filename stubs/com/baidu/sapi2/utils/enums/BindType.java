// Stand-in for the sign-in SDK (BindType): not reached on the start path, so it stays empty.
package com.baidu.sapi2.utils.enums;

public class BindType {
}
