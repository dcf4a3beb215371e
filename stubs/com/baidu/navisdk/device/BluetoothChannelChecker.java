// Stand-in for the navigation engine's Bluetooth check: asks the audio service whether speech can go over the Bluetooth phone (SCO) channel.
package com.baidu.navisdk.device;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.platform.comapi.AppContext;

public class BluetoothChannelChecker {
    public static boolean isPhoneChannelSupported() {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.isBluetoothScoAvailableOffCall();
    }
}
