/*
 * On click, closes the ShareDialog's popup dialog; when popupDialog is null the click is ignored.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    DismissClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        if (shareDialog.popupDialog != null) {
            shareDialog.popupDialog.dismiss();
        }
    }
}
