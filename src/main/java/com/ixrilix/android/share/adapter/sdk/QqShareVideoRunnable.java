package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

/**
 * Shares a video link to QQ; the url is captured at construction and turned into parameters at run
 * time.
 */
final class QqShareVideoRunnable implements Runnable {


    final QqFriendSdkAdapter adapter;
    private final String url;

    QqShareVideoRunnable(QqFriendSdkAdapter qQFriendSdkAdapter,
                         String url) {
        this.adapter = qQFriendSdkAdapter;
        this.url = url;

    }

    @Override
    public final void run() {
        Bundle params = adapter.getVideoParams(url);
        adapter.mQQShare.shareToQQ(adapter.acticity, params, adapter.mListener);
    }
}
