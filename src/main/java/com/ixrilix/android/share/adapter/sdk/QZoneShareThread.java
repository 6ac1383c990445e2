/*
 * Worker thread that asks the QZone adapter for its share bundle and passes it, with the adapter's
 * listener, to the QQ SDK's shareToQzone.
 */
package com.ixrilix.android.share.adapter.sdk;

import android.os.Bundle;

final class QZoneShareThread extends Thread {


    final QZoneSdkAdapter adapter;

    QZoneShareThread(QZoneSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {

        Bundle params = adapter.getQZoneParams();
        // A null bundle means no parameters were built, so nothing is shared and this thread
        // reports no result.
        if (params != null) {
            adapter.mQQShare.shareToQzone(adapter.activity, params, adapter.mListener);
        }

    }
}
