package com.ixrilix.android.share.adapter.sdk;

import com.ixrilix.android.share.ui.LoadTimer;

/**
 * Shows a toast-style message on the mail adapter's activity; must run on the handler's thread.
 */
final class MailToastRunnable implements Runnable {

    final MailAdapter adapter;
    String message;

    public MailToastRunnable(MailAdapter adatper,
                             String msg) {
        this.adapter = adatper;
        this.message = msg;
    }

    @Override
    public final void run() {
        LoadTimer.showMessage(this.message, adapter.acticity, 0, false);
    }


}
