/*
 * Forwards each callback's integer to ShareDialog.handleOrientationChange for the dialog it was
 * built with.
 */
package com.ixrilix.android.ads.views;

final class ControllerCallback implements ShareCallback {
    final ShareDialog shareDialog;

    ControllerCallback(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onCallback(int i) {
        ShareDialog.handleOrientationChange(shareDialog, i);
    }
}
