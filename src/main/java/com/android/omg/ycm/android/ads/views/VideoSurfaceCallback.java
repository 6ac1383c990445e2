/*
 * Surface callback that starts the player when its surface is created. When the surface is
 * destroyed during playback, it saves the position to mSeek and stops playback.
 */
package com.android.omg.ycm.android.ads.views;

import android.view.SurfaceHolder;

/**
 * 监听surface
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private AdVideoDialogPlayer player;

    VideoSurfaceCallback(AdVideoDialogPlayer player) {
        this.player = player;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Starts only when the player is not already playing, so a recreated surface does not
        // restart a running player.
        if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying())
            player.play(holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            player.mSeek = player.mediaPlayer.getCurrentPosition();
            player.mediaPlayer.stop();
        }
    }
}
