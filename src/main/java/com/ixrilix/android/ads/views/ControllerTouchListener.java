/*
 * Delegates touches on a ControllerDialog view to its touchHandler and returns that result.
 * Without a handler it returns false, leaving the event to the view.
 */
package com.ixrilix.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener {
    final ControllerDialog dialog;

    ControllerTouchListener(ControllerDialog controllerdialog) {
        this.dialog = controllerdialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
       if(dialog.touchHandler!=null)
		return  dialog.touchHandler.handleTouch(view, motionevent);
    	return false;
    }
}
