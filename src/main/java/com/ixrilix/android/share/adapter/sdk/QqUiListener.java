package com.ixrilix.android.share.adapter.sdk;

import com.tencent.tauth.IUiListener;

/**
 * Holds the adapter so QQ callbacks can reach it.
 */
final class QqUiListener implements IUiListener {

    final QqFriendSdkAdapter adapter;

    QqUiListener(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

}
