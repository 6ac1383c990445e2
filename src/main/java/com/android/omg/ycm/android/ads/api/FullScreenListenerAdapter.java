/*
 * Bridges AdFsControllerListener events to the AdFsListener currently set on the AdFullScreen.
 * Each callback checks the listener for null at the time of the event and then calls the matching
 * method. Two callbacks change names along the way: onFsFailedToReceiveAd and onFsReceived become
 * onFailedToReceiveFullScreenAd and onReceiveFullScreenAd.
 */
package com.android.omg.ycm.android.ads.api;

import com.android.omg.ycm.android.ads.conListener.AdFsControllerListener;

final class FullScreenListenerAdapter implements AdFsControllerListener{
    private AdFullScreen fullScreen;
    
    FullScreenListenerAdapter(AdFullScreen ad){
        this.fullScreen = ad;
    }
    
    @Override
    public final void onClickFullScreenAd() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onClickFullScreenAd();
        }
    }

    @Override
    public final void onDisplayFullScreenAd() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onDisplayFullScreenAd();
        }
    }

    @Override
    public final void onEndFullScreenLandpage() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onEndFullScreenLandpage();
        }
    }

    @Override
    public final void onFinishFullScreenAd() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onFinishFullScreenAd();
        }
    }

    /**
     * The controller's name for a failed fetch maps to onFailedToReceiveFullScreenAd on the public
     * listener.
     */
    @Override
    public final void onFsFailedToReceiveAd() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onFailedToReceiveFullScreenAd();
        }
    }

    /**
     * The controller's name for a received ad maps to onReceiveFullScreenAd on the public
     * listener.
     */
    @Override
    public final void onFsReceived() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onReceiveFullScreenAd();
        }
    }

    @Override
    public final void onStartFullScreenLandPage() {
        if(fullScreen.mFsListener != null){
            fullScreen.mFsListener.onStartFullScreenLandPage();
        }
    }
}
