/*
 * show builds a grid-and-cancel dialog on the calling thread, passes the current orientation to
 * the callback and enables the orientation watcher. It then loads the config and the item list
 * through ResourceLoadTask on a new background thread. refreshShareItems replaces items, showItems
 * draws them, and relayout sets the column count from the current configuration. Dismissal clears
 * active and disables the watcher. Selecting a platform dismisses the dialog before calling the
 * listener.
 */
package com.ixrilix.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixrilix.android.ads.listener.OnPlatformListener;
import com.ixrilix.android.ads.util.ShareConfig;
import com.ixrilix.android.ads.util.ShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框：取分享平台的配置和图标后列出平台(竖屏3列，横屏5列)，选中的平台交给监听
 */
public class ShareDialog {

	final Context context;
	int iconSize;
	List items;
	GridView shareView;
	final Handler handler = new ShowMessageHandler(this);
	/**
	 * True from show until dismissal; the dismiss listener resets it.
	 */
	boolean active = false;
	Dialog popupDialog;
	/**
	 * Stays -1 until handleOrientationChange records an orientation.
	 */
	int lastOrientation = -1;
	private final OnPlatformListener listener;
	private final OrientationWatcher orientationWatcher;
	private final ShareCallback orientationCallback = new ControllerCallback(this);

	public ShareDialog(Context context, OnPlatformListener listener) {
		this.context = context;
		this.listener = listener;
		// Icon size of 48 dp in pixels; at density 2.0 this is 96.
		this.iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
		// Built in the constructor, so it exists before show enables it.
		this.orientationWatcher = new OrientationWatcher(this, context);
	}

	/** 显示对话框，在后台取平台 */
	public void show() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		shareView = new GridView(context);
		root.addView(shareView);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new DismissClickListener(this));
		root.addView(cancel);
		popupDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
		popupDialog.setTitle("分享到");
		popupDialog.setContentView(root);
		popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				active = false;
				// Pairs with the enable call in show.
				orientationWatcher.disable();
			}
		});
		active = true;
		orientationCallback.onCallback(context.getResources().getConfiguration().orientation);
		orientationWatcher.enable();
		popupDialog.show();
		// Network work runs off the calling thread. ShareConfig.load is synchronized, so
		// overlapping dialogs do not fetch in parallel.
		new Thread() {
			@Override
			public void run() {
				ShareConfig.load(context);
				new ResourceLoadTask(ShareDialog.this, ShareConfig.getItems()).run();
			}
		}.start();
	}

	/** 列出平台 */
	void showItems() {
		// Touches the GridView, so it must run on the UI thread after items has been set.
		shareView.setAdapter(new ShareItemAdapter(this, items));
	}

	/** 按屏幕方向排列 */
	void relayout() {
		// Landscape gets 5 columns; portrait and any other orientation get 3.
		shareView.setNumColumns(
				context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 3);
	}

	void onItemSelected(int id) {
		// The dialog is closed before the listener starts sharing.
		popupDialog.dismiss();
		listener.OnPlatformSelected(id);
	}

	/** 有图标的平台按配置中的顺序排列 */
	static void refreshShareItems(ShareDialog dialog, List loaded, List all) {
		List<ShareItem> ordered = new ArrayList<ShareItem>();
		for (Object item : all) {
			// contains compares instances, so loaded must hold the same objects as all. The result
			// keeps the config order.
			if (loaded.contains(item)) {
				ordered.add((ShareItem) item);
			}
		}
		dialog.items = ordered;
	}

	static void updateShareView(final ShareDialog dialog, final GridView view) {
		// Posted to the view so relayout runs on the UI thread.
		view.post(new Runnable() {
			@Override
			public void run() {
				dialog.relayout();
			}
		});
	}

	static void handleOrientationChange(ShareDialog dialog, int orientation) {
		// The value is recorded, but relayout reads the current configuration, not this argument.
		dialog.lastOrientation = orientation;
		dialog.relayout();
	}
}
