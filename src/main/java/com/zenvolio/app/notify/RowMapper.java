/*
 * Maps the cursor's current row to one object; queryPage drops null results.
 */
package com.zenvolio.app.notify;

import android.database.Cursor;

public interface RowMapper {
	Object mapRow(Cursor cursor);
}
