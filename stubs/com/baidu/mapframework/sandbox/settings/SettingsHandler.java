// Stand-in for the sign-in/wallet sandbox (SettingsHandler): not reached on the start path, so it stays empty.
package com.baidu.mapframework.sandbox.settings;

public class SettingsHandler {
}
