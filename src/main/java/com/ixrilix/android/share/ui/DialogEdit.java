/*
 * Builds its layout in code: an EditText holding the content, a hidden ImageView, a list of
 * appendable items and a share button. The constructor picks the image path. No URL marks the
 * picture as loaded, a non-network URL posts LoadFailTask, and a network URL runs ImageLoadTask on
 * a single-thread executor. picLoaded and shareWhenLoaded hold the load state and a pending share
 * for those tasks to read.
 */
package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分享前的编辑框：可以修改的文字、图片的预览(点击看大图)、可以加入文字的条目和分享按钮。
 * 有图片时先加载，加载完成前点击分享则在加载完成后自动分享
 */
public class DialogEdit extends Dialog {

	float touchDownX;
	float touchDownY;
	Dialog imageDialog;
	Bitmap loadedBitmap;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single worker thread, so image loads run one at a time off the main thread.
	 */
	final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * This is the caller's map, so the text written by prepareShare is visible to the caller.
	 */
	final HashMap<String, String> shareInfo;
	boolean picLoaded = false;
	boolean shareWhenLoaded = false;
	final DialogEditListener shareListener;
	private final EditText text;
	private final ImageView picture;
	private final LinearLayout itemList;

	public DialogEdit(Activity activity, HashMap<String, String> shareInfo, String content, String pictureUrl,
			DialogEditListener listener) {
		super(activity);
		this.shareInfo = shareInfo;
		this.shareListener = listener;
		// The dialog's title comes from the share info, not from the content argument.
		setTitle(shareInfo.get("title"));
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		text = new EditText(activity);
		text.setText(content);
		root.addView(text);
		picture = new ImageView(activity);
		// Stays hidden until refreshPicture has a bitmap.
		picture.setVisibility(View.GONE);
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicture();
			}
		});
		root.addView(picture);
		itemList = new LinearLayout(activity);
		itemList.setOrientation(LinearLayout.VERTICAL);
		root.addView(itemList);
		Button share = new Button(activity);
		share.setText("分享");
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is saved and the dialog closed before either branch, so a deferred
				// share sends the text as it was at the click.
				prepareShare();
				if (picLoaded) {
					shareListener.onClickShare(false, DialogEdit.this.shareInfo);
				} else {
					// Only records the request; the share happens once loading completes.
					shareWhenLoaded = true;
				}
			}
		});
		root.addView(share);
		setContentView(root);
		if (TextUtils.isEmpty(pictureUrl)) {
			picLoaded = true;
		} else if (!URLUtil.isNetworkUrl(pictureUrl)) {
			handler.post(new LoadFailTask(this, pictureUrl));
		} else {
			executor.execute(new ImageLoadTask(this, pictureUrl));
		}
	}

	/** 可以加入文字的条目(如话题)：点击时加到文字后面 */
	public void setItems(List items) {
		// Earlier items are cleared, so repeated calls replace the list instead of adding to it.
		itemList.removeAllViews();
		for (Object item : items) {
			final TextView view = new TextView(getContext());
			view.setText(String.valueOf(item));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appends the item's text after a single space.
					text.append(" " + view.getText());
				}
			});
			itemList.addView(view);
		}
	}

	/** 显示加载的图片，没有图片时隐藏预览 */
	void refreshPicture() {
		picture.setImageBitmap(loadedBitmap);
		// A null bitmap hides the preview again.
		picture.setVisibility(loadedBitmap == null ? View.GONE : View.VISIBLE);
	}

	/** 分享的文字为编辑后的文字，关闭编辑框 */
	void prepareShare() {
		shareInfo.put("text", text.getText().toString());
		// Uses dismiss, not cancel, so cancel listeners are not triggered.
		dismiss();
	}

	/** 全屏看图片，点一下关闭 */
	private void showPicture() {
		// Opened from the preview click, which can only happen once refreshPicture has made the
		// preview visible.
		DismissImageView view = new DismissImageView(this, getContext());
		view.setImageBitmap(loadedBitmap);
		imageDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		imageDialog.setContentView(view);
		imageDialog.show();
	}
}
