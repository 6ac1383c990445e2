/*
 * Buffering listener for the video player whose empty body ignores every update.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

/**
 * 监听缓冲
 */
final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
