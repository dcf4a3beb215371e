// Stand-in for the wallet SDK base library (IBeanResponseCallback): not reached on the start path, so it stays empty.
package com.baidu.apollon.beans;

public class IBeanResponseCallback {
}
