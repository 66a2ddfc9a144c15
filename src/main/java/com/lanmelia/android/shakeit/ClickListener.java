package com.lanmelia.android.shakeit;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    ClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click on the attached view shows the About dialog.
        MobileMainActivity.showAboutDialog(activity);
    }
}
