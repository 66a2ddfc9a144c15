/*
 * Copies the watch five times behind the main one, sized from the measured watchband and watchFace
 * views and fanned out by rotation and sideways shift. Nothing is laid out until the runnable has
 * run at least twice. After that, it re-posts itself every 100 ms on screenContainer until both
 * views report a nonzero size. Each run that lays out rebuilds every shadow from scratch.
 */
package com.lanmelia.android.shakeit;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmelia.android.util.DisplayUtils;

/**
 * Lay out the slave watches under master.
 * While the master plate has no size yet, retry shortly afterwards.
 */
final class LayoutShadowsRunnable implements Runnable {
    final MobileMainActivity activity;
    /**
     * Counts runs and is never reset, so every run from the second on lays out again.
     */
    private int layoutCount;

    LayoutShadowsRunnable(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MobileMainActivity.logger.flush();
        if (++layoutCount >= 2) // Only lay out from the second run on
            if (activity.watchFace.getWidth() == 0 || activity.watchFace.getHeight() == 0 ||
                    activity.watchband.getWidth() == 0 || activity.watchband.getHeight() == 0)
                activity.screenContainer.postDelayed(this, 100);
            else {
                // Left-to-right order matches the rotations and translations arrays by index:
                // watchShadowL2 gets -17 degrees and -25 dp, and watchShadowR2 gets 17 degrees and
                // 25 dp.
                FrameLayout[] shadows = {activity.watchShadowL2, activity.watchShadowL1, activity.watchShadow, activity.watchShadowR1,
                        activity.watchShadowR2};
                float[] rotations = {-17, -10, 0, 10, 17};
                float[] translations = {-25, -12, 0, 12, 25};
                // Converts each shift to pixels; before appContext is set, dpToPx returns the dp
                // value unchanged.
                for (int i = 0; i < translations.length; ++i)
                    translations[i] = DisplayUtils.dpToPx((int) translations[i]);

                for (int i = 0; i < shadows.length; ++i) {
                    FrameLayout shadow = shadows[i];
                    // Clearing first makes a repeated run replace the images instead of stacking
                    // them.
                    shadow.removeAllViews();

                    ImageView band = new ImageView(activity);
                    band.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_watchband));
                    band.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The band takes the master watchband's measured pixel size, and FIT_XY
                    // stretches the drawable to exactly that size.
                    shadow.addView(band, new FrameLayout.LayoutParams(activity.watchband.getWidth(), activity.watchband.getHeight(),
                            Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

                    ImageView content = new ImageView(activity);
                    content.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_plate_no_border));
                    content.setScaleType(ImageView.ScaleType.FIT_XY);
                    shadow.addView(content, new FrameLayout.LayoutParams(activity.watchFace.getWidth(), activity.watchFace.getHeight(),
                            Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));

                    // Integer division pivots at the container's horizontal middle, for example
                    // 1081 px wide gives 540. Pivot y is three quarters of the band height, for
                    // example 400 gives 300.
                    shadow.setPivotX(activity.screenContainer.getWidth() / 2);
                    shadow.setPivotY(activity.watchband.getHeight() * 3 / 4);
                    shadow.setRotation(rotations[i]);
                    shadow.setTranslationX(translations[i]);
                }
            }
    }
}
