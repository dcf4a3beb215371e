// Stand-in for the dynamic component updater (ComUpdatePreference): not reached on the start path, so it stays empty.
package com.baidu.mapframework.component3.update;

public class ComUpdatePreference {
}
