/*
 * Checks SettingsActivity's sound switch and score reset. The sound test toggles the row twice. It
 * reads the switch, the value stored under "key_sound", and the switch on a freshly started
 * activity, which shows that the setting persists. The reset test first stores a nonzero score and
 * time, so that the later all-zero check proves the reset cleared them.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import com.lanneno.tafuta_maneno.data.Category;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    private SettingsActivity settings() {
        return start(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    /**
     * Reads the switch directly, so the tests can compare what is shown with the stored value.
     */
    private static boolean switchOn(SettingsActivity settings) {
        return ((Switch) settings.findViewById(R.id.soundRadio)).isChecked();
    }

    @Test
    public void soundRowTogglesTheStoredSettingAndTapsPlayTheTapSound() throws Exception {
        SettingsActivity settings = settings();
        assertTrue(switchOn(settings));
        settings.findViewById(R.id.soundLayout).performClick();
        // The tap sound is expected even on the click that turns sound off.
        assertTrue(playing(R.raw.tap));
        assertFalse(switchOn(settings));
        assertFalse(Utils.getSoundValue(settings, "key_sound"));
        // A second activity started now must show the stored off state.
        assertFalse(switchOn(settings()));
        settings.findViewById(R.id.soundLayout).performClick();
        assertTrue(switchOn(settings));
        assertTrue(Utils.getSoundValue(settings, "key_sound"));
    }

    @Test
    public void resetClearsEveryScoreAndTimeAndCloseFinishes() {
        Utils.initDatabaseIfNotInit(RuntimeEnvironment.getApplication());
        // These nonzero values give the reset something to clear.
        DbAccess.updateScore("Wanyama", 900);
        DbAccess.updateTime("Rangi", 75);
        SettingsActivity settings = settings();
        settings.findViewById(R.id.resetLayout).performClick();
        for (Category category : DbAccess.getCategory()) {
            assertEquals(0, category.getScore());
            assertEquals(0, category.getTime());
        }
        assertEquals("Score Reset successfully", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.tvClosePage).performClick();
        assertTrue(settings.isFinishing());
    }
}
