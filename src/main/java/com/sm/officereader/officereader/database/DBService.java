/*
 * Keeps a list of opened file paths in one SQLite table and reads it back newest first. The table
 * gets an autoincrement _id and a UNIQUE path on first open, so _id order is insertion order.
 */
package com.sm.officereader.officereader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently opened files. A path is kept once; opening it again moves it to the top.
 */
public class DBService extends SQLiteOpenHelper {

    private static final String DB_NAME = "officereader.db";

    public DBService(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE openedfiles (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deleting first keeps the UNIQUE path from rejecting a repeat and gives the path a new,
     * larger _id. For example, opening c, b, a, then b again leaves ids a=3 and b=4, so the list
     * reads b, a, c.
     */
    public void insertRecentFiles(String tableName, String path) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(tableName, "path = ?", new String[]{path});
        ContentValues values = new ContentValues();
        values.put("path", path);
        db.insert(tableName, null, values);
    }

    /**
     * Paths of the table, newest first.
     */
    public List<String> getRecentFiles(String tableName) {
        List<String> paths = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor cursor = getReadableDatabase().query(tableName, new String[]{"path"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }
}
