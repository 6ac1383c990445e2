/*
 * Builds the audio share bundle from the QQ adapter and hands it to the SDK's shareToQQ. The
 * adapter's activity and listener go with it, so the outcome arrives through that listener.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

final class QqShareAudioRunnable implements Runnable {


    final QqFriendSdkAdapter adapter;

    QqShareAudioRunnable(QqFriendSdkAdapter qqFriendSdkAdapter) {
        adapter = qqFriendSdkAdapter;
    }

    @Override
    public final void run() {
        Bundle params = adapter.getAudioParams();
        adapter.mQQShare.shareToQQ(adapter.activity, params, adapter.mListener);
    }
}
