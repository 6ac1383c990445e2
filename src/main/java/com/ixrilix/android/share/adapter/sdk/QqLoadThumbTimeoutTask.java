/*
 * Timeout side of QqLoadThumbRunnable. When the 7000 ms delay ends and the QQ adapter's mBitmap is
 * still null, it logs, posts a Fail toast to the handler, and sends a failed share result for the
 * adapter's snsType.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.util.Log;

import java.util.TimerTask;

final class QqLoadThumbTimeoutTask extends TimerTask {


    final QqLoadThumbRunnable loader;

    QqLoadThumbTimeoutTask(QqLoadThumbRunnable loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // A non-null mBitmap means the loader already finished, so the task does nothing.
        if (loader.adapter.mBitmap == null) {
            Log.e("LoadThumb", "TIME OUT");
            loader.adapter.handler.post(loader.adapter.new Fail("图片读取错误"));
            loader.adapter.sendShareFinish(false, loader.adapter.snsType + "", "read image fail");
        }
    }
}
