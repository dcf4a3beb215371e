// Stand-in for the navigation engine's account source of the voice pages.
package com.baidu.navisdk.ui.voice;

public interface VoiceAccountProvider {
    String getBduss();

    void requestPortrait();
}
