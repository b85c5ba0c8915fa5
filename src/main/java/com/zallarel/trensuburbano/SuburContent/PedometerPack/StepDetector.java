package com.zallarel.trensuburbano.SuburContent.PedometerPack;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects steps in accelerometer readings and calls onStep() on its listeners. A step is one
 * swing of the acceleration's magnitude from above gravity plus half the threshold to below
 * gravity minus half of it. The threshold, in m/s2, is the sensitivity setting divided by 5, so
 * a smaller setting counts gentler steps.
 */
public class StepDetector implements SensorEventListener {
    private final List<StepListener> listeners = new ArrayList<StepListener>();
    private float threshold;
    private boolean arriba = false;

    public StepDetector(String sensitivity) {
        threshold = Float.parseFloat(sensitivity) / 5f;
    }

    public void addStepListener(StepListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float magnitud = (float) Math.sqrt(x * x + y * y + z * z);
        if (!arriba && magnitud > SensorManager.GRAVITY_EARTH + threshold / 2) {
            arriba = true;
        } else if (arriba && magnitud < SensorManager.GRAVITY_EARTH - threshold / 2) {
            arriba = false;
            for (StepListener listener : listeners)
                listener.onStep();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
