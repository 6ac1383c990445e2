/*
 * Passes the close event of the AdItstController's ad to the app's listener and does nothing when
 * no listener is set.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdItstLaunchListener;

final class ItstLaunchListenerImpl implements AdItstLaunchListener {
    private AdItstController controller;

    ItstLaunchListenerImpl(AdItstController controller) {
        this.controller = controller;
    }

    public final void itstClose() {
        if(this.controller.mControllerListener !=null){
        	this.controller.mControllerListener.onCloseItst();
        }
    }
}
