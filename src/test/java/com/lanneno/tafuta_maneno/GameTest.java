/*
 * Plays the word-search screen through real touch events under Robolectric. open() starts a game
 * for a category and colour, and readGrid() learns the letters by dragging along each row and
 * reading enteredEdit. find() locates each word of Constants.wordList in those letters, and
 * findEveryWord() drags over each one a second apart. The tests cover finishing a game with its
 * saved score and time, drags that count nothing, the timer across the pause screen, and a
 * restarted game that must finish only once.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class GameTest extends AppTest {
    private WordSearchActivity game;
    private View grid;

    private ActivityController<WordSearchActivity> open(String category, String color) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordSearchActivity.class)
                .putExtra("key_category", category).putExtra("key_color", color);
        ActivityController<WordSearchActivity> controller = Robolectric.buildActivity(WordSearchActivity.class, intent).setup();
        game = controller.get();
        grid = game.findViewById(R.id.wordGrid);
        // Lets looper tasks posted during setup run before the test inspects the screen.
        idle(0);
        return controller;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void touch(int action, int row, int col) {
        // Same cell size as the grid view; adding 0.5 to the row and column touches each cell's
        // centre.
        float cell = grid.getWidth() / (float) Constants.dimension;
        // Down time, event time and meta state are 0; the grid reads only the action and position.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (col + 0.5f) * cell, (row + 0.5f) * cell, 0));
    }

    private void drag(int[] from, int[] to) {
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
    }

    /** Reads the letters as a player does: a drag along each row shows them in enteredEdit. */
    private char[][] readGrid() {
        int n = Constants.dimension;
        char[][] letters = new char[n][];
        for (int row = 0; row < n; row++) {
            // A drag from column 0 to the last column selects the whole row, so enteredEdit holds
            // its letters in order.
            touch(MotionEvent.ACTION_DOWN, row, 0);
            touch(MotionEvent.ACTION_MOVE, row, n - 1);
            letters[row] = text(R.id.enteredEdit).toCharArray();
            // The release is on column 0, a one-cell selection, so only a single letter is checked
            // and no word is found while reading.
            touch(MotionEvent.ACTION_UP, row, 0);
        }
        return letters;
    }

    /** Start and end cell of the word in the letters, in any of the eight directions, or null. */
    private static int[][] find(char[][] letters, String word) {
        // All eight directions are tried, unlike the grid's four; dr = dc = 0 is stopped by the
        // loop condition, so a single cell never counts as a direction.
        int n = letters.length, last = word.length() - 1;
        for (int row = 0; row < n; row++) for (int col = 0; col < n; col++)
            for (int dr = -1; dr <= 1; dr++) for (int dc = -1; dc <= 1; dc++) {
                int i = 0;
                while (i <= last && (dr != 0 || dc != 0) && row + i * dr >= 0 && row + i * dr < n
                        && col + i * dc >= 0 && col + i * dc < n && letters[row + i * dr][col + i * dc] == word.charAt(i)) {
                    i++;
                }
                // First and last cell of the word; a drag between them selects exactly its
                // letters.
                if (i > last) return new int[][]{{row, col}, {row + last * dr, col + last * dc}};
            }
        return null;
    }

    /** Finds every word of the grid, a second apart, and returns the count shown after each. */
    private List<String> findEveryWord() {
        char[][] letters = readGrid();
        List<String> counts = new ArrayList<>();
        for (String word : Constants.wordList) {
            int[][] place = find(letters, word);
            if (place != null) {
                // One second of looper time before each drag, so the timer advances at least one
                // second per found word.
                idle(1000);
                drag(place[0], place[1]);
                // Records foundView after each find, e.g. "1/8" after the first of eight.
                counts.add(text(R.id.foundView));
            }
        }
        idle(0);
        return counts;
    }

    @Test
    public void findingEveryWordFinishesTheGameAndSavesTimeAndScore() throws Exception {
        open("Wanyama", "#2E7D32");
        // The game screen sets the grid size, and the touch arithmetic reads the same value.
        assertEquals(9, Constants.dimension);
        // foundView reads found/total, and the total is the number of words the grid could place.
        String size = text(R.id.foundView).split("/")[1];
        List<String> counts = findEveryWord();
        assertTrue(counts.contains("1/" + size));
        assertEquals(size + "/" + size, text(R.id.foundView));
        assertTrue(playing(R.raw.level_up));
        assertEquals("Game Completed", ShadowToast.getTextOfLatestToast());
        int time = DbAccess.getCategory().get(0).getTime();
        // At least one second passed per word, so the saved seconds are at least the word count.
        assertTrue(time >= Integer.parseInt(size));

        CongratulationActivity results = next(CongratulationActivity.class);
        assertEquals("Wanyama", results.getIntent().getStringExtra("key_category"));
        assertEquals(time, results.getIntent().getIntExtra("key_time", 0));
        // Score is 100000 divided by the seconds in integer division, e.g. 95 s gives 1052.
        assertEquals(100000 / time, DbAccess.getCategory().get(0).getScore());

        results.findViewById(R.id.layGameCategory).performClick();
        ListView list = next(SelectCategoryActivity.class).findViewById(R.id.lvGameCategory);
        shadowOf(list).populateItems();
        // A played row shows the bare score and the time as m:ss, e.g. 95 s as 1:35.
        assertEquals("" + 100000 / time, ((TextView) list.getChildAt(0).findViewById(R.id.tvGameLastScore)).getText());
        assertEquals(String.format("%d:%02d", time / 60, time % 60),
                ((TextView) list.getChildAt(0).findViewById(R.id.tvGameTime)).getText());
    }

    @Test
    public void crookedOrWrongDragsCountNothing() {
        open("Matunda", "#C62828");
        String before = text(R.id.foundView);
        // (0,0) to (1,3) is not a straight line, so nothing is entered.
        drag(new int[]{0, 0}, new int[]{1, 3});
        assertEquals("", text(R.id.enteredEdit));
        // A straight two-cell drag that the test expects to match no word, so neither the count
        // nor the preferences change.
        drag(new int[]{4, 4}, new int[]{4, 5});
        assertEquals(before, text(R.id.foundView));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).contains("key_found"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).contains("key_game_completed"));
    }

    @Test
    public void pauseStopsTheTimerAndResumeGoesOnFromThere() {
        open("Rangi", "#1565C0");
        assertEquals(View.VISIBLE, game.findViewById(R.id.adview).getVisibility());
        // Five seconds of looper time show as 0:05.
        idle(5000);
        assertEquals("0:05", text(R.id.timerView));
        game.findViewById(R.id.pauseButton).performClick();
        PausedActivity paused = next(PausedActivity.class);
        assertEquals("Rangi", ((TextView) paused.findViewById(R.id.tvGameName)).getText());
        // Ten seconds on the pause screen must not count; three more after resuming make 0:08.
        idle(10000);
        paused.findViewById(R.id.resumeButton).performClick();
        assertTrue(paused.isFinishing());
        idle(3000);
        assertEquals("0:08", text(R.id.timerView));

        game.findViewById(R.id.pauseButton).performClick();
        paused = next(PausedActivity.class);
        idle(4000);
        // Back on the pause screen also resumes: four paused seconds are not counted, and one more
        // second gives 0:09.
        paused.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertEquals("0:09", text(R.id.timerView));

        // Restart opens the same category again; the category and settings buttons open their own
        // screens.
        paused.findViewById(R.id.restartButton).performClick();
        assertEquals("Rangi", next(WordSearchActivity.class).getIntent().getStringExtra("key_category"));
        paused.findViewById(R.id.categoryButton).performClick();
        next(SelectCategoryActivity.class);
        paused.findViewById(R.id.settingsButton).performClick();
        next(SettingsActivity.class);
    }

    @Test
    public void aRestartedGameFinishesOnce() {
        ActivityController<WordSearchActivity> old = open("Nambari", "#E65100");
        // The first game is fully destroyed before a second one opens on the same category.
        old.pause().stop().destroy();
        open("Nambari", "#E65100");
        findEveryWord();
        next(CongratulationActivity.class);
        // No further started screen shows that finishing triggered the results screen only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
