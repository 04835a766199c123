/*
 * Keeps favourite songs in an SQLite table keyed by song id. AddtoFavorite inserts a row and
 * RemoveFav deletes one by id. getAllData and getFavRow read rows back as MusicDB objects ordered
 * by id, through one shared query helper.
 */
package com.test.firemsg.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.test.firemsg.model.MusicDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites table, tbl_favorite: one row per song marked favourite, keyed by the song's raw
 * resource id. FragmentFavorite ranks its rows by id.
 */
public class DbHandler extends SQLiteOpenHelper {

    private static final String TABLE = "tbl_favorite";

    public DbHandler(Context context) {
        // Schema version 1; raising it makes onUpgrade run, which drops every stored favourite.
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, speed REAL,"
                + " best INTEGER, stars INTEGER, fave TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards the old table and its rows instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<MusicDB> getAllData() {
        return rows(null, null);
    }

    public List<MusicDB> getFavRow(int id) {
        // Gives zero or one row, since id is the primary key; an empty list means the song is not
        // a favourite.
        return rows("id = ?", new String[]{String.valueOf(id)});
    }

    public void AddtoFavorite(MusicDB music) {
        ContentValues values = new ContentValues();
        values.put("id", music.id);
        values.put("title", music.title);
        values.put("speed", music.speed);
        values.put("best", music.best);
        values.put("stars", music.stars);
        values.put("fave", music.fave);
        // A plain insert, not a replace: if the id is already present, the primary key rejects the
        // row, insert returns -1 and the existing row is kept.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void RemoveFav(MusicDB music) {
        // Only the id of the given MusicDB is used; deleting an id that has no row changes
        // nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(music.getId())});
    }

    private List<MusicDB> rows(String selection, String[] args) {
        List<MusicDB> list = new ArrayList<>();
        // Ordered by id; try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                // Columns are read by position, so this relies on the column order of the CREATE
                // TABLE statement: id, title, speed, best, stars, fave.
                list.add(new MusicDB(c.getInt(0), c.getString(1), c.getFloat(2), c.getInt(3), c.getInt(4), c.getString(5)));
            }
        }
        return list;
    }
}
