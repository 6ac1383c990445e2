/*
 * Rebuilds a NotifyEntity from one t_notify row for queryPage. Columns are looked up by name
 * rather than position, so the query must return every one of them, as queryPage's * row query
 * does.
 */
package com.zenvolio.app.notify;

import android.database.Cursor;

import com.zenvolio.app.entity.NotifyEntity;

final class NotifyEntityMapper implements RowMapper {
	
	@Override
	public final Object mapRow(Cursor cursor) {
		NotifyEntity entity = new NotifyEntity();
		entity.id = cursor.getInt(cursor.getColumnIndex("id"));
		entity.type = cursor.getInt(cursor.getColumnIndex("type"));
		entity.refertype = cursor.getInt(cursor.getColumnIndex("refertype"));
		entity.referid = cursor.getInt(cursor.getColumnIndex("referid"));
		entity.referext = cursor.getString(cursor.getColumnIndex("referext"));
		entity.title = cursor.getString(cursor.getColumnIndex("title"));
		entity.content = cursor.getString(cursor.getColumnIndex("content"));
		entity.createtime = cursor.getString(cursor.getColumnIndex("createtime"));
		entity.isread = cursor.getInt(cursor.getColumnIndex("isread"));
		return entity;
	}
}
