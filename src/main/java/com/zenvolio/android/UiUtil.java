package com.zenvolio.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvolio.util.StringUtil;

/**
 * UI帮助类
 */
public final class UiUtil {

	/**
	 * The Progress dialog.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * The Toast.
	 */
	private static Toast toast = null;

	/**
	 * Dismiss progress.
	 */
	public static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Show toast.
	 *
	 * @param ctx
	 *            上下文对象
	 * @param id
	 *            资源ID
	 */
	public static void showToast(Context ctx, int id) {
		String val = ctx.getString(id);
		displayToast(ctx, val);
	}

	/**
	 * 隐藏软键盘
	 *
	 * @param context
	 *            上下文
	 * @param view
	 *            视图
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Show toast.
	 *
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 */
	public static void showToast(Context ctx, String msg) {
		displayToast(ctx, msg);
	}

	/**
	 * 显示提示对话框
	 *
	 * @param ct
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            消息
	 */
	public static void showAlert(Context ct, String title, String message) {
		ConfirmClickListener listener = new ConfirmClickListener();
		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).show();
	}

	/**
	 * 显示确认对话框<br/>
	 * 如果选择确定则运行 <code>listener</code>，如果选择取消什么也不做
	 *
	 * @param ct
	 *            上下文
	 * @param title
	 *            标题
	 * @param message
	 *            消息
	 * @param listener
	 *            当点确定后执行的监听器
	 */
	public static void showConfirmDialog(Context ct, String title,
			String message, DialogInterface.OnClickListener listener) {
		if (listener == null) {
			listener = new DefaultClickListener();
		}
		DialogInterface.OnClickListener cancel = new CancelClickListener();
		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", cancel).show();
	}

	/**
	 * 设置视图背景<br/>
	 *
	 * @param view
	 *            视图
	 * @param drawable
	 *            Drawable.
	 */
	@TargetApi(16)
	public static void setViewBackground(View view, Drawable drawable) {
		if (view == null || drawable == null) {
			return;
		}
		// setBackground exists only from API 16 onward, so older versions use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}

	/**
	 * 自适应ListView高度
	 *
	 * @param listView
	 *            ListView
	 */
	public static void fitListViewHeight(ListView listView) {
		// The adjustment is posted so that it runs after layout, when the ListView width is known.
		listView.post(new ListViewHeightAdjuster(listView));
	}

	/**
	 * 显示进度提示对话框
	 *
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 */
	public static void showProgress(Context ctx, String msg) {
		displayProgress(ctx, null, msg);
	}

	/**
	 * 显示进度提示对话框
	 *
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 * @param title
	 *            标题
	 */
	public static void showProgress(Context ctx, String title, String msg) {
		displayProgress(ctx, title, msg);
	}

	/**
	 * 显示Toast窗口
	 *
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 */
	private static void displayToast(Context ctx, String msg) {
		// A single Toast is reused, so a new message replaces the one on screen instead of queuing
		// behind it.
		if (toast != null) {
			toast.setText(msg);
		} else {
			toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * 显示进度提示对话框
	 *
	 * @param ctx
	 *            上下文
	 * @param title
	 *            标题
	 * @param msg
	 *            消息
	 */
	private static void displayProgress(Context ctx, String title, String msg) {
		// Only one progress dialog exists at a time. An earlier one is dismissed before a new one
		// is shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (!StringUtil.isEmpty(title)) {
			progressDialog.setTitle(title);
		} else {
			progressDialog.setTitle(null);
		}
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

}
