/*
 * Robolectric tests of the phone's menu actions: rating, sharing, the about dialog and the rating
 * prompt after games. Store and web pages are checked through the intents the phone starts.
 * Screenshots are checked through the shadow content resolver's outputs and deletions. The rating
 * prompt is checked through the play counter in DataSaver, which each test presets so the next
 * game falls on the prompt's turn.
 */
package com.lanmelia.android.shakeit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneMenuTest {
    private final Apps apps = new Apps();

    @After
    public void close() {
        apps.close();
    }

    @Test
    public void rateOpensTheStorePageOrItsWebPageWithoutAStore() {
        MobileMainActivity phone = apps.phone();

        // Robolectric is not yet checking for a resolving activity, so the store address is
        // started as is.
        phone.findViewById(R.id.rate_button).performClick();
        assertEquals(Uri.parse("market://details?id=com.lanmelia.android.shakeit"),
                shadowOf(phone).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.lanmelia.android.shakeit"));
        // Now only the web page resolves, and with checkActivities on, the unresolved store intent
        // cannot start, so the phone falls back to the web address.
        shadowOf(phone.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(phone.getApplication()).checkActivities(true);
        phone.findViewById(R.id.rate_button).performClick();
        assertEquals(web.getData(), shadowOf(phone).getNextStartedActivity().getData());
    }

    @Test
    public void shareStoresAScreenshotOfTheScoreCardAndOffersIt() {
        MobileMainActivity phone = apps.phone();
        // The media store takes the pictures.
        for (int id = 1; id <= 2; id++) {
            // Output streams for ids 1 and 2 let two screenshot inserts write, one for each share
            // press.
            shadowOf(phone.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), ByteArrayOutputStream::new);
        }

        phone.findViewById(R.id.share_button).performClick();
        // During the share, the score card's detail text shows and play is hidden, so the
        // screenshot shows the card.
        assertTrue(phone.findViewById(R.id.score_detail_text2).isShown());
        assertFalse(phone.findViewById(R.id.play_button).isShown());
        Apps.idle();
        Intent chooser = shadowOf(phone).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri first = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The offered picture is kept in screenshots so that it can be deleted later.
        assertTrue(phone.screenshots.contains(first.toString()));

        // A second share deletes the first picture and keeps only the new one.
        phone.findViewById(R.id.share_button).performClick();
        Apps.idle();
        assertTrue(shadowOf(phone.getContentResolver()).getDeletedUris().contains(first));
        assertEquals(1, phone.screenshots.size());
        assertFalse(phone.screenshots.contains(first.toString()));

        String second = phone.screenshots.iterator().next();
        // Destroying the activity deletes the remaining screenshot too.
        apps.controller(phone).pause().stop().destroy();
        assertTrue(shadowOf(phone.getContentResolver()).getDeletedUris().contains(Uri.parse(second)));
    }

    @Test
    public void aboutShowsTheVersionAndOffersMoreAppsAndFeedback() {
        MobileMainActivity phone = apps.phone();

        phone.findViewById(R.id.more_button).performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Shake It v1.0", shadowOf(about).getTitle().toString());

        // Neutral is the more-apps button; its store search is read after one frame.
        about.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        Apps.idle();
        assertEquals(Uri.parse("market://search?q=pub:Lanmelia"), shadowOf(phone).getNextStartedActivity().getData());

        // The test keeps clicking the first dialog's buttons, so it relies on the phone showing
        // that same dialog again.
        phone.findViewById(R.id.more_button).performClick();
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Apps.idle();
        // Negative is feedback: a chooser around a mail intent whose subject carries the version
        // and whose body carries the device model and locale.
        Intent mail = shadowOf(phone).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shake It feedback v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Model: ") && body.contains("locale: "));

        phone.findViewById(R.id.more_button).performClick();
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apps.idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void theRatingDialogsOkOpensTheStorePage() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);
        // Seven games are saved, so the game played here is the eighth and brings the prompt.
        saver(phone).edit().putInt("gamePlayTimes", 7).commit();

        playAGame(phone, watch);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(phone.getString(R.string.rate_text), shadowOf(rate).getMessage().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apps.idle();
        assertEquals(Uri.parse("market://details?id=com.lanmelia.android.shakeit"),
                shadowOf(phone).getNextStartedActivity().getData());
    }

    @Test
    public void theRatingDialogComesAfterEveryEighthGameUntilNever() {
        MobileMainActivity phone = apps.phone();
        WearMainActivity watch = apps.watch();
        Apps.bothInFront(phone, watch);
        // From 6, the first game (the 7th) brings no prompt and the second (the 8th) does; neutral
        // then sets rateDialogDisabled.
        saver(phone).edit().putInt("gamePlayTimes", 6).commit();

        playAGame(phone, watch);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        playAGame(phone, watch);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Apps.idle();
        assertTrue(saver(phone).getBoolean("rateDialogDisabled", false));

        // At 15, the next game is the 16th, a multiple of 8, yet no prompt shows once disabled;
        // gamePlayTimes still rises to 16.
        saver(phone).edit().putInt("gamePlayTimes", 15).commit();
        playAGame(phone, watch);
        assertEquals(16, saver(phone).getInt("gamePlayTimes", 0));
        assertFalse(rate.isShowing());
    }

    private void playAGame(MobileMainActivity phone, WearMainActivity watch) {
        GameTest.play(phone);
        // 13.5 s of clock lets the 10 s countdown end and the game finish before the next step.
        apps.shake(watch, 2);
        Apps.advance(13_500);
    }

    private static SharedPreferences saver(Context context) {
        return context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE);
    }
}
