/*
 * Loads every Sound into one SoundPool at construction and plays a sample on request, checking the
 * sound setting on each call.
 */
package com.elridor.doublemill3;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the game's short sounds through a SoundPool. Nothing plays while the sound setting is
 * off.
 */
public class SoundPlayer {
    /** The sound switch of xml/settings. */
    static final String SOUND_ENABLED_KEY = "sound_enabled";

    public enum Sound {
        PLACE_STONE(R.raw.sound_place_stone),
        STONE_DOWN(R.raw.sound_stone_down),
        MILL_CLOSED(R.raw.sound_mill_closed),
        REMOVE_STONE(R.raw.sound_remove_stone),
        GAME_WIN(R.raw.sound_game_win),
        GAME_LOSE(R.raw.sound_game_lose),
        GAME_DRAW(R.raw.sound_game_draw);

        final int resId;

        Sound(int resId) {
            this.resId = resId;
        }
    }

    private final SettingsStore settings;
    private final SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load, one per Sound.
     */
    private final Map<Sound, Integer> soundIds = new EnumMap<>(Sound.class);

    public SoundPlayer(Context context, SettingsStore settings) {
        this.settings = settings;
        // Up to four sounds overlap; past that, SoundPool stops a stream to make room.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (Sound sound : Sound.values()) {
            // Loading runs asynchronously, so a sample played before it finishes loading stays
            // silent.
            soundIds.put(sound, soundPool.load(context, sound.resId, 1));
        }
    }

    public void play(Sound sound) {
        // A missing setting counts as on, and a change applies from the next call.
        if (settings.getBoolean(SOUND_ENABLED_KEY, true)) {
            // Full volume on both sides, priority 1, no loop, normal speed.
            soundPool.play(soundIds.get(sound), 1f, 1f, 1, 0, 1f);
        }
    }
}
