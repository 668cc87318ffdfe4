/*
 * Checks the category list screen against the database built from the assets. The list must show
 * five categories, and a fresh row must show its name, score, time and colour. The banner must be
 * visible once the looper has run, and tapping a row must open the game with that row's name and
 * colour. list() starts the screen and creates the row views, so getChildAt returns real rows.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryTest extends AppTest {

    private ListView list() {
        SelectCategoryActivity screen = start(SelectCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class));
        ListView list = screen.findViewById(R.id.lvGameCategory);
        // A ListView makes its row views only during layout; populateItems creates them so the
        // rows can be read without drawing.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryCategoryWithScoreTimeAndColour() {
        ListView list = list();
        assertEquals(5, list.getAdapter().getCount());
        // Runs pending main-looper tasks before the banner's visibility is checked.
        idle(0);
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.adview).getVisibility());
        // Row 4 is Nambari, the fifth category, not played yet, so its score and time still show
        // the column defaults of 0.
        View row = list.getChildAt(4);
        assertEquals("Nambari", text(row, R.id.tvGameName));
        assertEquals(" 0", text(row, R.id.tvGameLastScore));
        assertEquals(" 00:00", text(row, R.id.tvGameTime));
        GradientDrawable background = (GradientDrawable) row.findViewById(R.id.layCategoryTop).getBackground();
        assertEquals(Color.parseColor("#E65100"), background.getColor().getDefaultColor());
    }

    @Test
    public void tapOnARowStartsItsGameAfterTheInterstitial() {
        // Row 1 is Matunda; next() fails unless the game screen is the next started activity.
        list().getChildAt(1).performClick();
        WordSearchActivity game = next(WordSearchActivity.class);
        assertEquals("Matunda", game.getIntent().getStringExtra("key_category"));
        assertEquals("#C62828", game.getIntent().getStringExtra("key_color"));
        assertEquals(Color.parseColor("#C62828"),
                ((android.graphics.drawable.ColorDrawable) game.findViewById(R.id.titleLayout).getBackground()).getColor());
    }
}
