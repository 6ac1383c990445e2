/*
 * Bridges AdVideoControllerListener events to the AdVideoListener on the given AdVideo, checking
 * for a listener at each event. Most methods keep their names, but the fetch-failure and received
 * callbacks are renamed for the public interface.
 */
package com.android.omg.ycm.android.ads.api;

import com.android.omg.ycm.android.ads.conListener.AdVideoControllerListener;

final class VideoListenerAdapter implements AdVideoControllerListener{
    private AdVideo video;
    
    VideoListenerAdapter(AdVideo ad){
       this.video = ad;
    }
    
    @Override
    public final void onClickVideo() {
        if(video.mVideoListener != null){
            video.mVideoListener.onClickVideo();
        }
    }

    @Override
    public final void onFailedToPlayVideoAd() {
        if(video.mVideoListener != null){
            video.mVideoListener.onFailedToPlayVideoAd();
        }
    }

    @Override
    public final void onFinishVideo() {
        if(video.mVideoListener != null){
            video.mVideoListener.onFinishVideo();
        }
    }

    @Override
    public final void onPlayVideoAd() {
        if(video.mVideoListener != null){
            video.mVideoListener.onPlayVideoAd();
        }
    }

    /**
     * The controller's onVideoFailedToReceiveAd becomes onFailedToReceiveVideoAd on the public
     * listener.
     */
    @Override
    public final void onVideoFailedToReceiveAd() {
        if(video.mVideoListener != null){
            video.mVideoListener.onFailedToReceiveVideoAd();
        }
    }

    /**
     * The controller's onVideoReceived becomes onReceiveVideoAd on the public listener.
     */
    @Override
    public final void onVideoReceived() {
        if(video.mVideoListener != null){
            video.mVideoListener.onReceiveVideoAd();
        }
    }
}
