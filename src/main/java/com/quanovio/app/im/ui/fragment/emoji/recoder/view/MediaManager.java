package com.quanovio.app.im.ui.fragment.emoji.recoder.view;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one sound at a time (voice messages, the end-of-message tone). Starting a voice message
 * stops the one playing and tells it through its onStopped; pause, resume and release follow the
 * chat screen's lifecycle.
 */
public class MediaManager {

    private static MediaPlayer sPlayer;
    private static boolean sPaused;
    private static Runnable sOnStopped;

    private MediaManager() {
    }

    /**
     * Plays the file at path. onStarted runs once it plays; onStopped runs if it cannot play or
     * another sound replaces it; onCompletion when it has played to the end.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion,
                                 Runnable onStopped, Runnable onStarted) {
        stopCurrent();
        try {
            sPlayer = newPlayer(onCompletion);
            sPlayer.setOnErrorListener((mp, what, extra) -> {
                stopCurrent();
                return true;
            });
            sOnStopped = onStopped;
            sPlayer.setDataSource(path);
            sPlayer.prepare();
            sPlayer.start();
            onStarted.run();
        } catch (Exception e) {
            release();
            sOnStopped = null;
            onStopped.run();
        }
    }

    /**
     * Plays a sound packed with the app, e.g. the tone after a voice message.
     */
    public static void playSound(AssetFileDescriptor afd, MediaPlayer.OnCompletionListener onCompletion) {
        stopCurrent();
        try {
            sPlayer = newPlayer(onCompletion);
            sPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            release();
        }
    }

    private static MediaPlayer newPlayer(MediaPlayer.OnCompletionListener onCompletion) {
        release();
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> {
            sOnStopped = null;
            onCompletion.onCompletion(mp);
        });
        sPaused = false;
        return player;
    }

    private static void stopCurrent() {
        Runnable onStopped = sOnStopped;
        sOnStopped = null;
        release();
        if (onStopped != null) {
            onStopped.run();
        }
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            sPaused = true;
        }
    }

    public static void resume() {
        if (sPlayer != null && sPaused) {
            sPlayer.start();
            sPaused = false;
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sPaused = false;
    }
}
