package com.android.omg.ycm.android.ads.views;

import android.media.MediaPlayer;

final class VideoBufferingListener2 implements MediaPlayer.OnBufferingUpdateListener {

	/**
	 * Buffering progress is ignored.
	 */
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
