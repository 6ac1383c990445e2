/*
 * Timeout side of WxLoadThumbRunnable. When the 10000 ms delay ends and the friend adapter's
 * mBitmap is still null, it logs, posts a Fail toast to the handler, and sends a failed share
 * result for the adapter's snsType.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.util.Log;

import java.util.TimerTask;

final class WxLoadThumbTimeoutTask extends TimerTask {


    final WxLoadThumbRunnable loader;

    WxLoadThumbTimeoutTask(WxLoadThumbRunnable loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {

        // Once the loader has stored a bitmap the task stays silent, even if it was not cancelled
        // in time.
        if (loader.adapter.mBitmap == null) {
            Log.e("LoadThumb", "TIME OUT");
            loader.adapter.handler.post(loader.adapter.new Fail("读取图片超时"));
            loader.adapter.sendShareFinish(false, loader.adapter.snsType + "", "read image fail");
        }
    }
}
