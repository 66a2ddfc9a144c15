/*
 * Stand-in for Google Play services (not served here): the API and scope that the game sign-in
 * setup names. Nothing of it is used beyond that.
 */
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class AppStateManager {
    public static final Api<Void> API = new Api<>(null);
    public static final Scope SCOPE_APP_STATE = new Scope("https://www.googleapis.com/auth/appstate");

    private AppStateManager() {
    }
}
