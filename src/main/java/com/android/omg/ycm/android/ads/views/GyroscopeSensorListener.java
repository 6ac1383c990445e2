/*
 * Gyroscope listener that stores each rotation-rate reading in the web view's shared gyroscope
 * array, converted to degrees per second. It then pushes a devicemotion script built from the
 * latest linear acceleration, accelerometer and gyroscope values.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class GyroscopeSensorListener implements SensorEventListener {
    private AdWebView webView;

    GyroscopeSensorListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // convert the unit of rotation to degree/s
        webView.gyroscope_values[0] = (float) Math.toDegrees(event.values[0]);
        webView.gyroscope_values[1] = (float) Math.toDegrees(event.values[1]);
        webView.gyroscope_values[2] = (float) Math.toDegrees(event.values[2]);
        // The gyroscope indices go in as 1, 2, 0, the same order the motion and orientation
        // listeners use for this template.
        webView.loadSensorJS(webView.motionSensorSupport, String.format(
                webView.devicemotionJs, webView.linear_acceleration_values[0],
                webView.linear_acceleration_values[1],
                webView.linear_acceleration_values[2],
                webView.accelerometer_values[0], webView.accelerometer_values[1],
                webView.accelerometer_values[2], webView.gyroscope_values[1],
                webView.gyroscope_values[2], webView.gyroscope_values[0]));
    }
}
