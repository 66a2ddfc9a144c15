/*
 * Robolectric tests of the phone's and the watch's message listener services, each built directly
 * without activities. Each service is fed hand-made MessageEvents. Only the other device's
 * request, sent on the service path, starts an activity and takes a wake lock. That lock is freed
 * a second later, or when the service is destroyed. The screen is set off before each case.
 */
package com.lanmelia.android.shakeit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.lanmelia.android.shakeit.wear.Message;
import com.lanmelia.android.shakeit.wear.ScoreMessage;
import com.lanmelia.android.shakeit.wear.StopMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ListenerServiceTest {
    @Test
    public void thePhonesServiceActsOnlyOnTheWatchsRequestAndWakesTheScreenForASecond() {
        // The phone acts on a StopMessage and ignores a ScoreMessage; the watch's case below is
        // the mirror of this one.
        wakesOn(MobileListenerService.class, new StopMessage(), new ScoreMessage());
    }

    @Test
    public void theWatchsServiceActsOnlyOnThePhonesRequestAndWakesTheScreenForASecond() {
        wakesOn(WearListenerService.class, new ScoreMessage(), new StopMessage());
    }

    @Test
    public void aLockStillHeldIsReleasedWhenTheServiceEnds() {
        releasesWhenDestroyed(MobileListenerService.class, new StopMessage());
        releasesWhenDestroyed(WearListenerService.class, new ScoreMessage());
    }

    private static void releasesWhenDestroyed(Class<? extends WearableListenerService> type, Message request) {
        screenOff();
        ServiceController<? extends WearableListenerService> service = Robolectric.buildService(type).create();
        service.get().onMessageReceived(event("service", request));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Destroying the service before its 1000 ms release runs must still free the lock.
        service.destroy();
        assertFalse(lock.isHeld());
    }

    private static void wakesOn(Class<? extends WearableListenerService> type, Message request,
            Message other) {
        screenOff();
        WearableListenerService service = Robolectric.buildService(type).create().get();

        // Neither the other message on the service path nor the right message on the activity path
        // starts anything.
        service.onMessageReceived(event("service", other));
        service.onMessageReceived(event("activity", request));
        assertNull(shadowOf(service).getNextStartedActivity());

        service.onMessageReceived(event("service", request));
        assertNotNull(shadowOf(service).getNextStartedActivity());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The release is posted on the main looper, so moving its clock 1000 ms frees the lock.
        Apps.advance(1000);
        assertFalse(lock.isHeld());
    }

    private static void screenOff() {
        shadowOf((PowerManager) Apps.context().getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
    }

    private static MessageEvent event(String path, Message message) {
        // A minimal MessageEvent that supplies only a path, a payload and a fixed sender id.
        return new MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return message.toBytes();
            }

            @Override
            public String getSourceNodeId() {
                return "node";
            }
        };
    }
}
