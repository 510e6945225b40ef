package cn.com.evnelin.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The shared player for page and word audio. The player is created on first use and again after
 * release.
 */
public class MediaUtil {

    private static final MediaUtil INSTANCE = new MediaUtil();
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    /** Plays the audio at url once it is prepared, replacing whatever was playing. */
    public void play(String url) {
        MediaPlayer mediaPlayer = getPlayer();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.log("MediaUtil", "play " + url + ": " + e);
        }
    }

    public void stop() {
        if (getPlayer().isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
