/*
 * Stand-in for the Adwo ad SDK's banner view (obfuscated names as the adapters call them); an ad
 * service is not rebuilt. Once a listener is set it delivers a plain text banner for a non-empty
 * key and fails for an empty one, on the UI thread.
 */
package com.five.adwoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class d extends RelativeLayout {

    private final String key;

    public d(Activity activity, String key, boolean testMode) {
        super(activity);
        this.key = key;
    }

    /** SDK set-up. */
    public static void c() {
    }

    /** Banner set-up. */
    public static void d() {
    }

    /** Sets the listener and requests the banner. */
    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (key == null || key.length() == 0) {
                listener.onFailedToReceiveAd(this, new j(1));
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Adwo " + key);
            addView(text, new LayoutParams(320, 50));
            listener.onReceiveAd(this);
        });
    }
}
