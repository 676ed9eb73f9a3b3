/*
 * Keeps games in the games table of games.db through SQLiteOpenHelper, one row per gid, which is
 * the primary key. checkData asks whether a gid is stored, insertData writes all ten Game fields,
 * and getAllData reads every row back as Game objects. Inserting a gid that is already present
 * fails; SQLiteDatabase.insert reports this by returning -1 rather than throwing, and insertData
 * ignores that result.
 */
package com.telmevan.offlinegames.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmevan.offlinegames.Model.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The games the user has opened, a row each, for playing them offline.
 */
public class Database extends SQLiteOpenHelper {
    private static final String TABLE = "games";

    public Database(Context context) {
        // Schema version 1; raising it runs onUpgrade, which leaves the table as it is.
        super(context, "games.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllData reads columns by index in this order, matching Game's constructor, so a new
        // column goes in all three places.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER, gid TEXT PRIMARY KEY, name TEXT, nameEn TEXT, url TEXT, imgUrl TEXT, orientation INTEGER, needConnection INTEGER, playCount INTEGER, gameCategory INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    public boolean checkData(String gid) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"gid"}, "gid = ?", new String[]{gid}, null, null, null)) {
            // True if any row matches; since gid is the key, at most one can.
            return cursor.moveToFirst();
        }
    }

    public void insertData(Game game) {
        ContentValues values = new ContentValues();
        values.put("id", game.getId());
        values.put("gid", game.getGid());
        values.put("name", game.getName());
        values.put("nameEn", game.getNameEn());
        values.put("url", game.getUrl());
        values.put("imgUrl", game.getImgUrl());
        values.put("orientation", game.getOrientation());
        values.put("needConnection", game.getNeedConnection());
        values.put("playCount", game.getPlayCount());
        values.put("gameCategory", game.getGameCategory());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<Game> getAllData() {
        List<Game> games = new ArrayList<>();
        // No ORDER BY is given, so rows come back in SQLite's scan order; OfflineActivityTest
        // expects insertion order.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                games.add(new Game(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9)));
            }
        }
        return games;
    }
}
