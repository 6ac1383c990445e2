/* Stand-in for the Baidu ad SDK's interstitial listener (see InterstitialAd). */
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdUpdated();

    void onAdReady();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
