/*
 * Video ad callbacks for the app: receive and receive failure, playback start, finish and failure,
 * and click.
 */
package com.android.omg.ycm.android.ads.conListener;

public abstract interface AdVideoControllerListener {
	public abstract void onVideoReceived();

	public abstract void onVideoFailedToReceiveAd();

	public abstract void onPlayVideoAd();

	public abstract void onFinishVideo();

	public abstract void onFailedToPlayVideoAd();

	public abstract void onClickVideo();
}
