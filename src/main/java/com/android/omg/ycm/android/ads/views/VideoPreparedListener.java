/*
 * Prepared listener that starts playback, hides the cache view and resumes from any saved
 * position.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;
import android.view.View;

import com.android.omg.ycm.android.ads.util.LogUtil;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private AdVideoDialogPlayer player;

    VideoPreparedListener(AdVideoDialogPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (player.mediaPlayer != null) {
            int width = player.mediaPlayer.getVideoWidth();
            int height = player.mediaPlayer.getVideoHeight();
            // A zero width or height returns here, so playback never starts and the cache view
            // stays visible.
            if (height == 0 || width == 0) {
                return;
            }
            LogUtil.addLog("开始播放 mSeek = " + player.mSeek);
            mp.start();
            player.cacheView.setVisibility(View.GONE);
            // The surface callback sets mSeek when the surface is destroyed during playback; zero
            // means play from the start.
            if (player.mSeek > 0) {
                mp.seekTo(player.mSeek);
            }
        }
    }
}
