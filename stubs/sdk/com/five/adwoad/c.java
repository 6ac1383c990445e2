/* Stand-in for the Adwo ad SDK's banner listener (see d). */
package com.five.adwoad;

public interface c {

    void onReceiveAd(d view);

    void onFailedToReceiveAd(d view, j error);

    void onPresentScreen();

    void onDismissScreen();
}
