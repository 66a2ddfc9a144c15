/*
 * Checks how the phone app signs in to the games service and sends scores to the top-shakers
 * leaderboard. Each test builds its apps through a shared Apps fixture, which close() releases
 * afterwards. When a test needs sign-in to succeed, it sets Games.signedIn before the phone is
 * created. The tests drive and check the sign-in helper by reading or setting its public fields
 * directly. A submitted score is read back from the best_score extra of a leaderboard intent.
 */
package com.lanmelia.android.shakeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.a.a.a.a;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The tests compare this id with the leaderboard_id extra of the started leaderboard intent.
     */
    private static final String LEADERBOARD = "CgkIshakeit_top_shakers";

    private final Apps apps = new Apps();

    @After
    public void close() {
        apps.close();
    }

    @Test
    public void theLeaderboardSignedOutStartsASignInThatIsRefused() {
        MobileMainActivity phone = apps.phone();
        // Seeding a count of 2 lets the test see the click reset it to 0, as a sign-in the user
        // asked for.
        SharedPreferences helperPrefs = phone.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE);
        helperPrefs.edit().putInt("KEY_SIGN_IN_CANCELLATIONS", 2).commit();

        phone.findViewById(R.id.leaderboard_button).performClick();
        assertEquals(0, helperPrefs.getInt("KEY_SIGN_IN_CANCELLATIONS", -1));
        // The connect is still pending at this point, so the flag is up; it drops only after the
        // main looper runs the posted connection.
        assertTrue(phone.gameHelper.b);
        Apps.idle();

        // Once the looper runs, the refused sign-in clears the flag and leaves the helper signed
        // out. No activity is launched and the game screen stays visible.
        assertFalse(phone.gameHelper.b);
        assertFalse(phone.gameHelper.b());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.screen_container).getVisibility());
    }

    @Test
    public void theLeaderboardSignedInOpensTheTopShakers() {
        Games.signedIn = true;
        MobileMainActivity phone = apps.phone();

        phone.findViewById(R.id.leaderboard_button).performClick();

        // A signed-in click starts the leaderboard for a result, so it must be read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(LEADERBOARD, started.intent.getStringExtra("leaderboard_id"));
    }

    @Test
    public void aScoreSavedWhileSignedOutIsSubmittedOnSignIn() {
        // A score of 12 left in DataSaver by a signed-out game must be sent when the phone signs
        // in at start.
        saver(Apps.context()).edit().putInt("score", 12).commit();
        Games.signedIn = true;
        MobileMainActivity phone = apps.phone();

        // The value -1 would mean that no best score was submitted.
        assertEquals(12, Games.Leaderboards.getLeaderboardIntent(phone.gameHelper.a(), LEADERBOARD)
                .getLongExtra("best_score", -1));
    }

    @Test
    public void aGameFinishedSignedInIsSubmittedAndNotSaved() {
        Games.signedIn = true;
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);

        // Four shakes on the watch go into a game started on the phone. Advancing 10.5 s runs past
        // the ten-second game, so the game ends.
        GameTest.play(phone);
        apps.shake(watch, 4);
        Apps.advance(10_500);

        assertEquals(4, Games.Leaderboards.getLeaderboardIntent(phone.gameHelper.a(), LEADERBOARD)
                .getLongExtra("best_score", -1));
        // A successful submission must leave no score behind for a later sign-in to resend.
        assertFalse(saver(phone).contains("score"));
    }

    @Test
    public void eachStartConnectsTheGamesClientAndEachStopDisconnectsIt() {
        Games.signedIn = true;
        MobileMainActivity phone = apps.phone();
        assertTrue(phone.gameHelper.k.isConnected());

        // The disconnect on stop takes effect at once. The connect on start is posted, so idle
        // must run before the client reads as connected.
        apps.controller(phone).pause().stop();
        assertFalse(phone.gameHelper.k.isConnected());
        apps.controller(phone).restart().resume();
        Apps.idle();
        assertTrue(phone.gameHelper.k.isConnected());
    }

    @Test
    public void aResolutionResultRetriesCountsACancelOrGivesUp() {
        MobileMainActivity phone = apps.phone();
        a helper = phone.gameHelper;
        assertFalse(helper.m);

        // 9001 is the resolution request code. While the connecting flag is down, RESULT_OK must
        // not start a connect.
        helper.b = false;
        phone.onActivityResult(9001, Activity.RESULT_OK, null);
        assertFalse(helper.k.isConnecting());

        // With the flag up, RESULT_OK connects again. Idle lets that posted connect finish before
        // the next case.
        helper.b = true;
        phone.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(helper.k.isConnecting());
        Apps.idle();

        // A cancel marks the user as having cancelled, stops connecting and raises the stored
        // count from 0 to 1.
        helper.b = true;
        phone.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertTrue(helper.d);
        assertFalse(helper.b);
        assertEquals(1, phone.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE)
                .getInt("KEY_SIGN_IN_CANCELLATIONS", 0));

        // Any other code, here 10002, makes the helper give up. It records a reason and turns off
        // both automatic connect and connecting. The flags are raised first so the test can see
        // them cleared.
        helper.b = true;
        helper.m = true;
        helper.o = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
        helper.p = null;
        phone.onActivityResult(9001, 10002, null);
        assertNotNull(helper.p);
        assertFalse(helper.m);
        assertFalse(helper.b);
    }

    /**
     * This is the prefs file where a score waits while the user is signed out.
     */
    private static SharedPreferences saver(Context context) {
        return context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE);
    }
}
