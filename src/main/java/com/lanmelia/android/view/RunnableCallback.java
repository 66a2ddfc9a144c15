package com.lanmelia.android.view;

/**
 * Called once when the group it was shown with is hidden, to cancel what is pending for it.
 */
public interface RunnableCallback {
    void cancel();
}
