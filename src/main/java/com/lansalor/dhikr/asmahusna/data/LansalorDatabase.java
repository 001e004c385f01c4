/*
 * Wraps one SQLiteOpenHelper that creates the lansalor table on first use and hands out a writable
 * handle. open() must run before isEmpty, the queries and the writes, because database is null
 * until then. Reads turn each row into a LansalorItem by column position. createLansalor returns
 * the item it wrote, carrying its new id. updateValue and deleteLansalor find their row by id
 * alone.
 */
package com.lansalor.dhikr.asmahusna.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The lansalor store: one SQLite table of lansalors, each with its id, title, count and limit.
 * open() may be called while the store is open, and after close() it opens it again.
 */
public class LansalorDatabase {

	private static final String DATABASE_NAME = "lansalor.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_LANSALOR = "lansalor";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_TITLE = "title";
	private static final String COLUMN_VALUE = "value";
	private static final String COLUMN_LIMIT = "count_limit";
	/**
	 * The order of this array fixes the indexes 0 to 3 that getAllLansalor reads, so reordering it
	 * would shuffle the item's fields.
	 */
	private static final String[] ALL_COLUMNS = { COLUMN_ID, COLUMN_TITLE,
			COLUMN_VALUE, COLUMN_LIMIT };

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public LansalorDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Every column but the id is TEXT NOT NULL, so the count and the limit are stored
				// as text, and a null title, value or limit makes the insert fail.
				db.execSQL("CREATE TABLE " + TABLE_LANSALOR + " (" + COLUMN_ID
						+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_TITLE
						+ " TEXT NOT NULL, " + COLUMN_VALUE + " TEXT NOT NULL, "
						+ COLUMN_LIMIT + " TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
			}
		};
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Closes the shared handle; a later open() asks the helper for a fresh writable one.
	 */
	public void close() {
		helper.close();
	}

	public boolean isEmpty() {
		return DatabaseUtils.queryNumEntries(database, TABLE_LANSALOR) == 0;
	}

	/**
	 * All lansalors, in the order they were created.
	 */
	public List<LansalorItem> getAllLansalor() {
		List<LansalorItem> items = new ArrayList<LansalorItem>();
		Cursor cursor = database.query(TABLE_LANSALOR, ALL_COLUMNS, null, null,
				null, null, COLUMN_ID);
		try {
			while (cursor.moveToNext()) {
				items.add(new LansalorItem(cursor.getLong(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	public LansalorItem createLansalor(String title, String value, String limit) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_TITLE, title);
		values.put(COLUMN_VALUE, value);
		values.put(COLUMN_LIMIT, limit);
		// insertOrThrow throws an SQLException on failure instead of returning -1, so a returned
		// item always carries the row id just assigned.
		long id = database.insertOrThrow(TABLE_LANSALOR, null, values);
		return new LansalorItem(id, title, value, limit);
	}

	public void deleteLansalor(LansalorItem item) {
		// Matches on the id alone; if that row is already gone, nothing is deleted and no error is
		// raised.
		database.delete(TABLE_LANSALOR, COLUMN_ID + " = ?",
				new String[] { String.valueOf(item.getId()) });
	}

	/**
	 * Rewrites only the count column, leaving the title and the limit unchanged.
	 */
	public void updateValue(long id, String value) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_VALUE, value);
		database.update(TABLE_LANSALOR, values, COLUMN_ID + " = ?",
				new String[] { String.valueOf(id) });
	}
}
