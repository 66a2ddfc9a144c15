package com.lanmelia.android.shakeit;

import static com.lanmelia.android.shakeit.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageEvent;
import com.lanmelia.android.shakeit.wear.ScoreMessage;
import com.lanmelia.android.shakeit.wear.ScoreRecord;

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

        phone.findViewById(R.id.play_button).performClick();
        Apps.advance(300);
        Apps.until(() -> phone.gameState == GameState.WaitingForFirstShakeOnWear);
        assertEquals("Shake the watch to start", text(phone, R.id.game_info_text));
        assertEquals("10.00", text(phone, R.id.countdown_text));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        apps.shake(watch, 3);
        assertEquals(GameState.PlayingOnWear, phone.gameState);
        assertEquals("3", text(phone, R.id.shake_counter_text));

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
}
