/*
 * Turns magnetic-field sensor readings into a JavaScript call on the ad web view. Under the view's
 * magnetic lock it stores the three axis values and a coarse strength level, then formats them
 * into the view's script template.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MagneticSensorListener implements SensorEventListener {
	
	private AdWebView webView;
	
	MagneticSensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		synchronized (webView.magneticObject) {
			webView.magnetic_field_values[0] = event.values[0];
			webView.magnetic_field_values[1] = event.values[1];
			webView.magnetic_field_values[2] = event.values[2];			
			// The level buckets the truncated vector magnitude: below 150 is 1, 150–299 is 2,
			// 300–499 is 3, and 500 or more is 4; for example, axes 30, 40, 0 give 50, which is
			// level 1.
			int level = (int) Math.sqrt((webView.magnetic_field_values[0]) * (webView.magnetic_field_values[0]) + 
						(webView.magnetic_field_values[1]) * (webView.magnetic_field_values[1]) + 
						(webView.magnetic_field_values[2]) * (webView.magnetic_field_values[2]));
			if(level < 150) {
				webView.magneticLevel = 1;
			} else if (level >= 150 && level < 300){
				webView.magneticLevel = 2;
			} else if (level >= 300 && level < 500){
				webView.magneticLevel = 3;
			} else if (level >= 500) {
				webView.magneticLevel = 4;
			}
		}
		
		webView.loadSensorJS(webView.magneticSensorSupport, String.format(webView.devicemagneticfieldJs, webView.magneticLevel, webView.magnetic_field_values[0], webView.magnetic_field_values[1], webView.magnetic_field_values[2]));
	}

}
