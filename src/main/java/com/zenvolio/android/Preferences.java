/*
 * Wraps one private SharedPreferences file; each write is committed synchronously before the
 * method returns.
 */
package com.zenvolio.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * SharedPreferences存储
 */
public final class Preferences {

	private final SharedPreferences preferences;

	public Preferences(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public final void putString(String key, String value) {
		// A null value removes the key, as SharedPreferences.Editor defines for putString.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * Returns null when the key is absent.
	 */
	public final String getString(String key) {
		return preferences.getString(key, null);
	}

	public final void putDate(String key, Date date) {
		// Stores the date as epoch milliseconds; a null date throws NullPointerException.
		preferences.edit().putLong(key, date.getTime()).commit();
	}
}
