/*
 * Orientation listener that, on each angle change, reads the screen orientation from the
 * configuration. It notifies the player only when this differs from the player's last recorded
 * orientation.
 */
package com.android.omg.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 监听方向变化
 */
final class VideoOrientationListener extends OrientationEventListener {
    private AdVideoDialogPlayer player;

    VideoOrientationListener(AdVideoDialogPlayer player, Context context) {
        super(context);
        this.player = player;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // The raw angle argument is ignored, so tilts that leave the configuration unchanged cause
        // no call.
        int newOrientation = player.mContext.getResources().getConfiguration().orientation;
        if (newOrientation != player.lastOrientation) {
            synchronized (this) {
                player.lastOrientation = newOrientation;
                player.onOrientationChange(newOrientation);
            }

        }
    }
}
