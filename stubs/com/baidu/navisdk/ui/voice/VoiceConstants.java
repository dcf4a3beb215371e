// Stand-in for the navigation engine's voice constants.
package com.baidu.navisdk.ui.voice;

public class VoiceConstants {
    /** Task id of the built-in voice. */
    public static final String NORMAL_VOICE_ID = "0";
}
