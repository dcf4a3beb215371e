// Stand-in for the navigation engine's offline-data download screens: those screens are the engine's and are not
// here, so a reset has no screen state to clear.
package com.baidu.navisdk.ui.download;

public class DownloadUiManager {

    public static void reset() {
    }
}
