package com.ixrilix.android.share.adapter.sdk;

import com.tencent.tauth.IUiListener;

/**
 * Holds the adapter so QQ callbacks can reach it; each result is reported through sendShareFinish.
 */
final class QqUiListener implements IUiListener {

    final QqFriendSdkAdapter adapter;

    QqUiListener(QqFriendSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(Object response) {
        adapter.sendShareFinish(true, adapter.snsType + "", "");
    }

    @Override
    public void onError(Object error) {
        adapter.sendShareFinish(false, adapter.snsType + "", String.valueOf(error));
    }

    @Override
    public void onCancel() {
        adapter.sendShareFinish(false, adapter.snsType + "", "cancel");
    }
}
