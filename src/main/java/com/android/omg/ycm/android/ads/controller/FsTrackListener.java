/*
 * Maps each full-screen tracking callback to a numeric code for the controller's track method: 211
 * for custom close, 212 for end, 214 for opening the landing page and 216 for show.
 */
package com.android.omg.ycm.android.ads.controller;

import com.android.omg.ycm.android.ads.conListener.AdFsTrackListener;

/**
 * 全屏广告监测监听类
 */
final class FsTrackListener implements AdFsTrackListener
{
    /**
     * 广告展示类指针
     */
    private AdFsController controller = null;

    /**
     * @param controller
     *            广告展示类指针
     */
    FsTrackListener(AdFsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onFsCustomClose()
    {
        this.controller.track(211);
    }

    @Override
    public final void onFsEnd()
    {
        this.controller.track(212);
    }

    @Override
    public final void onFsOpenLadingPage()
    {
        this.controller.track(214);
    }

    @Override
    public final void onFsShow()
    {
        this.controller.track(216);
    }
}
