/*
 * Thin wrapper over the system AudioManager for the media stream. Each getInstance call builds a
 * new wrapper, and every read and write targets STREAM_MUSIC.
 */
package com.zenmerix.jiepai.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量与静音：每次按传入的 Context 取 AudioManager
 */
public class AudioUtil {
    private AudioManager audioManager;

    private AudioUtil(Context context) {
        // Using the application context means the wrapper holds no reference to an Activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioUtil getInstance(Context context) {
        return new AudioUtil(context);
    }

    public int getMediaMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMediaVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // volume should lie between 0 and getMediaMaxVolume; a flags value of 0 changes it without
        // showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public boolean isMute() {
        return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public void setMute() {
        // Muting goes through adjustStreamVolume, and cancleMute reverses it with ADJUST_UNMUTE.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public void cancleMute() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}
