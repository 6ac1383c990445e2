/*
 * Downloads the QQ share thumbnail on a worker thread, guarded by a 7000 ms timer whose
 * QqLoadThumbTimeoutTask reports a failure if no bitmap has been stored by then. On success the
 * bitmap is put into the adapter's mBitmap, saved as qq_share_temp.jpg, and the share continues
 * through QqDoShareImageRunnable on the adapter's handler. The loader and the timer task
 * coordinate through two things: the shared mBitmap field, and whether TimerTask.cancel still
 * succeeds.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.ads.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

final class QqLoadThumbRunnable implements Runnable {
    final QqFriendSdkAdapter adapter;
    String thumbUrl = "";
    int timeoutMillis = 0;

    public QqLoadThumbRunnable(QqFriendSdkAdapter qqSdkAdapter, String thumbUrl) {
        this.adapter = qqSdkAdapter;
        this.thumbUrl = thumbUrl;
        timeoutMillis = 7000;
        // Clearing mBitmap is required because the timeout task treats null as "not loaded yet". A
        // bitmap left from an earlier share would hide a timeout.
        adapter.mBitmap = null;
    }

    @Override
    public final void run() {
        // An empty url skips the download and reports a failure.
        if (!TextUtils.isEmpty(this.thumbUrl)) {
            try {
                // The timer is started before the connection opens, so the 7000 ms cover
                // connecting, reading and decoding together.
                TimerTask task = new QqLoadThumbTimeoutTask(this);
                // 创建一个timer
                Timer timer = new Timer();
                // 超时后执行TimerTask任务
                timer.schedule(task, this.timeoutMillis);
                URL thumUrl = new URL(this.thumbUrl);
                InputStream iStream = thumUrl.openStream();
                BitmapDrawable thumb = (BitmapDrawable) BitmapDrawable
                        .createFromStream(iStream, "followImage.png");
                iStream.close();
                // createFromStream yields null when the data cannot be decoded. The timer and task
                // are cancelled before reporting so that a pending timeout does not send a second
                // failure.
                if (thumb == null) {
                    adapter.mBitmap = null;
                    timer.cancel();
                    task.cancel();
                    Log.e("QFLoadThumb", "No Thumb url");
                    adapter.handler.post(adapter.new Fail("图片读取错误"));

                    adapter.sendShareFinish(false, adapter.snsType + "", "read image fail");
                } else {
                    // Drawable to Bitmap; a task that can no longer be cancelled has already
                    // reported the timeout.
                    timer.cancel();
                    if (!task.cancel()) {
                        return;
                    }
                    // mBitmap is set only after this path has won the cancel, so the timeout task
                    // can no longer see it as null and report.
                    adapter.mBitmap = thumb.getBitmap();
                    // 保存到本地
                    adapter.savePicToLocal(adapter.mBitmap, "qq_share_temp.jpg");
                    // The share step runs on the handler's thread rather than on this download
                    // thread.
                    adapter.handler.post(new QqDoShareImageRunnable(this));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.addErrorLog("QFLoadThumb No Thumbnail");
            adapter.handler.post(adapter.new Fail("图片读取错误"));
            adapter.sendShareFinish(false, adapter.snsType + "", "read image fail");
        }

    }


}
