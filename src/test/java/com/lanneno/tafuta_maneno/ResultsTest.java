/*
 * Checks the results screen that follows a finished round, using CongratulationActivity started
 * with a fixed category, colour and time. results() prepares the database before launch, so each
 * test sees the stored categories. One test checks the sound, shown time and points, the score
 * saved to the database, and which screen each button leads to. The other stores sound as off
 * before launch and expects no sound to play.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResultsTest extends AppTest {

    private CongratulationActivity results() {
        Utils.initDatabaseIfNotInit(RuntimeEnvironment.getApplication());
        // A time of 125 seconds is shown as "2:05" (2 minutes, 5 seconds).
        return start(CongratulationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CongratulationActivity.class)
                        .putExtra("key_category", "Chakula").putExtra("key_color", "#6A1B9A").putExtra("key_time", 125));
    }

    @Test
    public void resultsShowAndSaveThePointsAndOfferTheNextScreens() throws Exception {
        CongratulationActivity results = results();
        assertTrue(playing(R.raw.level_up));
        assertEquals("2:05", ((TextView) results.findViewById(R.id.tvGameTime)).getText());
        assertEquals("800 Points", ((TextView) results.findViewById(R.id.tvGamePoints)).getText());
        // The 800 points are expected in the score of the category at index 3 of the list DbAccess
        // returns.
        assertEquals(800, DbAccess.getCategory().get(3).getScore());

        // All three buttons must start WordSearchActivity with the same category and colour extras
        // the results screen was given.
        for (int id : new int[]{R.id.layPlayAgain, R.id.layPlayNew, R.id.tvClose}) {
            results.findViewById(id).performClick();
            WordSearchActivity game = next(WordSearchActivity.class);
            assertEquals("Chakula", game.getIntent().getStringExtra("key_category"));
            assertEquals("#6A1B9A", game.getIntent().getStringExtra("key_color"));
        }
        results.findViewById(R.id.layGameCategory).performClick();
        next(SelectCategoryActivity.class);
        results.findViewById(R.id.layHome).performClick();
        next(LandingActivity.class);
    }

    @Test
    public void noSoundPlaysWhenSoundIsOff() throws Exception {
        // The sound setting is stored before results() starts the activity.
        Utils.putSoundValue(RuntimeEnvironment.getApplication(), "key_sound", false);
        results().findViewById(R.id.layHome).performClick();
        assertFalse(playing(R.raw.level_up));
        assertFalse(playing(R.raw.tap));
    }
}
