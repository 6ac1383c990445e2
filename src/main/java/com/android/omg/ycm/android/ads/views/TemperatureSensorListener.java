/*
 * Temperature listener that stores each Celsius reading and pushes a script with it in Fahrenheit,
 * Celsius and Kelvin.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TemperatureSensorListener implements SensorEventListener {
    private AdWebView webView;

    TemperatureSensorListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        webView.temp_value = event.values[0];
        // The arguments go in as Fahrenheit, Celsius, Kelvin; for example, 25 °C gives 77, 25 and
        // 298.15.
        webView.loadSensorJS(webView.temperatureSensorSupport, String.format(webView.temperatureJs,
                webView.temp_value * 9 / 5 + 32, webView.temp_value, webView.temp_value + 273.15));
    }
}
