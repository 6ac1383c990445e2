/*
 * Asks the QQ adapter for its image share bundle and passes it to shareToQQ with the adapter's
 * activity and listener.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

final class QqShareImageRunnable implements Runnable {

    final QqFriendSdkAdapter adapter;

    QqShareImageRunnable(QqFriendSdkAdapter qqSdkAdapter) {
        adapter = qqSdkAdapter;
    }

    @Override
    public final void run() {
        Bundle params = adapter.getImageParams();
        adapter.mQQShare.shareToQQ(adapter.activity, params, adapter.mListener);
    }
}
