/*
 * Captures the window below the status bar as a bitmap, stores it in the media store and offers it
 * to a share chooser. It calls removeCurrentScreenshot before inserting the new image, then
 * appends the new image's URL string to activity.screenshots.
 */
package com.lanmelia.android.shakeit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

final class ShareScreenshotRunnable implements Runnable {
    final MobileMainActivity activity;

    ShareScreenshotRunnable(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Activity host = activity;
        final View v1 = host.getWindow().getDecorView();
        v1.setDrawingCacheEnabled(true);
        v1.buildDrawingCache();
        // The drawing cache holds the whole decor view, status bar area included.
        Bitmap bm = v1.getDrawingCache();
        Rect frame = new Rect();
        host.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status bar height.
        int statusBarHeight = frame.top;
        // Crops that strip off the top, e.g. a 1080x1920 display with a 75 px bar gives a
        // 1080x1845 bitmap starting at y 75.
        Bitmap screenshot = Bitmap.createBitmap(bm, 0, statusBarHeight, host.getWindowManager().getDefaultDisplay().getWidth(), host.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        // The cropped copy already exists, so the cache can be freed.
        v1.destroyDrawingCache();

        activity.removeCurrentScreenshot();
        // insertImage returns the stored image's URL as a string, which is kept for later removal.
        final String saveUrl = MediaStore.Images.Media.insertImage(activity.getContentResolver(), screenshot, "shake_it_well", null);
        activity.screenshots.add(saveUrl);

        Uri uri = Uri.parse(saveUrl);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser start as a separate task.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/png");
        activity.startActivity(Intent.createChooser(sharingIntent, "Send email using"));
    }
}
