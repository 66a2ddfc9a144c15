/*
 * Robolectric tests of whole games driven from the phone, with the phone and watch apps running in
 * one process through Apps. Each test waits in real time for the devices to see each other, then
 * presses play and moves the looper clock by fixed amounts so that timeouts and the countdown
 * fire. The phone's GameState is checked at each stage, along with its views, toasts, wake lock
 * and DataSaver preferences. The After method ends every app and device, so no state carries into
 * the next test.
 */
package com.lanmelia.android.shakeit;

import static com.lanmelia.android.shakeit.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.lanmelia.android.shakeit.wear.ScoreMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Apps apps = new Apps();

    @After
    public void close() {
        apps.close();
    }

    @Test
    public void aGameOnTheWatchEndsOnThePhoneWithTheWatchsCount() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);

        // After play, the phone waits for the first shake and shows the full 10.00 before any
        // shake.
        play(phone);
        assertEquals("Shake the watch to start", text(phone, R.id.game_info_text));
        assertEquals("10.00", text(phone, R.id.countdown_text));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // Three shakes move the phone to PlayingOnWear, and its counter follows the watch's count.
        apps.shake(watch, 3);
        assertEquals(GameState.PlayingOnWear, phone.gameState);
        assertEquals("3", text(phone, R.id.shake_counter_text));

        // 12.5 s covers the 10 s countdown plus margin. The watch's 3 becomes both the current and
        // the best score, since nothing was saved before.
        Apps.advance(12_500);
        assertEquals(GameState.Finished, phone.gameState);
        assertEquals("3", text(phone, R.id.current_score_text));
        assertEquals("3", text(phone, R.id.best_score_text));
        assertTrue(phone.findViewById(R.id.play_button).isShown());
        assertEquals(0f, phone.topButtonsContainer.getTranslationY(), 0f);
        assertFalse(wakeLock.isHeld());
        SharedPreferences saver = phone.getSharedPreferences("DataSaver", Context.MODE_PRIVATE);
        assertEquals(1, saver.getInt("gamePlayTimes", 0));
        assertEquals(3, saver.getInt("score", -1));
        assertEquals("3", text(watch, R.id.score_text));
    }

    @Test
    public void playWithoutAWatchOnlySaysToConnectOne() {
        MobileMainActivity phone = apps.phone();

        // With no watch known to the phone, play ends at Finished with a toast, and the top
        // buttons stay in place.
        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);

        assertEquals("Connect to your wear first", ShadowToast.getTextOfLatestToast());
        assertEquals(GameState.Finished, phone.gameState);
        assertTrue(phone.findViewById(R.id.play_button).isShown());
        assertEquals(0f, phone.topButtonsContainer.getTranslationY(), 0f);
    }

    @Test
    public void theOpenAppRequestGivesUpAfterFourSeconds() {
        MobileMainActivity phone = apps.phone();
        // This device takes the phone's messages but answers none, so the open request can only
        // time out.
        GoogleApiClient watchWithoutApp = apps.device();
        List<MessageEvent> inbox = Apps.inbox(watchWithoutApp);
        Apps.until(() -> phone.node != null);

        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);
        assertEquals(GameState.OpeningAppOnWear, phone.gameState);
        // The open request goes on the service path, the one the watch's listener service acts on
        // in ListenerServiceTest.
        assertTrue(Apps.last(inbox, "service") instanceof ScoreMessage);

        // 4000 ms after the request, the phone gives up with a toast and returns to Finished.
        Apps.advance(4000);
        assertEquals("Unable to open app on wear", ShadowToast.getTextOfLatestToast());
        assertEquals(GameState.Finished, phone.gameState);
    }

    @Test
    public void playOpensTheWatchAppAndStartsTheGameOnceItIsInFront() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        // Pausing the watch takes it out of front; the loading flag clearing shows the phone has
        // noticed.
        apps.controller(watch).pause();
        Apps.until(() -> !phone.loading);

        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);
        assertTrue(text(phone, R.id.game_info_text).startsWith("Opening app on wear"));
        // The phone's request starts WearMainActivity. Resuming the watch brings it back in front,
        // after which the phone starts the game.
        assertEquals(WearMainActivity.class.getName(), Apps.nextStarted());
        apps.controller(watch).resume();

        Apps.until(() -> phone.gameState == GameState.WaitingForFirstShakeOnWear);
        assertEquals("Shake!", text(watch, R.id.shake_tips_text));
        assertTrue(watch.findViewById(R.id.shake_tips_text).isShown());
    }

    @Test
    public void aStartTheWatchDoesNotAnswerGivesUpAfterTwoSeconds() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);
        // A watch busy with its own game ignores the phone's start.
        watch.findViewById(R.id.play_button).performClick();

        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);
        // The watch ignores the start, so the phone stays in StartingToPlayOnWear until its 2000
        // ms limit passes.
        assertEquals(GameState.StartingToPlayOnWear, phone.gameState);

        Apps.advance(2000);
        assertEquals("Unable to start game on wear", ShadowToast.getTextOfLatestToast());
        assertEquals(GameState.Finished, phone.gameState);
    }

    @Test
    public void backOrTheWatchAppLeavingEndsTheGame() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);

        play(phone);
        // Pausing the watch mid-game ends the game on the phone. Then, with the watch back in
        // front, a back press ends a new game at once, and onKeyDown reports it handled.
        apps.controller(watch).pause();
        Apps.until(() -> phone.gameState == GameState.Finished);

        apps.controller(watch).resume();
        Apps.bothInFront(phone, watch);
        play(phone);
        assertTrue(phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(GameState.Finished, phone.gameState);
    }

    @Test
    public void theBestScoreOnlyRises() {
        // A score of 5, put on the data layer by another device before the phone starts, becomes
        // the best. A later 3 must not replace it, either in the view or in DataSaver.
        GoogleApiClient otherWatch = apps.device();
        Apps.putScore(otherWatch, 5);
        otherWatch.disconnect();
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);

        play(phone);
        apps.shake(watch, 3);
        Apps.advance(12_500);

        assertEquals("3", text(phone, R.id.current_score_text));
        assertEquals("5", text(phone, R.id.best_score_text));
        assertEquals(5, phone.getSharedPreferences("DataSaver", Context.MODE_PRIVATE).getInt("score", -1));
    }

    /** Plays as the user does, and waits until the watch has started its game. */
    static void play(MobileMainActivity phone) {
        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);
        Apps.until(() -> phone.gameState == GameState.WaitingForFirstShakeOnWear);
    }
}
