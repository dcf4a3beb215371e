// Stand-in for the dynamic component updater (UpdateComTask): not reached on the start path, so it stays empty.
package com.baidu.mapframework.component3.update.task;

public class UpdateComTask {
}
