/*
 * On the first touch of a gesture, notifies the app, records the touch position and the time since
 * display on the controller, and opens the click URL for image creatives; it returns false,
 * reporting the event as not consumed.
 */
package com.android.omg.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.android.omg.ycm.android.ads.conListener.AdOnTouchListener;

final class ItstTouchListener implements AdOnTouchListener {
    private AdItstController controller;

    ItstTouchListener(AdItstController controller) {
        this.controller = controller;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.mControllerListener != null) {
                controller.mControllerListener.onClickItst();
            }
            // Stored as "x,y" text, e.g. "120.0,45.5"; dts is milliseconds since beginShowTime,
            // e.g. shown at 1000 and touched at 3500 gives "2500".
            controller.pst = event.getX() + "," + event.getY();
            controller.dts = String.valueOf(System.currentTimeMillis() - controller.beginShowTime);
            // Only img creatives open the click URL from this listener; other types open nothing
            // here.
            if (controller.mAdMaterial.getcType().equalsIgnoreCase("img")) {
                controller.onClickItst(controller.mData.getClickUrl());
            }
        }
        return false;
    }
}
