/* Stand-in for the Adwo ad SDK's full-screen listener (see b). */
package com.five.adwoad;

public interface l {

    void onAdDismiss();

    void onFailedToReceiveAd(j error);

    void onLoadAdComplete();

    void onReceiveAd();
}
