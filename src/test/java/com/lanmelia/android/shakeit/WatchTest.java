/*
 * Plays games on the watch through the shared Apps fixture. A tap on play starts a ten-second
 * countdown, shakes come in as sensor readings, and advancing the clock ends the game. The tests
 * cover shake counting, vibration, the wake lock and the stored record under the /score handler.
 * They also cover stopping on pause and the phone button, whose state depends on whether the phone
 * app is in front. EndlessAnimator replaces ObjectAnimator's repeat handling for the one test that
 * configures it.
 */
package com.lanmelia.android.shakeit;

import static com.lanmelia.android.shakeit.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.lanmelia.android.shakeit.wear.DataSyncHandler;
import com.lanmelia.android.shakeit.wear.ScoreRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final Apps apps = new Apps();

    @After
    public void close() {
        apps.close();
    }

    @Test
    @Config(shadows = EndlessAnimator.class)
    public void aGameOnTheWatchCountsShakesForTenSecondsAndKeepsTheRecord() {
        WearMainActivity watch = apps.watch();

        watch.findViewById(R.id.play_button).performClick();
        assertTrue(watch.findViewById(R.id.shake_tips_text).isShown());
        // The countdown starts at 10.00, and a held wake lock keeps the screen on during play.
        assertEquals("10.00", text(watch, R.id.countdown_text));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        apps.shake(watch, 3);
        // This is the length of the last vibration recorded. Ending the game later records 1000
        // ms.
        assertEquals(300, shadowOf(vibrator(watch)).getMilliseconds());
        // After 2.5 s the countdown reads 7.5, so only the whole seconds are checked.
        Apps.advance(2_500);
        assertTrue(text(watch, R.id.countdown_text).startsWith("07."));
        assertEquals("3", text(watch, R.id.shake_counter_text));

        // The elapsed time now totals 9.9 s, just short of ten, so the test waits for the score
        // screen rather than checking at once.
        Apps.advance(7_400);
        Apps.until(() -> watch.findViewById(R.id.score_text).isShown());
        assertEquals("3", text(watch, R.id.score_text));
        // An alpha over one half counts as the new-record label being shown, even while it is
        // still fading.
        assertTrue(watch.findViewById(R.id.new_record_text).getAlpha() > 0.5f);
        assertEquals(1000, shadowOf(vibrator(watch)).getMilliseconds());
        assertFalse(wakeLock.isHeld());
        // The record is stored only after idle runs the pending work; the stored ScoreRecord then
        // holds 3.
        Apps.idle();
        assertEquals(3, ((ScoreRecord) scores(watch).getStoredValue()).score);
        // A restart hides the new-record label again.
        apps.controller(watch).pause().stop().restart().resume();
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.new_record_text).getVisibility());

        // A lower second game, 1 against the record of 3, shows its own score but leaves the label
        // at alpha 0.
        playAGame(watch, 1);
        assertEquals("1", text(watch, R.id.score_text));
        assertEquals(0f, watch.findViewById(R.id.new_record_text).getAlpha(), 0f);
    }

    /**
     * Lets an endless ObjectAnimator repeat endlessly, as on a device, where Robolectric's stops
     * after one repeat. It shadows ObjectAnimator, since the sandbox that tests share keeps the
     * subclass's shadow.
     */
    @Implements(ObjectAnimator.class)
    public static class EndlessAnimator extends ShadowValueAnimator {
        @RealObject
        private ValueAnimator animator;

        @Implementation
        @Override
        protected void setRepeatCount(int count) {
            // Calls ValueAnimator's own setRepeatCount, skipping ShadowValueAnimator's override,
            // so the count is kept as given.
            reflector(Repeats.class, animator).setRepeatCount(count);
        }

        @ForType(ValueAnimator.class)
        interface Repeats {
            @Direct
            void setRepeatCount(int count);
        }
    }

    @Test
    public void aTieIsNoRecordAndOnlyAHigherCountIsWritten() {
        // Another device stores 3 and disconnects before the watch starts.
        GoogleApiClient otherWatch = apps.device();
        Apps.putScore(otherWatch, 3);
        otherWatch.disconnect();
        WearMainActivity watch = apps.watch();

        // Matching the 3 is a tie, so no record label shows. The stored value afterwards holds 3.
        playAGame(watch, 3);
        assertEquals(0f, watch.findViewById(R.id.new_record_text).getAlpha(), 0f);
        ScoreRecord own = (ScoreRecord) scores(watch).getStoredValue();
        assertEquals(3, own.score);

        playAGame(watch, 2);
        assertEquals("2", text(watch, R.id.score_text));
        // A lower score writes nothing: the stored value is the same instance, not just an equal
        // one.
        assertSame(own, scores(watch).getStoredValue());
    }

    @Test
    public void aShakeFromRestOrToRestIsNotCounted() {
        WearMainActivity watch = apps.watch();
        watch.findViewById(R.id.play_button).performClick();

        // Readings carry over between calls, so each group continues the sequence before it. Only
        // the last group is expected to raise the count to 1.
        sensor(watch, 15, 0, -15, 0);
        assertEquals(0, watch.shakeDetector.count);
        sensor(watch, 1, 9, 9, 9);
        assertEquals(0, watch.shakeDetector.count);
        sensor(watch, -15, 0, 0, 0);
        assertEquals(0, watch.shakeDetector.count);
        sensor(watch, 15, 0, 0, 0);
        assertEquals(1, watch.shakeDetector.count);
    }

    @Test
    public void leavingDuringAGameStopsItAndReleasesTheScreen() {
        WearMainActivity watch = apps.watch();
        watch.findViewById(R.id.play_button).performClick();
        apps.shake(watch, 1);

        // Pausing mid-game returns to the play button, releases the wake lock and removes the
        // activity as a sensor listener.
        apps.controller(watch).pause();

        assertTrue(watch.findViewById(R.id.play_button).isShown());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        SensorManager sensors = (SensorManager) watch.getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensors).hasListener(watch));
    }

    @Test
    public void thePhoneButtonOpensThePhoneApp() {
        WearMainActivity watch = apps.watch();
        watch.findViewById(R.id.phone_button).performClick();
        // With no phone app running, a tap shows this toast and starts nothing.
        assertEquals("Phone not connected", ShadowToast.getTextOfLatestToast());

        MobileMainActivity phone = apps.phone();
        Apps.bothInFront(phone, watch);
        // Pausing takes the phone app out of the front. The watch enables its button only once it
        // learns of this, so the test waits.
        apps.controller(phone).pause();
        Apps.until(() -> watch.findViewById(R.id.phone_button).isEnabled());
        watch.findViewById(R.id.phone_button).performClick();
        Apps.idle();
        assertEquals("Starting on phone", ShadowToast.getTextOfLatestToast());
        // The phone app is started by its activity class name.
        assertEquals(MobileMainActivity.class.getName(), Apps.nextStarted());
    }

    @Test
    public void thePhoneButtonIsOffWhileThePhoneAppIsInFront() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);

        // While the phone app is in front, the button is off and the connected background replaces
        // the disconnected one.
        assertFalse(watch.findViewById(R.id.phone_button).isEnabled());
        assertEquals(View.VISIBLE, watch.findViewById(R.id.result_connected_background).getVisibility());
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.result_disconnected_background).getVisibility());
    }

    private void playAGame(WearMainActivity watch, int shakes) {
        watch.findViewById(R.id.play_button).performClick();
        apps.shake(watch, shakes);
        // 10.5 s outlasts the ten-second countdown, so each call plays exactly one full game.
        Apps.advance(10_500);
    }

    /**
     * Each value is sent as one sensor reading, in order.
     */
    private void sensor(WearMainActivity watch, float... xs) {
        for (float x : xs) {
            apps.sensor(watch, x);
        }
    }

    /**
     * The data listener keeps one handler per path, and the /score handler holds the stored
     * record.
     */
    private static DataSyncHandler scores(WearMainActivity watch) {
        return (DataSyncHandler) watch.dataListener.handlers.get("/score");
    }

    private static Vibrator vibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
