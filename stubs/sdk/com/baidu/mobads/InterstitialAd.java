/*
 * Stand-in for the Baidu ad SDK's interstitial (see AdService): loading delivers a plain text ad
 * once the app's credentials are set and fails without them; showing puts it in a full-screen
 * dialog whose text is the ad (a click) and whose back key dismisses it.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class InterstitialAd {

    private static String appSid;
    private static String appSec;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity) {
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static void setAppSec(Context context, String sec) {
        appSec = sec;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (appSid == null || appSid.isEmpty() || appSec == null || appSec.isEmpty()) {
                listener.onAdFailed("no app credentials");
            } else {
                listener.onAdReady();
                listener.onAdUpdated();
            }
        });
    }

    public void showAd(Activity activity) {
        TextView text = new TextView(activity);
        text.setText("Baidu " + appSid);
        text.setTextColor(0xFFFFFFFF);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        text.setOnClickListener(v -> listener.onAdClick());
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
        listener.onAdPresent();
    }
}
