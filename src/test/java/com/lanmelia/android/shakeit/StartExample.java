/*
 * Brings up the phone and watch activities side by side and runs the main looper until both show
 * their game screen. For each screen it then prints the visible texts and writes a PNG of the
 * window. show() draws the whole decor view into a bitmap of its laid-out size, and printTexts()
 * walks the view tree depth first. Both activities are paused, stopped and destroyed at the end.
 */
package com.lanmelia.android.shakeit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: plays the host's part for both apps in one process, as a launcher would, then prints
 * what each screen shows and saves a picture of it under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws IOException {
        ActivityController<MobileMainActivity> phone = Robolectric.buildActivity(MobileMainActivity.class).setup();
        ActivityController<WearMainActivity> watch = Robolectric.buildActivity(WearMainActivity.class).setup();
        // The screens appear only after posted work runs, so the looper is idled until both are
        // visible. If either screen never appears, this loop does not end.
        while (phone.get().findViewById(R.id.screen_container).getVisibility() != View.VISIBLE
                || watch.get().findViewById(R.id.screen_container).getVisibility() != View.VISIBLE) {
            ShadowLooper.idleMainLooper();
        }
        show("phone", phone.get());
        show("watch", watch.get());
        phone.pause().stop().destroy();
        watch.pause().stop().destroy();
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " screen:");
        printTexts(root);
        // NATIVE graphics mode lets the view draw real pixels. createBitmap needs the decor view
        // to have a non-zero laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target/ folder must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // A hidden or fully transparent view is skipped together with its whole subtree, so only
        // text a user could see is printed.
        if (!view.isShown() || view.getAlpha() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
