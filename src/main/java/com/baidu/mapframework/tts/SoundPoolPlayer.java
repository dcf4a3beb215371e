/*
 * Wraps a SoundPool that holds one sound resource and can play it on up to MAX_STREAMS streams at
 * once. The constructor loads the sound, play() works only once loading has succeeded, and
 * release() frees the pool. Stream types pass through StreamTypeManager's mapping before use.
 */
package com.baidu.mapframework.tts;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.baidu.baidunavis.control.StreamTypeManager;

/**
 * 语音播报包装类 可并发播放
 */

public class SoundPoolPlayer {

    public static final int MAX_STREAMS = 3;
    public static final int MAX_SOUNDS = 8;

    private Context context = null;
    private SoundPool soundPool = null;
    private int soundId = -1;
    private boolean loaded = false;

    public SoundPoolPlayer(Context context, int resId) {
        loaded = false;
        this.context = context;
        loadSound(context, resId);
    }

    @SuppressWarnings("deprecation")
    private void loadSound(Context context, int resId) {
        // A null context or a non-positive resId leaves soundPool null, so play() returns false
        // and release() does nothing.
        if (context == null || resId <= 0) {
            loaded = false;
        } else {
            // The second argument is the stream type: the mapped alarm stream.
            soundPool = new SoundPool(MAX_STREAMS, getVolumeForStream(AudioManager.STREAM_ALARM), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId,
                            int status) {
                        // Status 0 means the sample loaded; until this runs, play() refuses to
                        // play.
                        SoundPoolPlayer.this.loaded = status == 0;
                    }
                });
            } else {
                // Without the load listener, the sound is treated as ready at once.
                loaded = true;
            }
            soundId = soundPool.load(context, resId, 1);
        }
    }

    public boolean play() {
        if (context != null && loaded && soundPool != null) {
            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = mgr.getStreamMaxVolume(getStreamType());
            float curVolume = mgr.getStreamVolume(getStreamType());
            // This scales playback to the mapped music stream's level; for example, current 5 of
            // max 15 gives 0.333.
            float volume = curVolume / maxVolume;
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
            return true;
        }
        return false;
    }

    public void release() {
        if (soundPool != null) {
            if (loaded) {
                soundPool.unload(soundId);
            }
            soundPool.release();
            // Nulling the pool makes later play() calls return false and repeated release() calls
            // harmless.
            soundPool = null;
        }
    }

    private int getStreamType() {
        return getVolumeForStream(AudioManager.STREAM_MUSIC);
    }

    private int getVolumeForStream(int streamType) {
        return StreamTypeManager.getInstance().mapStreamType(streamType);
    }
}
