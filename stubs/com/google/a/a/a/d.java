/*
 * Stand-in for the game sign-in helper (not served here): why sign-in failed.
 */
package com.google.a.a.a;

public final class d {
    final int errorCode;
    final int activityResultCode;

    public d(int errorCode, int activityResultCode) {
        this.errorCode = errorCode;
        this.activityResultCode = activityResultCode;
    }
}
