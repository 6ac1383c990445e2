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
        this.controller.SendTrack(211);
    }

    @Override
    public final void onFsEnd()
    {
        this.controller.SendTrack(212);
    }

    @Override
    public final void onFsOpenLadingPage()
    {
        this.controller.SendTrack(214);
    }

    @Override
    public final void onFsShow()
    {
        this.controller.SendTrack(216);
    }
}
