/*
 * Forwards each pressure reading to the ad web view: the first sensor value is stored, formatted
 * into the view's pressure script template, and passed with its support flag to loadSensorJS.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class PressureSensorListener implements SensorEventListener {
	
	private AdWebView webView;
	
	PressureSensorListener(AdWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		webView.pressure_value = event.values[0];
		webView.loadSensorJS(webView.atmPressureSensorSupport,
				String.format(webView.atmpressureJs, webView.pressure_value));
	}

}
