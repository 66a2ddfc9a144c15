package com.lanmelia.android.shakeit.wear;

/**
 * Hears each shake that a {@link ShakeDetector} counts.
 */
public interface ShakeListener {
    void onShake();
}
