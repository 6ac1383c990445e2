/*
 * Polling thread that sends message 1 to the adapter's progress handler about once a second. It
 * does this while the adapter's progressRunning flag stays true, playback is not paused and the
 * player is playing. Clearing progressRunning ends the loop, and any exception other than an
 * interruption during sleep ends the thread without a log.
 */
package com.android.omg.adp.adapters;

import android.os.Message;

/**
 * 进度处理线程，进度更新
 */
public final class ProgressThread extends Thread {

	private PublicCustomInterstitialAdapter adapter;
	
	public ProgressThread(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		try {
			while (adapter.progressRunning) {
				if (!adapter.paused && adapter.videoPlayer.isPlaying()) {
					try {
						Message msg = new Message();
						msg.what = 1;
						adapter.progressHandler.sendMessage(msg);
						// The one-second sleep follows each message, so updates are spaced about a
						// second apart during playback.
						sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
