// Stand-in for the sign-in SDK device-id library (LidProvider): not reached on the start path, so it stays empty.
package com.baidu.pass.gid.core.lid;

public class LidProvider {
}
