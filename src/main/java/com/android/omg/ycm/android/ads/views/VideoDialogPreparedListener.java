/*
 * Starts video playback once the media player is prepared, but only if the player reports a
 * non-zero video size.
 */
package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.android.omg.ycm.android.ads.util.LogUtil;

final class VideoDialogPreparedListener implements MediaPlayer.OnPreparedListener {

	private VideoDialog dialog;
	
	VideoDialogPreparedListener(VideoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onPrepared(MediaPlayer player) {   
	    if(dialog.mediaPlayer != null) {
			int width = dialog.mediaPlayer.getVideoWidth();
			int height = dialog.mediaPlayer.getVideoHeight();
			if (height != 0 && width != 0) {
				LogUtil.addLog("开始播放 mSeek = " + dialog.mSeek);
				
				// isSendStart limits the start event and launch callback to the first prepare, so
				// playback that restarts after the surface returns is not reported twice.
				if(dialog.mTrackListener != null && !dialog.isSendStart) {
					dialog.mTrackListener.onVideoStart();
					if(dialog.mAdVideoLaunchListener != null) {
						dialog.mAdVideoLaunchListener.videoPlay();
					}
					dialog.isSendStart = true;
				}
				
				player.start();
				// Playback resumes from the saved position; for example, 12000 ms stored when the
				// surface was destroyed is sought after start.
				if (dialog.mSeek > 0) {                                                   
					player.seekTo(dialog.mSeek);
				}
			}
		}
	}

}
