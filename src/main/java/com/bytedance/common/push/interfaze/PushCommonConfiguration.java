/*
 * Supplies default push settings for a host to override: push on, custom sessions off, no frontier
 * service, an empty session id and the host frontier strategy. It also provides a sensor wrapper
 * that logs every call but never touches the SensorManager.
 */
package com.bytedance.common.push.interfaze;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.common.interfaze.SensorAbility;
import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.frontier.interfaze.FrontierPushRegister;
import com.bytedance.push.utils.PushLogger;

public abstract class PushCommonConfiguration {
    private final String tag = "IPushCommonConfiguration";

    // Fallback sensor access that only logs and does nothing.
    class DefaultSensorAbility implements SensorAbility {
        DefaultSensorAbility() {
        }

        @Override
        public boolean registerListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int i) {
            PushLogger.d(PushCommonConfiguration.this.tag, "default SensorAbility#registerListener");
            // Returning false reports the listener as not registered, since nothing is passed to
            // the manager.
            return false;
        }

        @Override
        public void unregisterListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor) {
            PushLogger.d(PushCommonConfiguration.this.tag, "default SensorAbility#unregisterListener");
        }

        @Override
        public Sensor getDefaultSensor(SensorManager sensorManager, int i) {
            PushLogger.d(PushCommonConfiguration.this.tag, "default SensorAbility#getDefaultSensor");
            // Callers receive null here and must treat the sensor as unavailable.
            return null;
        }
    }

    public boolean isCustomSessionEnabled() {
        return false;
    }

    public boolean isPushEnabled() {
        return true;
    }

    public FrontierPushRegister getFrontierService() {
        // Null means no frontier service is provided unless a subclass overrides this.
        return null;
    }

    public String getSessionId() {
        return "";
    }

    public com.bytedance.common.interfaze.SensorAbility getSensorAbility() {
        // A new fallback object is built on every call rather than cached.
        return new DefaultSensorAbility();
    }

    public FrontierStrategy getFrontierMode() {
        return FrontierStrategy.STRATEGY_USE_HOST;
    }
}
