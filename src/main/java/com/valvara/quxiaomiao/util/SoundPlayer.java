/*
 * Keeps one MediaPlayer in a singleton for the whole process, so a new sound cuts off the one
 * before it.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

/** Plays one raw sound at a time. */
public class SoundPlayer {

    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /** Stops the sound playing before; a sound that cannot be opened is skipped. */
    public void play(Context context, @RawRes int resId) {
        // Releasing first means at most one player exists at any time.
        stop();
        // MediaPlayer.create prepares the sound before it returns and gives null when the sound
        // cannot be opened.
        player = MediaPlayer.create(context, resId);
        if (player != null) {
            // A finished sound keeps its player until the next play or stop call.
            player.start();
        }
    }

    /** Stops and frees the current sound; does nothing when none plays. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
