/*
 * Forwards each banner event callback to BannerController.reportEvent with the number in its
 * method name, e.g. onEvent35 reports 35. Codes pass through unchanged, and nothing is checked or
 * buffered, so each callback reports at once.
 */
package com.ixrilix.android.ads.jsbridge;

import com.ixrilix.android.ads.callback.OnBannerEventListener;

/**
 * 事件回调
 */
final class BannerEventListener implements OnBannerEventListener {
	/**
	 * Every callback uses this reference without a check, so it must be non-null before any event
	 * fires.
	 */
	final BannerController banner;
	
	BannerEventListener(
		final BannerController banner) {
		this.banner = banner;
	}

    @Override
    public final void onEvent33() {
        banner.reportEvent(33);
    }

    @Override
    public final void onEvent34() {
        banner.reportEvent(34);
    }

    @Override
    public final void onEvent35() {
        banner.reportEvent(35);
    }

    @Override
    public final void onEvent36() {
        banner.reportEvent(36);
    }

    @Override
    public final void onEvent37() {
        banner.reportEvent(37);
    }

    @Override
    public final void onEvent38() {
        banner.reportEvent(38);
    }

    @Override
    public final void onEvent39() {
        banner.reportEvent(39);
    }

    /**
     * Declared between 39 and 40, but it still sends its own code, 42; method order has no effect
     * on which code is reported.
     */
    @Override
    public final void onEvent42() {
        banner.reportEvent(42);
    }

    @Override
    public final void onEvent40() {
        banner.reportEvent(40);
    }

    @Override
    public final void onEvent41() {
        banner.reportEvent(41);
    }

    @Override
    public final void onEvent97() {
        banner.reportEvent(97);
    }

    @Override
    public final void onEvent98() {
        banner.reportEvent(98);
    }

    @Override
    public final void onEvent99() {
        banner.reportEvent(99);
    }

    @Override
    public final void onEvent100() {
        banner.reportEvent(100);
    }

}
