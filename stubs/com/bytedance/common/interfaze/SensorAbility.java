package com.bytedance.common.interfaze;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the push SDK common library's SensorAbility: the sensor access that a push
 * configuration hands to the SDK (PushCommonConfiguration's default only logs).
 */
public interface SensorAbility {
    boolean registerListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int rate);

    void unregisterListener(SensorManager sensorManager, SensorEventListener listener, Sensor sensor);

    Sensor getDefaultSensor(SensorManager sensorManager, int type);
}
