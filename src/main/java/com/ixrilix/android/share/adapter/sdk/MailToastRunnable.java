/*
 * Runnable that shows its stored message through LoadTimer.showMessage on the mail adapter's
 * activity, using 0 and false as the last two arguments. It is posted to the adapter's handler, so
 * it runs on that handler's thread.
 */
package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.LoadTimer;

final class MailToastRunnable implements Runnable {

    final MailAdapter adapter;
    String message;

    public MailToastRunnable(MailAdapter adapter,
                             String msg) {
        this.adapter = adapter;
        this.message = msg;
    }

    @Override
    public final void run() {
        LoadTimer.showMessage(this.message, adapter.activity, 0, false);
    }


}
