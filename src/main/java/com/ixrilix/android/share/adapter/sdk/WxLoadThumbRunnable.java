/*
 * Runs on a worker thread and coordinates with WxLoadThumbTimeoutTask. Two things link them: the
 * adapter's mBitmap, which the constructor resets to null, and TimerTask.cancel, whose success
 * decides whether this loader or the timer reports the outcome. After a successful download the
 * bitmap is shrunk in place on the adapter, then the matching doShare method receives it.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.util.BitmapUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Downloads the thumbnail, preferring thumbnailUrl over imgurl, caps its size, then dispatches the
 * share by type; the timeout is 10000 ms.
 */
final class WxLoadThumbRunnable implements Runnable {


    final WXFriendSdkAdapter adapter;
    /**
     * shareType picks the branch in run: 3 goes to doShareOnlyImage, 4 to doShareStuff, 5 to
     * doShareMusic, 6 to doShareVideo, and any other value to doShareText.
     */
    int shareType = 0;
    int timeoutMillis = 0;

    public WxLoadThumbRunnable(WXFriendSdkAdapter wxFriendSdkAdapter,
                               int shareType) {
        this.adapter = wxFriendSdkAdapter;
        this.shareType = shareType;
        timeoutMillis = 10000;
        // Resetting mBitmap is needed because the timeout task reports a failure only while it is
        // null. A bitmap from an earlier share would mask a timeout.
        adapter.mBitmap = null;
    }

    @Override
    public final void run() {
        try {

            // The watchdog starts before the URL is chosen and opened, so the 10000 ms include
            // connecting, reading and decoding.
            TimerTask task = new WxLoadThumbTimeoutTask(this);
            // 创建一个timer
            Timer timer = new Timer();
            // 超时后执行TimerTask任务
            timer.schedule(task, this.timeoutMillis);

            BitmapDrawable thumb;
            String downUrl;
            // TextUtils.isEmpty treats both null and "" as empty. Example: thumbnailUrl "" and
            // imgurl set gives an imgurl download; when both are set, thumbnailUrl is used.
            if (TextUtils.isEmpty(adapter.thumbnailUrl)) {
                downUrl = adapter.imgurl;
            } else {
                downUrl = adapter.thumbnailUrl;
            }
            try {
                URL thumUrl = new URL(downUrl);
                InputStream iStream = thumUrl.openStream();
                thumb = (BitmapDrawable) BitmapDrawable
                        .createFromStream(iStream, "followImage.png");
                iStream.close();
            } catch (Exception e) {
                timer.cancel();
                task.cancel();
                Log.e("WEFriend:", "load pictrue bit err:" + e);
                adapter.handler.post(adapter.new Fail("读取图片失败"));
                adapter.sendShareFinish(false, adapter.snsType + "", "read image fail");
                return;
            }
            // A null drawable means the stream was read but could not be decoded. The timer is
            // cancelled first so that a pending timeout does not send a second failure.
            if (thumb == null) {

                timer.cancel();
                task.cancel();
                Log.e("WEFriend:", "load pictrue bit is null");
                adapter.handler.post(adapter.new Fail("读取图片超时"));
                adapter.sendShareFinish(false, adapter.snsType + "", "read image fail");
            } else {
                // A task that can no longer be cancelled has already reported the timeout.
                timer.cancel();
                if (!task.cancel()) {
                    return;
                }
                // Drawable to Bitmap
                adapter.mBitmap = thumb.getBitmap();
                // 限制在最大值之内
                adapter.mBitmap = BitmapUtil.limitSize(adapter.activity, adapter.mBitmap, 32768L);
                // Example: shareType 5 calls doShareMusic with the resized bitmap, while 0 or 7
                // falls to doShareText, which receives no bitmap.
                switch (shareType) {
                    case 3:// 图片类型

                        adapter.doShareOnlyImage(adapter.mBitmap);
                        break;
                    case 4:// 基本卡片

                        adapter.doShareStuff(adapter.mBitmap);
                        break;

                    case 5:// 音乐类型

                        adapter.doShareMusic(adapter.mBitmap);
                        break;
                    case 6:// 视屏类型

                        adapter.doShareVideo(adapter.mBitmap);
                        break;
                    default:// 文本类型

                        adapter.doShareText();
                        break;
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
