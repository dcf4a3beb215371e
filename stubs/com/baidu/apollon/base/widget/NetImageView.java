// Stand-in for the wallet SDK base library (NetImageView): not reached on the start path, so it stays empty.
package com.baidu.apollon.base.widget;

public class NetImageView {
}
