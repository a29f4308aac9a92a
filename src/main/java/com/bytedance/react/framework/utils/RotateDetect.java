/*
 * Reports screen rotation changes to a RotateDetectListener. init records the current display
 * rotation and registers an accelerometer listener built around a RotateHandler. Each message the
 * handler receives is checked against the stored orientation and rotation, and the listener is
 * called only when both have changed. destroy unregisters the sensor listener and drops the
 * activity and the listener, after which messages are ignored.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.facebook.react.OrientationSensorListener;

import java.lang.ref.WeakReference;

public class RotateDetect {

    public interface RotateDetectListener {
        void onRotateDetect(int newRotation,int prevRotation);
    }
    private Handler mChangeOrientationHandler;
    private OrientationSensorListener mOrientationSensorListener;
    private Activity mActivity;
    private RotateDetectListener mRotateDetectListener;
    private int prevRotation;
    /**
     * Starting value, so the first message goes on to the rotation check unless its arg1 is also
     * -100.
     */
    private int prevOrientation = -100;

    public void init(Activity activity, SensorManager sensorManager, RotateDetectListener listener) {
        prevRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (sensorManager != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometerSensor != null) {
                mChangeOrientationHandler = new RotateHandler(this);
                mOrientationSensorListener = new OrientationSensorListener(mChangeOrientationHandler);
                sensorManager.registerListener(mOrientationSensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        this.mRotateDetectListener = listener;
        this.mActivity = activity;
    }

    public void destroy(SensorManager sensorManager){
        if (sensorManager != null && mOrientationSensorListener != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometerSensor != null) {
                sensorManager.unregisterListener(mOrientationSensorListener, accelerometerSensor);
            }
        }
        mOrientationSensorListener = null;
        mActivity = null;
        mRotateDetectListener = null;
    }

    public static class RotateHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the detector alive; once it is collected,
         * handleMessage does nothing.
         */
        private WeakReference<RotateDetect> rotateDetectWeakReference;
        public RotateHandler(RotateDetect rotateDetect) {
            rotateDetectWeakReference = new WeakReference<>(rotateDetect);
        }

        @Override public void handleMessage(Message msg) {
            if (rotateDetectWeakReference.get() == null) {
                return;
            }
            RotateDetect detect = rotateDetectWeakReference.get();
            if (detect.mActivity == null){
                return;
            }
            // A changed arg1 alone is not enough: the display rotation must also differ from the
            // last reported one. Both stored values are updated only after the listener is called,
            // so with no listener the same change is checked again on later messages.
            if (msg.arg1 !=detect.prevOrientation){
                int currentRotation = detect.mActivity.getWindowManager().getDefaultDisplay().getRotation();
                if (currentRotation != detect.prevRotation){
                    if (detect.mRotateDetectListener != null){
                        detect.mRotateDetectListener.onRotateDetect(currentRotation,detect.prevRotation);
                        detect.prevRotation = currentRotation;
                        detect.prevOrientation = msg.arg1;
                    }
                }
            }
        }
    }
}
