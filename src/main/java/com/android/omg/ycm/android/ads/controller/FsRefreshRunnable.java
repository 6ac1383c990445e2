/*
 * A scheduled task that fetches a full-screen ad only while the controller's isRun flag is set;
 * once that flag is cleared, a pending run does nothing.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.base.RunContent;

/**
 * 全屏广告请求任务
 */
final class FsRefreshRunnable implements RunContent
{
    /**
     * 广告展示类指针
     */
    private AdFsController controller = null;

    /**
     * @param controller 广告展示类指针
     */
    FsRefreshRunnable(AdFsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        if (this.controller.isRun)
        {
            this.controller.fetchAd();
        }
    }

}
