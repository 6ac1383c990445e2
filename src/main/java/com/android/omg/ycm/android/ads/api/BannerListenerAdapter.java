/*
 * Bridges AdBannerController events to the public AdBannerListener. Each callback reads the
 * AdView's current listener and passes the AdView itself as the argument.
 */
package com.android.omg.ycm.android.ads.api;

import com.android.omg.ycm.android.ads.conListener.AdBannerControllerListener;

final class BannerListenerAdapter implements AdBannerControllerListener {
    private AdView view;
    
    BannerListenerAdapter(AdView adView){
        this.view = adView;
    }
    
    @Override
    public final void onBannerFailedToReceiveAd() {
        // The listener is read at each event, so it can be set or replaced at any time. With no
        // listener the event is dropped.
        if(view.mBannerListener != null){
            view.mBannerListener.onFailedToReceiveAd(view);
        }
    }

    @Override
    public final void onBannerReceived() {
        if(view.mBannerListener != null){
            view.mBannerListener.onReceiveAd(view);
        }
    }

    @Override
    @Deprecated
    public final void onClickBanner() {
        if(view.mBannerListener != null){
            view.mBannerListener.onClickBanner(view);
        }
    }
}
