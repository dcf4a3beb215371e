// Stand-in for the sign-in SDK (SapiConfiguration): not reached on the start path, so it stays empty.
package com.baidu.sapi2;

public class SapiConfiguration {
    public static class Builder {
    }
    public static class SmsLoginConfig {
    }
}
