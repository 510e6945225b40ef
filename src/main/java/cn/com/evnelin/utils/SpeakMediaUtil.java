package cn.com.evnelin.utils;

import android.media.MediaPlayer;

/**
 * The shared player of the speaking practice, created on first use.
 */
public class SpeakMediaUtil {

    private static final SpeakMediaUtil INSTANCE = new SpeakMediaUtil();
    private MediaPlayer mediaPlayer;

    public static SpeakMediaUtil getInstance() {
        return INSTANCE;
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }
}
