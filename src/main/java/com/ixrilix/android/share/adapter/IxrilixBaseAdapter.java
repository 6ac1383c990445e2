/*
 * Base for platform adapters. It stores the activity and the info map, picks a local image
 * directory, and ends a share in two places: a main-thread post that hides the waiting dialog, and
 * a call to ShareManager's listener. Subclasses implement startShare and call sendShareFinish when
 * a share ends.
 */
package com.ixrilix.android.share.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.ixrilix.android.share.ShareManager;
import com.ixrilix.android.share.listener.IxrilixSnsShareListener;
import com.ixrilix.android.share.ui.LoadTimer;
import com.ixrilix.android.share.util.BitmapUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 分享平台的适配器：分享的内容(snsInfoMap：AppKey、SNSID、type、title、text、url、clickurl、thumbnail)，
 * 结果交给ShareManager的监听
 */
public abstract class IxrilixBaseAdapter {

	public Activity activity;
	public HashMap<String, String> snsInfoMap;
	/**
	 * Bound to the main looper so posts from worker threads reach the UI.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/** 平台的id，作为结果的代码 */
	public int snsType;
	/** 分享的图片保存的目录(平台的应用从这里读取) */
	protected final String LocalImgPath;

	@SuppressWarnings("unchecked")
	public IxrilixBaseAdapter(Activity activity, HashMap snsInfoMap) {
		this.activity = activity;
		this.snsInfoMap = snsInfoMap;
		File dir = activity.getExternalFilesDir(null);
		// Falls back to internal files when external storage is unavailable. The trailing slash
		// lets a file name be appended directly.
		LocalImgPath = (dir == null ? activity.getFilesDir() : dir).getPath() + "/";
	}

	public abstract void startShare();

	/** 分享结束：关闭等待框，通知监听 */
	public void sendShareFinish(boolean success, String code, String message) {
		// Only the hiding is posted; the listener runs on the current thread, which may be a
		// worker.
		handler.post(new Runnable() {
			@Override
			public void run() {
				LoadTimer.hide();
			}
		});
		IxrilixSnsShareListener listener = ShareManager.getInstance().getCallback();
		if (listener != null) {
			listener.shareFinish(success, code, message);
		}
	}

	/** 分享的文字：没有时为空，去掉首尾的空白 */
	public void checkSnsText() {
		String text = snsInfoMap.get("text");
		// Writes back into snsInfoMap, which is the caller's map, so the caller sees the trimmed
		// text.
		snsInfoMap.put("text", text == null ? "" : text.trim());
	}

	/** 保存到LocalImgPath中的fileName */
	public void savePicToLocal(Bitmap bitmap, String fileName) {
		BitmapUtil.saveToFile(bitmap, LocalImgPath, fileName);
	}

	/** 显示失败的提示 */
	public class Fail implements Runnable {
		private final String message;

		public Fail(String message) {
			this.message = message;
		}

		@Override
		public void run() {
			LoadTimer.showMessage(message, activity, 0, false);
		}
	}
}
