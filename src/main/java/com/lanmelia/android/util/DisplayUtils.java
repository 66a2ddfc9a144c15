/*
 * Static display helpers that read the shared appContext, which this class never sets.
 */
package com.lanmelia.android.util;

import android.content.Context;
import android.util.TypedValue;

import java.lang.reflect.Field;

/**
 * Display helpers: dp to pixel conversion and status bar height.
 */
public final class DisplayUtils {
    public static float dpToPx(int dp) {
        // Before appContext is set, the dp value is returned unchanged, e.g. 25 gives 25.0.
        if (appContext == null)
            return (float) dp;
        // Scales by screen density, e.g. 12 dp at density 2.0 gives 24 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, appContext.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height resource id by reflection. Any failure,
        // including a null appContext, is printed, and 0 is returned.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            return appContext.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * volatile makes values written on one thread visible to all others.
     */
    public volatile static int screenWidth, screenHeight, statusBarHeight;
    public volatile static Context appContext;
}
