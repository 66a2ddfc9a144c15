/*
 * Checks what the phone and watch show at start once a best score has been synced. It also checks
 * that the watch connects again after a sign-in resolution fails to launch. Apps builds the apps
 * and the paired device, and close() releases them after each test. text() reads a TextView and is
 * also used by WatchTest.
 */
package com.lanmelia.android.shakeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Apps apps = new Apps();

    @After
    public void close() {
        apps.close();
    }

    @Test
    public void phoneShowsTheGameScreenWithTheBestScoreOnceSynced() {
        // The score of 37 is put through the device before the phone starts, so the score plate
        // must show that synced value.
        Apps.putScore(apps.device(), 37);
        MobileMainActivity phone = apps.phone();

        for (int id : new int[] {R.id.rate_button, R.id.share_button, R.id.more_button,
                R.id.play_button, R.id.leaderboard_button, R.id.score_plate}) {
            assertTrue(phone.findViewById(id).isShown());
        }
        assertEquals("37", text(phone, R.id.best_score_text));
    }

    @Test
    public void watchShowsTheIdleScreenWithTheBestScoreOnceSynced() {
        Apps.putScore(apps.device(), 37);
        WearMainActivity watch = apps.watch();

        assertTrue(watch.findViewById(R.id.play_button).isShown());
        assertTrue(watch.findViewById(R.id.phone_button).isShown());
        assertEquals("37", text(watch, R.id.score_text));
    }

    @Test
    public void aFailureWhoseResolutionCannotStartLetsTheNextStartReconnect() {
        WearMainActivity watch = apps.watch();
        // Making the activity refuse intent senders forces the resolution launch to throw.
        shadowOf(watch).setThrowIntentSenderException(true);
        // Disconnecting first means the next start has to connect again.
        watch.apiClient.disconnect();
        watch.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                PendingIntent.getActivity(watch, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
        Apps.idle();

        apps.controller(watch).pause().stop().restart().resume();
        Apps.idle();
        // The screen shows only once the watch connects. This checks that the failed launch did
        // not block the next start's connect.
        Apps.until(() -> watch.findViewById(R.id.screen_container).isShown());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
