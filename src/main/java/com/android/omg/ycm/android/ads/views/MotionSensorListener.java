/*
 * Linear acceleration listener that writes each reading into the web view's shared array. It then
 * pushes the devicemotion script, combined with the latest accelerometer and gyroscope values kept
 * by the other sensor listeners.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MotionSensorListener implements SensorEventListener {

    private AdWebView webView;

    MotionSensorListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Stored as raw sensor values with no unit change, unlike the gyroscope listener, which
        // converts its readings to degrees.
        webView.linear_acceleration_values[0] = event.values[0];
        webView.linear_acceleration_values[1] = event.values[1];
        webView.linear_acceleration_values[2] = event.values[2];
        webView.loadSensorJS(webView.motionSensorSupport, String.format(
                webView.devicemotionJs,
                webView.linear_acceleration_values[0],
                webView.linear_acceleration_values[1],
                webView.linear_acceleration_values[2],
                webView.accelerometer_values[0], webView.accelerometer_values[1],
                webView.accelerometer_values[2], webView.gyroscope_values[1],
                webView.gyroscope_values[2], webView.gyroscope_values[0]));
    }
}
