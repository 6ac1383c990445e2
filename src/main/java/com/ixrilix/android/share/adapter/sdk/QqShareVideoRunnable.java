/*
 * Builds a video share bundle from the URL captured at construction through the adapter's
 * getVideoParams, then passes it to shareToQQ with the adapter's activity and listener.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

final class QqShareVideoRunnable implements Runnable {


    final QqFriendSdkAdapter adapter;
    private final String url;

    QqShareVideoRunnable(QqFriendSdkAdapter adapter,
                         String url) {
        this.adapter = adapter;
        this.url = url;

    }

    @Override
    public final void run() {
        Bundle params = adapter.getVideoParams(url);
        adapter.mQQShare.shareToQQ(adapter.activity, params, adapter.mListener);
    }
}
