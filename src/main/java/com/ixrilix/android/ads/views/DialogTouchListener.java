/*
 * Passes touches on an AdDialog view to its touchHandler. When no handler is set it returns false
 * and leaves the event unconsumed.
 */
package com.ixrilix.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class DialogTouchListener implements View.OnTouchListener {
    final AdDialog dialog;

    DialogTouchListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return dialog.touchHandler != null ? dialog.touchHandler.handleTouch(view, motionevent) : false;
    }
}
