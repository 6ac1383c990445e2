package com.ixrilix.android.share.adapter.sdk;

final class MailShareRunnable implements Runnable {

	final MailAdapter mailAdapter;

	private MailShareRunnable(MailAdapter mailAdapter2) {
		this.mailAdapter = mailAdapter2;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	MailShareRunnable(MailAdapter mailAdapter2, byte b) {
		this(mailAdapter2);
	}

	@Override
    public final void run() {
		this.mailAdapter.doMail();
	}
}
