package com.lanmelia.android.shakeit;

/**
 * Placeholder class without members.
 */
public final class EmptyHolder {
}
