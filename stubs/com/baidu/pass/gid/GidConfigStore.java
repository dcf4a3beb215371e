// Stand-in for the sign-in SDK device-id library (GidConfigStore): not reached on the start path, so it stays empty.
package com.baidu.pass.gid;

public class GidConfigStore {
}
