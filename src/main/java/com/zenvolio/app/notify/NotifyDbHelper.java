/*
 * Opens the app's data.db at schema version 4 and runs paged queries. Each paged query first
 * counts the matching rows, then reads one page and turns each row into an object through a
 * RowMapper.
 */
package com.zenvolio.app.notify;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvolio.util.StringUtil;

public final class NotifyDbHelper extends SQLiteOpenHelper {
	private NotifyDbHelper(Context context) {
		super(context, "data.db", null, 4);
	}

	/**
	 * Builds a new helper on every call and opens a writable handle. The caller owns that handle
	 * and must close it.
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		return new NotifyDbHelper(context).getWritableDatabase();
	}

	/**
	 * Exceptions propagate to the caller, and the handle is closed in finally either way. Rows the
	 * mapper turns into null are left out, and when no row is added the page's items stay null.
	 */
	public static Page queryPage(Context context, String table,
			String sqlWhere, String[] selectArgs,
			String sort, int pageNo, int pageSize, RowMapper rowMapper) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(context);
			Page page = new Page();
			// {fields} is a placeholder filled twice: first with count(*) for the total, then with
			// * for the rows.
			StringBuilder sqlBuilder = new StringBuilder("select {fields} from "
					+ table);
			if (!StringUtil.isEmpty(sqlWhere)) {
				sqlBuilder.append(" where ");
				sqlBuilder.append(sqlWhere);
			}
			if (!StringUtil.isEmpty(sort)) {
				sqlBuilder.append(" order by ");
				sqlBuilder.append(sort);
			}
			String sql = sqlBuilder.toString().replaceAll("\\{fields\\}",
					"count(*) as count");
			Cursor cursor = db.rawQuery(sql, selectArgs);
			if (cursor.moveToFirst()) {
				int total = cursor.getInt(0);
				page.setTotal(total);
			}
			cursor.close();
			// The offset comes from a 1-based page number: pageNo 3 with pageSize 20 skips 40 rows
			// and appends limit 40,20.
			int ignoredCount = (pageNo - 1) * pageSize;
			sqlBuilder.append(" limit " + ignoredCount + "," + pageSize);
			sql = sqlBuilder.toString().replaceAll("\\{fields\\}", " * ");
			cursor = db.rawQuery(sql, selectArgs);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Object obj = rowMapper.mapRow(cursor);
				if (obj != null) {
					page.add(obj);
				}
				cursor.moveToNext();
			}
			cursor.close();
			return page;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// id is the primary key, and NotifyCounter fills it with the notification's own id.
		String sql = "create table t_notify("
				+ " id integer primary key, "
				+ " type integer not null default 0, "
				+ " userid integer not null default 0, "
				+ " refertype integer not null default 0, "
				+ " referid integer not null default 0, " + " referext text,"
				+ " title text," + " content text," + " createtime text, "
				+ " isread integer not null default 0 )";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// A version change leaves the existing t_notify table as it is.
		System.out.print("");
	}

}
