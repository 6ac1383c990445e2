/*
 * Stores failed statistics as rows of a SQLite table and returns them for resending. Callers must
 * call open() before save, rows or delete, and call close() afterwards. The handle lives in one
 * field, so an instance holds at most one open database. Every value is saved as text through
 * String.valueOf and read back as strings, with the autoincrement id first.
 */
package com.android.omg.controller.count;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送失败的统计，保存在omg_count.db中，取到配置后由CallCountTask重新发送。
 * 一行：aid, nid, type, adtype, cn, show(展示), success(请求成功), click(点击), fail(请求失败)
 */
final class CountBackup {

	/**
	 * The order matters: save() maps row[i] to COLUMNS[i], and rows() reads the columns in this
	 * same order after id.
	 */
	private static final String[] COLUMNS = { "aid", "nid", "type", "adtype", "cn", "show", "success", "click", "fail" };

	private SQLiteDatabase db = null;

	final void open(Context context) {
		// The schema is created on first open at version 1. onUpgrade is empty, so a change of
		// version leaves the existing table as it is.
		db = new SQLiteOpenHelper(context, "omg_count.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				database.execSQL("create table t_count(id integer primary key autoincrement, aid text, nid text,"
						+ " type integer, adtype integer, cn text, show integer, success integer, click integer, fail integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	/** 保存一行，9列依次为COLUMNS */
	final void save(Object[] row) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			// A null element is stored as the string "null". The array needs at least nine
			// elements or indexing throws.
			values.put(COLUMNS[i], String.valueOf(row[i]));
		}
		db.insert("t_count", null, values);
	}

	/** 全部保存的行：id, 然后9列 */
	final List<String[]> rows() {
		List<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = db.rawQuery("select id, aid, nid, type, adtype, cn, show, success, click, fail from t_count", null);
		try {
			while (cursor.moveToNext()) {
				// Ten slots hold the id followed by the nine COLUMNS values.
				String[] row = new String[10];
				for (int i = 0; i < row.length; i++) {
					row[i] = cursor.getString(i);
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	final void delete(String id) {
		// Deletes by the id string that rows() returned; an id that no longer exists deletes
		// nothing.
		db.delete("t_count", "id=?", new String[] { id });
	}

	final void close() {
		// A second call does nothing because the field is cleared after closing.
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
