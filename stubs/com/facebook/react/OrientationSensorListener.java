/* Stand-in for React Native (engine): posts the device angle (message 1008, arg1) to its handler. */
package com.facebook.react;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class OrientationSensorListener implements SensorEventListener {
    private final Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0], y = -event.values[1];
        int angle = (int) Math.round(Math.toDegrees(Math.atan2(-y, x)));
        angle = (90 - angle + 360) % 360;
        handler.obtainMessage(1008, angle, 0).sendToTarget();
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }
}
