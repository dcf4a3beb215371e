package com.baidu.mapframework.sandbox.dispatch;

import android.os.Bundle;

/** Share events of the sandbox link; nothing in the sandbox sends them, so they are dropped. */
public class SandboxResultHelper {

    public static void onShareMatchMode(Bundle extraData) {
    }

    public static void onShareMatchModeGuid() {
    }
}
