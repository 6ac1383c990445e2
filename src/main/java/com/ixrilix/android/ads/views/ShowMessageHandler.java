/*
 * Handles the ShareDialog's message code 1 by showing its items, but only while the dialog's
 * active flag is set; other codes are ignored.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ShowMessageHandler extends Handler {
    final ShareDialog shareDialog;

    ShowMessageHandler(ShareDialog dialog) {
        this.shareDialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:

                if (shareDialog.active) {
                    shareDialog.showItems();
                }
                break;
        }
    }
}
