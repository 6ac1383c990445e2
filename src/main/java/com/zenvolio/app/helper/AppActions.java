/*
 * Opens the app's pages and the system share sheet from any Context. Methods that must reset or
 * reuse pages set Intent flags; openSayDetail can pass the note as JSON so the detail page has
 * data before its request ends.
 */
package com.zenvolio.app.helper;

import android.content.Context;
import android.content.Intent;

import com.zenvolio.android.JsonUtil;
import com.zenvolio.app.entity.SayEntity;
import com.zenvolio.app.ui.DrawerActivity;
import com.zenvolio.app.ui.LoginActivity;
import com.zenvolio.app.ui.MainActivity;
import com.zenvolio.app.ui.NotifyActivity;
import com.zenvolio.app.ui.RegisterActivity;
import com.zenvolio.app.ui.SayAddActivity;
import com.zenvolio.app.ui.SayDetailActivity;

/**
 * 页面跳转和分享
 */
public final class AppActions {

	/** 未登录的首页，清除之前的页面 */
	public static void openMain(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK with CLEAR_TASK drops every page in the task before MainActivity starts, and
		// also allows a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/** 表白列表，isFresh为true时刷新列表 */
	public static void openHome(Context context, boolean isFresh) {
		Intent intent = new Intent(context, DrawerActivity.class);
		intent.putExtra("isfresh", isFresh);
		// CLEAR_TOP with SINGLE_TOP closes pages above an open DrawerActivity and gives it this
		// intent, isfresh included, instead of a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/** 登录，已打开的登录页回到前面 */
	public static void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// Same flags, so an open login page comes back to the front rather than being stacked
		// again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void openRegister(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	public static void openSayAdd(Context context) {
		context.startActivity(new Intent(context, SayAddActivity.class));
	}

	/** 表白详情，withEntity为true时带上已有的数据 */
	public static void openSayDetail(Context context, int sayid, SayEntity item, boolean withEntity) {
		Intent intent = new Intent(context, SayDetailActivity.class);
		intent.putExtra("sayid", sayid);
		if (withEntity) {
			// The note is passed as a JSON string; with withEntity false, item is not used and may
			// be null.
			intent.putExtra("entity", JsonUtil.toJson(item));
		}
		context.startActivity(intent);
	}

	public static void showNotify(Context context, boolean isFresh) {
		context.startActivity(new Intent(context, NotifyActivity.class));
	}

	/** 系统分享 */
	public static void share(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser uses the title as its heading, and it is also the mail subject.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
