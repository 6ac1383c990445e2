/*
 * Proximity listener that turns each distance reading into a level, 1 at 3 or less and 0 above 3.
 * It then pushes the deviceproximity script with that level.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ProximitySensorListener implements SensorEventListener {
    private AdWebView webView;

    ProximitySensorListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Locks on the shared proximity object so the value, the level and the script call happen
        // together.
        synchronized (webView.proximityObject) {
            webView.proximity_value = event.values[0];
            if (webView.proximity_value <= 3) {
                webView.proximityLevel = 1;
            } else {
                webView.proximityLevel = 0;
            }
            webView.loadSensorJS(webView.proximitySensorSupport, String.format(webView.deviceproximityJs, webView.proximityLevel));
        }
    }
}
