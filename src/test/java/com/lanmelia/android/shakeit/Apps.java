package com.lanmelia.android.shakeit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.lanmelia.android.shakeit.wear.Message;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests: starts the phone and watch apps in one process as a launcher would,
 * runs the main looper, and plays the other devices and the watch's sensor.
 */
final class Apps {
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final List<GoogleApiClient> devices = new ArrayList<>();
    private long sensorTime = 1_000_000_000L;
    private int sample;

    Apps() {
        // Animation frames come only when a test lets the clock run, so that endless animations
        // don't move the clock on while the looper idles.
        ShadowChoreographer.setPaused(true);
    }

    MobileMainActivity phone() {
        return start(MobileMainActivity.class);
    }

    /** The watch app, on a device with a linear-acceleration sensor. */
    WearMainActivity watch() {
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        }
        return start(WearMainActivity.class);
    }

    ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not started: " + activity);
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        running.add(controller);
        until(() -> controller.get().findViewById(R.id.screen_container).getVisibility() == View.VISIBLE);
        return controller.get();
    }

    /** A connected device of the data layer on which no app of this project runs. */
    GoogleApiClient device() {
        GoogleApiClient client = new GoogleApiClient.Builder(context()).addApi(Wearable.API).build();
        client.connect();
        devices.add(client);
        idle();
        return client;
    }

    /** The messages sent to a device, on any path. */
    static List<MessageEvent> inbox(GoogleApiClient device) {
        List<MessageEvent> inbox = new ArrayList<>();
        Wearable.MessageApi.addListener(device, inbox::add);
        return inbox;
    }

    static Message last(List<MessageEvent> inbox, String path) {
        for (int i = inbox.size() - 1; i >= 0; i--) {
            if (inbox.get(i).getPath().equals(path)) {
                return Message.fromBytes(inbox.get(i).getData());
            }
        }
        return null;
    }

    /** The class of the earliest activity start that the host was asked for and not yet read. */
    static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static void putScore(GoogleApiClient device, int score) {
        PutDataMapRequest request = PutDataMapRequest.create("/shared/score");
        request.getDataMap().putInt("score", score);
        request.getDataMap().putLong("datetime", 1L);
        Wearable.DataApi.putDataItem(device, request.asPutDataRequest());
        idle();
    }

    /** Waits, in real time, until both apps have seen the other in front (its 500 ms ping). */
    static void bothInFront(MobileMainActivity phone, WearMainActivity watch) {
        until(() -> phone.loading && watch.loading);
    }

    /** Feeds the watch's sensor one swing after another until its count reaches shakes. */
    void shake(WearMainActivity watch, int shakes) {
        float[] pattern = {15f, 0f, -15f, 0f};
        for (int i = 0; i < 1000 && watch.shakeDetector.count < shakes; i++) {
            sensor(watch, pattern[sample++ % pattern.length]);
        }
        advance(100);
    }

    /** One reading of the watch's sensor, 20 ms after the one before, along x. */
    void sensor(WearMainActivity watch, float x) {
        SensorManager sensors = (SensorManager) watch.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        sensorTime += 20_000_000L;
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x, 0f, 0f}).setTimestamp(sensorTime).build());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper through one animation frame. */
    static void idle() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** Lets the main looper's clock run on by millis, frame by frame. */
    static void advance(long millis) {
        for (long frame = 0; frame < millis; frame += 16) {
            idle();
        }
    }

    /** Runs the main looper in real time until the condition holds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Ends every app and device, and game sign-in. */
    void close() {
        for (ActivityController<? extends Activity> controller : running) {
            Activity activity = controller.get();
            if (!activity.isDestroyed()) {
                // Each step lets what is queued for the app reach it first.
                idle();
                controller.pause();
                idle();
                controller.stop();
                idle();
                controller.destroy();
            }
        }
        for (GoogleApiClient device : devices) {
            device.disconnect();
        }
        Games.signedIn = false;
        idle();
    }
}
