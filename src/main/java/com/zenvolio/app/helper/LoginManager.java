/*
 * Keeps the logged-in user in memory and as JSON in the login_user preferences. getLoginUser loads
 * it from the file once; setLoginUser updates both places, so reads after it see the new user.
 */
package com.zenvolio.app.helper;

import com.zenvolio.android.JsonUtil;
import com.zenvolio.android.Preferences;
import com.zenvolio.app.AppContext;
import com.zenvolio.app.entity.LoginUserEntity;
import com.zenvolio.util.StringUtil;

/**
 * 登录的用户，保存在login_user中
 */
public final class LoginManager {

	private static Preferences store = null;
	private static LoginUserEntity loginUser = null;

	private static Preferences getStore() {
		if (store == null) {
			store = new Preferences(AppContext.getInstance(), "login_user");
		}
		return store;
	}

	public static boolean isLoggedIn() {
		return getLoginUser() != null;
	}

	public static LoginUserEntity getLoginUser() {
		// The value is cached after the first load; while logged out it stays null, so each call
		// reads the file again.
		if (loginUser == null) {
			String json = getStore().getString("LOGIN_USER");
			if (!StringUtil.isEmpty(json)) {
				loginUser = JsonUtil.fromJson(json, LoginUserEntity.class);
			}
		}
		return loginUser;
	}

	/** 为null时注销 */
	public static void setLoginUser(LoginUserEntity user) {
		loginUser = user;
		// Null stores a null string, which removes LOGIN_USER and logs the user out.
		getStore().putString("LOGIN_USER", user == null ? null : JsonUtil.toJson(user));
	}

	public static void putSessionData(String key, String value) {
		// Session values share the login_user file with LOGIN_USER.
		getStore().putString(key, value);
	}
}
