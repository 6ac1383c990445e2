/*
 * Error listener that logs each media error and dismisses the video dialog player.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.android.omg.ycm.android.ads.util.LogUtil;

/**
 * 监听错误
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private AdVideoDialogPlayer player;

    VideoErrorListener(AdVideoDialogPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.addLog("AdVideoDialogPlayer onError");
        player.dismiss();

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
