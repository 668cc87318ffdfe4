/*
 * Creates the SQLite database the first time it is opened. onCreate makes the category and
 * word_list tables and fills them from a UTF-8 asset file that holds one category per line.
 * manageDatabase only opens a writable database and closes it, which runs onCreate when no
 * database file exists yet. Later opens find version 1 and run neither onCreate nor onUpgrade.
 */
package com.lanneno.tafuta_maneno.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The words database. It is created on first start from the data file in the assets; an existing
 * database is left as it is, so saved scores and times stay.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tafuta_maneno.db";
    private static final String DATA_FILE = "categories.txt";
    private final Context context;

    public DbHelper(Context context) {
        // Version 1 with the default cursor factory; raising the number would lead to onUpgrade,
        // which does nothing.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static void manageDatabase(Context context) {
        DbHelper helper = new DbHelper(context);
        helper.openDataBase();
        helper.close();
    }

    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT,"
                + " score INTEGER DEFAULT 0, color TEXT, image TEXT, time INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE word_list (category TEXT, word TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DATA_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // name;colour;word,word,...
                String[] parts = line.trim().split(";");
                // The # test looks only at the start of the line, so a colour such as #1565C0 in
                // the second field is kept. E.g. "Rangi;#1565C0;nyekundu, bluu" gives one category
                // row and two word rows, "nyekundu" and "bluu"; any fields after the third are
                // ignored.
                if (parts.length < 3 || line.startsWith("#")) {
                    continue;
                }
                ContentValues category = new ContentValues();
                category.put("category", parts[0]);
                category.put("color", parts[1]);
                db.insert("category", null, category);
                // Each word gets its own row keyed by the category name, not the id; words are
                // trimmed, keep their case, and repeats are inserted as they stand.
                for (String word : parts[2].split(",")) {
                    ContentValues row = new ContentValues();
                    row.put("category", parts[0]);
                    row.put("word", word.trim());
                    db.insert("word_list", null, row);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset stops creation; SQLiteOpenHelper runs onCreate inside
            // a transaction, so the tables are rolled back rather than left half filled.
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
