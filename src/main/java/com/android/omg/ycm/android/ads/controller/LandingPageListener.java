/*
 * Forwards landing-page events to the base controller: close, expand, unexpand, forward and back
 * become track codes 263, 264, 265, 266 and 267, other codes are tracked as given, bookmarks go to
 * addBookmark, and share opens a ShareDialog. The JS-init callback does nothing.
 */
package com.android.omg.ycm.android.ads.controller;

import android.app.Activity;

import com.android.omg.ycm.android.ads.listener.OnLandingPageListener;
import com.ixrilix.android.ads.views.ShareDialog;

/**
 * 落地页监听类
 */
final class LandingPageListener implements OnLandingPageListener
{
    /**
     * 广告展示类指针
     */
    private AdBaseController controller;

    /**
     * 落地页监听类
     * 
     * @param controller
     *            view
     */
    public LandingPageListener(AdBaseController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void OnBack()
    {
        this.controller.track(267);
    }

    @Override
    public final void OnClose()
    {
        this.controller.track(263);
    }

    @Override
    public final void OnExpand()
    {
        this.controller.track(264);
    }

    @Override
    public final void OnForward()
    {
        this.controller.track(266);
    }

    @Override
    public final void OnShare(final Activity ac)
    {
        // 页面的调用不在UI线程
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareDialog(ac, controller.platformListener(ac)).show();
            }
        });
    }

    @Override
    public final void OnUnExpand()
    {
        this.controller.track(265);
    }

	@Override
	public final void OnTrack(int code) {
		this.controller.track(code);
	}

	@Override
	public final void OnBookmark(String json) {
		this.controller.addBookmark(json);
	}

	@Override
	public final void OnShareJSInit() {
		
	}
}
