/*
 * Accelerometer listener that stores each reading and derives the device orientation from it
 * together with the stored magnetic field values. It then pushes both the devicemotion and
 * deviceorientation scripts to the web view. The orientation angles are converted to degrees, the
 * azimuth is remapped and the pitch sign is flipped before formatting.
 */
package com.android.omg.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class OrientationSensorListener implements SensorEventListener {
    private AdWebView webView;

    OrientationSensorListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        webView.accelerometer_values[0] = event.values[0];
        webView.accelerometer_values[1] = event.values[1];
        webView.accelerometer_values[2] = event.values[2];
        // The magnetic field values are read from the web view's shared array. The inclination
        // matrix argument is null because only the rotation matrix is needed.
        SensorManager.getRotationMatrix(webView.rotationMatrix, null,
                webView.accelerometer_values, webView.magnetic_field_values);
        SensorManager.getOrientation(webView.rotationMatrix, webView.orientation_values);
        webView.orientation_values[0] = (float)Math.toDegrees(webView.orientation_values[0]);
        webView.orientation_values[1] = (float)Math.toDegrees(webView.orientation_values[1]);
        webView.orientation_values[2] = (float)Math.toDegrees(webView.orientation_values[2]);
        // convert the value range to [0,360]
        if (webView.orientation_values[0] >= -180 && webView.orientation_values[0] <= -90) {
            // An azimuth from -180 to -90 maps to 90 down to 0 through |a|-90, so -120 gives 30.
            // Above -90, the formula 270-a maps -89 to 359, 0 to 270 and 180 to 90.
            webView.orientation_values[0] = Math.abs(webView.orientation_values[0]) - 90;
        } else {
            webView.orientation_values[0] = 270 - webView.orientation_values[0];
        }
        // reverse the value of Y angle
        webView.orientation_values[1] = -webView.orientation_values[1];
        webView.loadSensorJS(webView.motionSensorSupport, String.format(
                webView.devicemotionJs, webView.linear_acceleration_values[0],
                webView.linear_acceleration_values[1],
                webView.linear_acceleration_values[2],
                webView.accelerometer_values[0], webView.accelerometer_values[1],
                webView.accelerometer_values[2], webView.gyroscope_values[1],
                webView.gyroscope_values[2], webView.gyroscope_values[0]));
        webView.loadSensorJS(webView.orientationSensorSupport, String.format(
                webView.deviceorientationJs, webView.orientation_values[1],
                webView.orientation_values[2], webView.orientation_values[0]));
    }

}
