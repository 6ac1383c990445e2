/*
 * Timer callback for the mail share. It acts only if the mail adapter still has no bitmap when it
 * fires: it logs the timeout, posts a toast with a fixed message to the mail adapter's handler,
 * and reports a failed share with code "7".
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.ads.util.LogUtil;

import java.util.TimerTask;

final class MailTimeoutTask extends TimerTask {

    final ShareAdapterBase adapter;

    MailTimeoutTask(ShareAdapterBase sa) {
        this.adapter = sa;
    }

    @Override
    public final void run() {
        // A non-null bitmap means the image arrived in time, so nothing is reported.
        if (adapter.mailAdapter.mBitmap == null) {
            LogUtil.addErrorLog("ReadPictrueFromWeb TIME OUT");
            ((MailAdapter) adapter.mailAdapter).handler.post(
                    new MailToastRunnable(adapter.mailAdapter, "网络超时"));
            adapter.mailAdapter.sendShareFinish(false, "7", "read image fail");
        }
    }
}
