// Stand-in for the sign-in SDK device-id library (AnalyticsEvent): not reached on the start path, so it stays empty.
package com.baidu.pass.gid.core;

public class AnalyticsEvent {
}
