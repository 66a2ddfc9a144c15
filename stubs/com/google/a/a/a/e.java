/*
 * Stand-in for the game sign-in helper (not served here): an activity result code as text.
 */
package com.google.a.a.a;

public final class e {
    private e() {
    }

    public static String a(int resultCode) {
        switch (resultCode) {
            case -1:
                return "RESULT_OK";
            case 0:
                return "RESULT_CANCELED";
            case 10001:
                return "RESULT_RECONNECT_REQUIRED";
            default:
                return String.valueOf(resultCode);
        }
    }
}
