/*
 * Bridges AdItstControllerListener events to the AdInterstitialListener on the given
 * AdInterstitial. Each of the five callbacks has the same name on both sides and is forwarded only
 * when a listener is set at that moment.
 */
package com.android.omg.ycm.android.ads.api;

import com.android.omg.ycm.android.ads.conListener.AdItstControllerListener;

final class InterstitialListenerAdapter implements AdItstControllerListener {
    private AdInterstitial interstitial;
    
    InterstitialListenerAdapter(AdInterstitial ad){
        this.interstitial = ad;
    }
    @Override
    public final void onClickItst() {
        // The listener is read at each event, so it can be set or replaced after start. A null
        // listener makes the event a no-op.
        if(interstitial.mItstListener != null){
            interstitial.mItstListener.onClickItst();
        }
    }

    @Override
    public final void onCloseItst() {
        if(interstitial.mItstListener != null){
            interstitial.mItstListener.onCloseItst();
        }
    }

    @Override
    public final void onDisplayItst() {
        if(interstitial.mItstListener != null){
            interstitial.mItstListener.onDisplayItst();
        }
    }

    @Override
    public final void onFailedToReceiveItstAd() {
        if(interstitial.mItstListener != null){
            interstitial.mItstListener.onFailedToReceiveItstAd();
        }
    }

    @Override
    public final void onReceivedItstAd() {
        if(interstitial.mItstListener != null){
            interstitial.mItstListener.onReceivedItstAd();
        }
    }
}
