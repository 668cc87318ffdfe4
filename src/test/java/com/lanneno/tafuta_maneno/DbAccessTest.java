/*
 * Checks that a category name holding an apostrophe works in DbAccess. Its words must come back
 * upper-cased and without repeats, and score and time updates must reach only that category.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.lanneno.tafuta_maneno.data.Category;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.functions.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DbAccessTest extends AppTest {

    /**
     * Writes straight to DbAccess.wdb, which initDatabaseIfNotInit must have opened first.
     */
    private static void insert(String table, String category, String column, String value) {
        ContentValues row = new ContentValues();
        row.put("category", category);
        row.put(column, value);
        DbAccess.wdb.insert(table, null, row);
    }

    @Test
    public void aCategoryWithAnApostropheKeepsItsOwnWordsScoreAndTime() {
        Utils.initDatabaseIfNotInit(RuntimeEnvironment.getApplication());
        insert("category", "Ng'ombe", "color", "#795548");
        // Four rows including a repeat and "ng"; the expected result holds only two words.
        for (String word : new String[]{"ndama", "ng'ombe", "ndama", "ng"}) {
            insert("word_list", "Ng'ombe", "word", word);
        }
        assertArrayEquals(new String[]{"NDAMA", "NG'OMBE"}, DbAccess.getWordList("Ng'ombe"));

        DbAccess.updateScore("Ng'ombe", 700);
        DbAccess.updateTime("Ng'ombe", 95);
        // Every other category must still read 0, so the updates matched only the quoted name.
        for (Category category : DbAccess.getCategory()) {
            boolean mine = category.getCategory().equals("Ng'ombe");
            assertEquals(mine ? 700 : 0, category.getScore());
            assertEquals(mine ? 95 : 0, category.getTime());
        }
    }
}
