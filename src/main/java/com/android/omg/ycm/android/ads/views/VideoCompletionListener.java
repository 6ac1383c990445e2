/*
 * Completion listener that logs the event and dismisses the video dialog player as soon as
 * playback reaches the end.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.android.omg.ycm.android.ads.util.LogUtil;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    private AdVideoDialogPlayer player;

    VideoCompletionListener(AdVideoDialogPlayer player) {
        this.player = player;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        LogUtil.addLog("onCompletion");
        player.dismiss();
    }

}
