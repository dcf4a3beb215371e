// Stand-in for the wallet SDK base library (SafePay): not reached on the start path, so it stays empty.
package com.baidu.apollon.armor;

public class SafePay {
}
