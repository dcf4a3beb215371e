// Stand-in for the client upgrade service (UpgradeEvent): not reached on the start path, so it stays empty.
package com.baidu.baidumaps.common.upgrade;

public class UpgradeEvent {
}
