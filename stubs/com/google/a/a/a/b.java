/*
 * Stand-in for the game sign-in helper (not served here): reports a sign-in failure when run.
 */
package com.google.a.a.a;

public final class b implements Runnable {
    private final a helper;

    public b(a helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.a(false);
    }
}
