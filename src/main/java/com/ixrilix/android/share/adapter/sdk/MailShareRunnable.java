package com.ixrilix.android.share.adapter.sdk;

final class MailShareRunnable implements Runnable {

	final MailAdapter mailAdapter;

	MailShareRunnable(MailAdapter mailAdapter) {
		this.mailAdapter = mailAdapter;
	}

	@Override
    public final void run() {
		this.mailAdapter.doMail();
	}
}
