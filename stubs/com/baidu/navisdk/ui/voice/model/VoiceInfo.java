// Stand-in for the navigation engine's voice package description.
package com.baidu.navisdk.ui.voice.model;

public class VoiceInfo {
    public String id;
    public String name;
}
