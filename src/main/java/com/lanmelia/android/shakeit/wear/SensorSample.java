package com.lanmelia.android.shakeit.wear;

import android.hardware.SensorEvent;

/**
 * One reading of the acceleration sensor: its values and its timestamp in nanoseconds.
 */
public final class SensorSample {
    public final float[] values;
    public final long timestamp;

    public SensorSample(float[] values, long timestamp) {
        this.values = values;
        this.timestamp = timestamp;
    }

    /**
     * Copies the values, since the sensor reuses the event's array.
     */
    public SensorSample(SensorEvent event) {
        this(event.values.clone(), event.timestamp);
    }
}
