/*
 * Owns one looping MediaPlayer for the background music, shared through a single instance. init
 * replaces any earlier player; MediaPlayer.create returns null when the music cannot be prepared,
 * and then play, pause and stop do nothing. play and pause check isPlaying first, so repeated
 * calls change nothing.
 */
package com.obbevel.common.sound;

import android.content.Context;
import android.media.MediaPlayer;

/** The looping background music */
public final class SoundController {
    private static final SoundController INSTANCE = new SoundController();

    private MediaPlayer player;

    public static SoundController getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int musicResource) {
        release();
        player = MediaPlayer.create(context, musicResource);
        if (player != null) {
            player.setLooping(true);
        }
    }

    /** Plays the music, loading it first when it was released */
    public void start(Context context, int musicResource) {
        if (player == null) {
            init(context, musicResource);
        }
        play();
    }

    public void play() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Stops the music: it plays from the start next time */
    public void stop() {
        pause();
        if (player != null) {
            player.seekTo(0);
        }
    }

    /**
     * After release, play does nothing until init or start builds a new player.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
