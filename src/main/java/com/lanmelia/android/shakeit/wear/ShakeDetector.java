package com.lanmelia.android.shakeit.wear;

import android.hardware.Sensor;

/**
 * The state of shake counting on linear acceleration, in m/s². A swing runs from the reference
 * reading to its farthest reading, the candidate, at peak distance; the caller counts it when the
 * readings fall back from a large enough peak.
 */
public final class ShakeDetector {
    /** The least peak distance of a swing that counts. */
    public final double minPeak = 8.0;
    /** The least fall from the peak that ends a swing. */
    public final double minFall = 4.0;
    /** Readings below this magnitude are at rest. */
    public final double restThreshold = 2.0;
    public final ShakeListener listener;
    public int count;
    public SensorSample reference;
    public SensorSample candidate;
    public double peak;

    /**
     * @param listener hears each counted shake
     * @param sensor the sensor whose readings are counted
     */
    public ShakeDetector(ShakeListener listener, Sensor sensor) {
        this.listener = listener;
    }

    /**
     * The distance between two readings.
     */
    public static double difference(float[] from, float[] to) {
        return Math.sqrt(square(to[0] - from[0]) + square(to[1] - from[1]) + square(to[2] - from[2]));
    }

    public static double magnitude(float[] values) {
        return Math.sqrt(square(values[0]) + square(values[1]) + square(values[2]));
    }

    private static double square(double value) {
        return value * value;
    }
}
