/*
 * Keeps each user's notifications in the local t_notify table. countUnread counts rows still
 * flagged isread=0. saveAll stores a downloaded list, replacing any row that has the same id.
 * getNotifyPage reads a newest-first page through NotifyDbHelper.queryPage. Every method opens its
 * own database handle and closes it before returning, and failures are logged and turned into a
 * default result rather than thrown.
 */
package com.zenvolio.app.notify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvolio.app.helper.Logger;
import com.zenvolio.app.entity.NotifyEntity;
import com.zenvolio.app.entity.NotifyListEntity;

public final class NotifyCounter {
	
	/**
	 * Returns 0 when the query fails or returns no row.
	 */
	public static int countUnread(Context context, int userid) {
		int count = 0;
		SQLiteDatabase db = null;
		try {
			db = NotifyDbHelper.getDatabase(context);
			String sql = "select count(0) from t_notify where userid=? and isread=0";
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userid)});
			if(cursor.moveToFirst()){
				count = cursor.getInt(0);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("", e);
		}finally
		{
			if (db != null) {
				db.close();
			}
		}
		return count;
	}
	
	/**
	 * Returns null if the query throws.
	 */
	public static Page getNotifyPage(Context context, int userid, int pageNo, int pageSize) {
		Page page = null;
		try {
			// Sorting by id after createtime gives a fixed order to notifications that share the
			// same createtime.
			page = NotifyDbHelper.queryPage(context, "t_notify", "userid=?",
					new String[]{String.valueOf(userid)}, 
					"createtime desc, id desc", pageNo, pageSize, new NotifyEntityMapper());
			// This runs after the query, so rows on page 1 still carry their earlier isread
			// values. Once page 1 is read, every notification of the user is flagged read and
			// countUnread gives 0 for that user.
			if(pageNo == 1)
			{
				markAllRead(context, userid);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("", e);
		}
		return page;
	}
	
	/**
	 * Returns false for a null entity or when the insert throws.
	 */
	private static boolean saveNotify(Context context, int userId, NotifyEntity entity){
		if(entity == null)
		{
			return false;
		}
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			// Deleting by id first makes the insert act as a replace: saving the same notification
			// twice leaves one row holding the newest values. deleteById opens and closes its own
			// handle before this method opens another.
			deleteById(context, entity.id);

			db = NotifyDbHelper.getDatabase(context);
			ContentValues values = new ContentValues();
			values.put("userid", userId);
			values.put("id", entity.id);
			values.put("type", entity.type);
			values.put("refertype", entity.refertype);
			values.put("referid", entity.referid);
			values.put("referext", entity.referext);
			values.put("title", entity.title);
			values.put("content", entity.content);
			values.put("createtime", entity.createtime);
			values.put("isread", entity.isread);
			db.insert("t_notify", null, values);
			result = true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("", e);
		}finally{
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * Returns true once the loop ends even if single saves fail, because saveNotify catches its
	 * own errors. A null or empty list saves nothing and also returns true.
	 */
	public static boolean saveAll(Context context, int userid, NotifyListEntity list)
	{
		try {
			if(list != null && list.list != null && list.list.size() > 0)
			{
				for (NotifyEntity item : list.list) {
					saveNotify(context, userid, item);
				}
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("", e);
		}
		return false;
	}

	private static boolean deleteById(Context context, int id){
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = NotifyDbHelper.getDatabase(context);
			String where = "id=?";
			db.delete("t_notify", where, new String[] { String.valueOf(id) });
			result = true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("", e);
		}finally{
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * Sets isread=1 on every row of the user, whether already read or not.
	 */
	private static boolean markAllRead(Context context, int userid){
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = NotifyDbHelper.getDatabase(context);
			String sql = "update t_notify set isread=1 " +
						" where userid=?";
			db.execSQL(sql, new String[] { String.valueOf(userid) });
			result = true;
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logWithException("标记为已读通知失败", e);
		}finally{
			if (db != null) {
				db.close();
			}
		}
		return result;
	}
}
