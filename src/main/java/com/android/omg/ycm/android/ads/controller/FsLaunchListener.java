/*
 * Relays full-screen ad lifecycle events to the controller: finishing notifies the controller
 * listener, and opening or leaving the landing page pauses or resumes the dialog's timer before
 * telling the listener. Each step is skipped when its target is null.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdFsLaunchListener;

/**
 * 广告展示类监听类
 */
final class FsLaunchListener implements AdFsLaunchListener
{
    /**
     * 广告展示类指针
     */
    private AdFsController controller = null;

    /**
     * 广告展示类监听类
     * 
     * @param controller
     *            view
     */
    FsLaunchListener(AdFsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void fsFinish()
    {
        if (this.controller.mControllerListener != null)
        {
            this.controller.mControllerListener.onFinishFullScreenAd();
        }
    }

    @Override
    public final void fsLandingPageParse()
    {
        if (this.controller.dialog != null)
        {
            // Pausing before notifying means the timer is already stopped when
            // onStartFullScreenLandPage runs; fsLandingPageResume restarts it in the same order.
            this.controller.dialog.parseTimer();
        }
        if (this.controller.mControllerListener != null)
        {
            this.controller.mControllerListener.onStartFullScreenLandPage();
        }
    }

    @Override
    public final void fsLandingPageResume()
    {
        if (this.controller.dialog != null)
        {
            this.controller.dialog.resumeTimer();
        }
        if (this.controller.mControllerListener != null)
        {
            this.controller.mControllerListener.onEndFullScreenLandpage();
        }
    }
}
