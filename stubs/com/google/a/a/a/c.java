/*
 * Stand-in for the game sign-in helper (not served here): its listener.
 */
package com.google.a.a.a;

public interface c {
    /** Sign-in succeeded. */
    void b();
}
