/*
 * Stand-in for Google Play services (not served here): receives a pending result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
