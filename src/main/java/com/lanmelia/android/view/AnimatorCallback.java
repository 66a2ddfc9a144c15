package com.lanmelia.android.view;

/**
 * Called once when the group it was added to is hidden, to stop what runs on that group.
 */
public interface AnimatorCallback {
    void stop();
}
