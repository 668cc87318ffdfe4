/*
 * Wraps one shared SQLite database through static handles that initDB opens once, then reads
 * categories and per-category word lists and writes each category's time and score. Every query
 * method catches its own exceptions, prints the stack trace and returns what it has (a partial
 * list, or false), so callers see failure only as short data or a false flag. The other methods
 * assume initDB has already run, because they use the wdb handle it sets.
 */
package com.lanneno.tafuta_maneno.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lanneno.tafuta_maneno.data.Category;

import java.util.ArrayList;
import java.util.List;

public class DbAccess {
    public static DbHelper myDbHelper;
    public static SQLiteDatabase wdb, rdb;

    /**
     * Only the call that finds myDbHelper still null creates the helper and opens both handles;
     * later calls, from any context, return at once. Exceptions from opening reach the caller.
     */
    public static final void initDB(Context context) throws Exception {
        synchronized (DbAccess.class) {
            if (myDbHelper == null) {
                myDbHelper = new DbHelper(context);
                myDbHelper.openDataBase();
                rdb = myDbHelper.getReadableDatabase();
                wdb = myDbHelper.getWritableDatabase();

            }
        }
    }

    public static ArrayList<Category> getCategory() {
        ArrayList<Category> catList = new ArrayList<Category>();
        try {
            // Columns are read by position, so the table order must stay id, category, score,
            // color, image, time; numeric columns go through getString and parseInt, so a
            // non-number ends the loop via the catch and returns the rows read so far.
            String selectQuery = "SELECT *from category";
            Cursor cursor = wdb.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                Category cat = new Category();
                cat.setId(Integer.parseInt(cursor.getString(0)));
                cat.setCategory(cursor.getString(1));
                cat.setScore(Integer.parseInt(cursor.getString(2)));
                cat.setColor(cursor.getString(3));
                cat.setImage(cursor.getString(4));
                cat.setTime(Integer.parseInt(cursor.getString(5)));
                catList.add(cat);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catList;
    }

    public static String[] getWordList(String category) {
        List<String> wordList = new ArrayList<String>();
        try {
            // Doubling single quotes keeps a category such as it's a valid literal, it''s, inside
            // the quoted SQL.
            category = category.replace("'", "''");

            String selectQuery = "Select distinct word from word_list where category='" + category + "'";
            Cursor cursor = wdb.rawQuery(selectQuery, null);
            while (cursor.moveToNext()) {
                String word = cursor.getString(0);
                word = word.toUpperCase();
                // Words shorter than three letters are dropped after upper-casing, so a row ng
                // never reaches the grid while paka becomes PAKA.
                if (!TextUtils.isEmpty(word) && word.length() >= 3) {
                    wordList.add(word);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the words gathered before it are still returned; the result may be empty but
        // is never null.
        return wordList.toArray(new String[wordList.size()]);
    }

    /**
     * Returns true whenever no exception occurs, even if no category row matched; time is the
     * seconds value the game screen computes.
     */
    public static boolean updateTime(String category, int time) {
        try {
            category = category.replace("'", "''");
            ContentValues cVal = new ContentValues();
            cVal.put("time", time);
            wdb.update("category", cVal, "category = '" + category + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean updateScore(String category, int score) {
        try {
            category = category.replace("'", "''");
            ContentValues cVal = new ContentValues();
            cVal.put("score", score);
            wdb.update("category", cVal, "category = '" + category + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Clears time and score to 0 in every category row, since the update has no where clause.
     */
    public static boolean resetTime() {

        try {
            ContentValues cVal = new ContentValues();
            cVal.put("time", 0);
            cVal.put("score", 0);
            wdb.update("category", cVal, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null until initDB has run.
     */
    public static DbHelper getDatabaseHelper() {
        return myDbHelper;
    }


}
