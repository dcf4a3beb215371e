package com.baidu.navisdk.asr.i;

import android.view.View;

/**
 * <p/>
 * 录音状态改变监听器, 需要UI 层实现。用于回调 UI层 录音 Event 变化。
 */
public interface BNAsrUIEventListener {
    /**
     * 当软解码模块开始初始化时，回调该方法. 如新建WakeupEngine。<p/>
     *
     * @param text : mode
     */
    void start(String text);

    /**
     * 当软解码模块完成初始化时，回调该方法
     *
     * @param text
     */
    void listen(String text);

    /**
     * 当 WakeupEngine.RsultListener#onRawDataReceived()
     *
     * @param volume 音量级别
     */
    void volume(int volume);

    /**
     * 识别引擎启动
     *
     * @param text: 识别模式
     */
    void recognize(String text);

    /**
     * 语音合成播放引擎/SDK 启动结束
     */
    void play();

    /**
     * 识别引擎停止
     */
    void stop();

    /**
     * 录音结果处理结束后的回调
     */
    void finish();

    /**
     * 录音结果取消后的回调
     */
    void cancel();

    /**
     * 语音合成播放
     *
     * @param content：语音合成播放引擎播报的文字.
     */
    void play(String content);

    /**
     * 语音合成播放引擎/SDK 启动
     *
     * @param content：语音合成播放引擎播报的文字 R.string.bdnavi_voice_long_press_to_cancel
     */
    void play(View content);

    /**
     * 设置 语音状态回调的Callback
     */
    void setVoiceCallback(VoiceCallback voiceCallback);

    /**
     * Implemented by the Voice Status listener to handle status change event.
     */
    interface VoiceCallback {
        /**
         * Called to notify the completion of the start of the recording
         */
        public void onStart();

        /**
         * Called to notify stop of the recording
         */
        public void onStop();

        /**
         * Called to notify cancel of the recording
         */
        public void onCancel();

    }

    /**
     * 上下滑动切换模式时，各个状态的枚举
     */
    enum Status {
        /**
         * One constant per listener callback stage. Declaration order fixes ordinal() and
         * compareTo(), so reordering the constants changes any value stored or compared by
         * ordinal.
         */
        START, LISTEN, RECOGNIZE, PLAY, STOP, CANCEL, FINISH
    }
}
