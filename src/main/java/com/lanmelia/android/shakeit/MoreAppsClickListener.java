package com.lanmelia.android.shakeit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MoreAppsClickListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;

    MoreAppsClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the store's listing of the publisher's apps, or its web page when no store app handles
     * the market: URI.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse("market://search?q=pub:Lanmelia"));
            activity.startActivity(intent);
        } catch (Exception ex) {
            intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Lanmelia"));
            activity.startActivity(intent);
        }
    }
}
