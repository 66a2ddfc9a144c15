/*
 * Dialog button listener bound to one MobileMainActivity. Any click, whatever the dialog or
 * button, hands openStore a store-app address and a web address for the same publisher search.
 */
package com.lanmelia.android.shakeit;

import android.content.DialogInterface;

final class MoreAppsClickListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;

    MoreAppsClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the store's listing of the publisher's apps.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobileMainActivity.openStore(activity, "market://search?q=pub:Lanmelia",
                "http://play.google.com/store/search?q=pub:Lanmelia");
    }
}
