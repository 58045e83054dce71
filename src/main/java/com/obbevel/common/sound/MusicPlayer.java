/*
 * Keeps one SoundPool of short effects with room for as many streams as there are SoundType
 * values. init drops any earlier pool and loads the host's resource for every type in enum order.
 * play, resume and release do nothing while no pool exists, so calls before init or after release
 * are ignored.
 */
package com.obbevel.common.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obbevel.common.GameHost;

/** Sound effects, loaded in the order of SoundType: play(1) is the first */
public final class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();

    private SoundPool pool;

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    /** Loads the host's sound for each SoundType */
    public void init(GameHost host) {
        release();
        pool = new SoundPool(SoundType.values().length, AudioManager.STREAM_MUSIC, 0);
        for (SoundType type : SoundType.values()) {
            pool.load(host.getGameContext(), host.getSoundResource(type), 1);
        }
    }

    /** @param soundId position of the sound in SoundType, from 1 */
    public void play(int soundId) {
        if (pool != null) {
            // Full volume on both sides, priority 1, no loop, normal rate.
            pool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    /** Resumes the sounds paused with the activity */
    public void resume(Context context) {
        if (pool != null) {
            pool.autoResume();
        }
    }

    public void release() {
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }
}
