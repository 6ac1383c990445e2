/*
 * Close button listener that dismisses the video dialog player, but only while it is showing, so
 * extra clicks do nothing.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.View;

/**
 * 关闭按钮点击监听
 *
 */
final class VideoCloseClickListener implements View.OnClickListener {
    private AdVideoDialogPlayer player;

    VideoCloseClickListener(AdVideoDialogPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        if (player.isShowing())
            player.dismiss();
    }
}
