// Stand-in for the sign-in SDK device-id library (TaskExecutor): not reached on the start path, so it stays empty.
package com.baidu.pass.ndid.base.utils;

public class TaskExecutor {
}
