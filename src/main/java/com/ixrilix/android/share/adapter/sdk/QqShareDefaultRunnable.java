/*
 * Builds the default QQ share bundle from the content captured at construction and passes it to
 * shareToQQ with the adapter's activity and listener. Each instance therefore always shares the
 * same content.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

final class QqShareDefaultRunnable implements Runnable {


    final QqFriendSdkAdapter adapter;
    private final String content;

    QqShareDefaultRunnable(QqFriendSdkAdapter adapter,
                           String content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public final void run() {
        Bundle params = adapter.getDefaultParams(content);
        adapter.mQQShare.shareToQQ(adapter.activity, params, adapter.mListener);
    }


}
