// Stand-in for the device-security SDK's call result callback.
package com.baidu.sofire.ac;

public abstract class Callback {

    public Object onEnd(Object... results) {
        return null;
    }

    public Object onError(Object... errors) {
        return null;
    }
}
