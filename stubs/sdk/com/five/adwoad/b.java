/*
 * Stand-in for the Adwo ad SDK's full-screen ad (interstitial, mode 0, or splash, mode 1); an ad
 * service is not rebuilt. Loading delivers for a non-empty key and fails for an empty one; showing
 * puts a plain dialog on screen that a touch closes, and a splash closes itself after 3 seconds.
 */
package com.five.adwoad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class b {

    private final Activity activity;
    private final String key;
    private final l listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte mode;
    private Dialog dialog;

    public b(Activity activity, String key, boolean testMode, l listener) {
        this.activity = activity;
        this.key = key;
        this.listener = listener;
    }

    public void a(byte mode) {
        this.mode = mode;
    }

    /** Prepares the request. */
    public void a() {
    }

    /** Loads the ad. */
    public void b() {
        handler.post(() -> {
            if (key == null || key.length() == 0) {
                listener.onFailedToReceiveAd(new j(1));
            } else {
                listener.onReceiveAd();
                listener.onLoadAdComplete();
            }
        });
    }

    /** Shows the loaded ad. */
    public void c() {
        TextView text = new TextView(activity);
        text.setText("Adwo " + key);
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        text.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (dialog != null) {
                dialog = null;
                listener.onAdDismiss();
            }
        });
        dialog.show();
        if (mode == 1) {
            handler.postDelayed(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }, 3000);
        }
    }

    /** Releases the ad without a callback. */
    public void d() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
