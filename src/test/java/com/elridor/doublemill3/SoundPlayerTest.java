/*
 * Robolectric tests that watch the activity's SoundPool through its shadow, which records every
 * resource played. Both tests end a local game by giving it up and check for the win sound; the
 * second also shows that the sound setting is read when a sound plays, since turning it back on
 * lets a direct play through.
 */
package com.elridor.doublemill3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.elridor.doublemill3.fragment.LobbyTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The game's sounds, played through SoundPool unless the sound setting is off. */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    private DoublemillActivity activity;
    private ShadowSoundPool soundPool;

    @Before
    public void setUp() {
        activity = LobbyTest.start();
        // soundPool is a private field of the sound player, so it is read by reflection; the
        // shadow must wrap that very pool to see its plays.
        soundPool = shadowOf((SoundPool) ReflectionHelpers.getField(activity.soundPlayer, "soundPool"));
        idle(100);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A local two-player game from the lobby, given up through the stage menu. */
    private void playLocalGameToItsEnd() {
        ((TabLayout) activity.findViewById(R.id.lobby_tab_layout)).getTabAt(2).select();
        // Each idle advances the main looper by that many milliseconds, letting tab, fragment and
        // dialog work run before the next step.
        idle(500);
        activity.findViewById(R.id.lobby_fab).performClick();
        idle(1000);
        Fragment stage = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((Toolbar) stage.getView().findViewById(R.id.stage_toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_stage_give_up, 0);
        idle(500);
        // Every dialog fragment present gets its positive button pressed, the give-up confirmation
        // among them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((AlertDialog) ((DialogFragment) fragment).getDialog())
                        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        idle(2000);
    }

    @Test
    public void theEndOfAGamePlaysItsSound() {
        playLocalGameToItsEnd();
        assertTrue(soundPool.wasResourcePlayed(R.raw.sound_game_win));
    }

    @Test
    public void nothingPlaysWhileTheSoundSettingIsOff() {
        // Turned off before the game, so the give-up ending must stay silent.
        activity.settings.putBoolean("sound_enabled", false);
        playLocalGameToItsEnd();
        assertFalse(soundPool.wasResourcePlayed(R.raw.sound_game_win));

        activity.settings.putBoolean("sound_enabled", true);
        activity.soundPlayer.play(SoundPlayer.Sound.PLACE_STONE);
        assertTrue(soundPool.wasResourcePlayed(R.raw.sound_place_stone));
    }
}
