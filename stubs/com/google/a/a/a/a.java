/*
 * Stand-in for the game sign-in helper (not served here), with exactly the members that
 * MobileMainActivity reads and calls. It holds the games client and reports sign-in to its
 * listener; the sign-in itself is the Games stand-in's, refused unless a test has set it signed in.
 */
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public final class a implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GameHelper";
    /** The request code of a sign-in resolution, as onActivityResult reads it. */
    private static final int RC_RESOLVE = 9001;

    /** Set up: the games client is built. */
    public boolean a;
    /** Connecting. */
    public boolean b;
    /** A resolution was started and its result is awaited. */
    public boolean c_2;
    /** The user cancelled the last sign-in. */
    public boolean d;
    public Activity e_2;
    public Context f;
    public GoogleApiClient.Builder g;
    public Games.GamesOptions h = new Games.GamesOptions();
    public GoogleApiClient k;
    /** The clients asked for, one bit each; 1 is the games client. */
    public int l = 1;
    /** Connect on start. */
    public boolean m = true;
    /** The user started this sign-in. */
    public boolean n;
    /** The last connection failure. */
    public ConnectionResult o;
    /** Why sign-in gave up. */
    public d p;
    /** Debug logging. */
    public boolean r = true;
    public final Handler s = new Handler();
    public c w;
    /** The most sign-in cancellations before automatic sign-in stops. */
    public int x = 3;

    public a(Activity activity) {
        e_2 = activity;
        f = activity.getApplicationContext();
    }

    public static void c(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message) {
        Log.e(TAG, message);
    }

    public void b(String message) {
        if (r) {
            Log.d(TAG, message);
        }
    }

    /** Throws when method is called before setup. */
    public void a(String method) {
        if (!a) {
            String message = method + " called before the helper was set up.";
            d(message);
            throw new IllegalStateException(message);
        }
    }

    /** Signed in. */
    public boolean b() {
        return k != null && k.isConnected();
    }

    /** The games client. */
    public GoogleApiClient a() {
        if (k == null) {
            throw new IllegalStateException("The helper was not set up.");
        }
        return k;
    }

    /** Connects the games client. */
    public void c() {
        if (k.isConnected()) {
            b("Already connected.");
            return;
        }
        b = true;
        k.connect();
    }

    /** The stored count of sign-in cancellations. */
    public int d() {
        return f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0)
                .getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
    }

    /** Resolves the last failure: starts its resolution, or gives up when it has none. */
    public void e() {
        if (c_2) {
            b("A resolution is already under way.");
            return;
        }
        if (o.hasResolution()) {
            c_2 = true;
            try {
                o.startResolutionForResult(e_2, RC_RESOLVE);
            } catch (IntentSender.SendIntentException ex) {
                b("The resolution could not start, so connecting again.");
                c_2 = false;
                c();
            }
        } else {
            // No activity result belongs to this failure.
            a(new d(o.getErrorCode(), -100));
        }
    }

    /** Tells the listener; only a success reaches it. */
    public void a(boolean success) {
        b("Sign-in " + (success ? "succeeded." : "failed."));
        if (success && w != null) {
            w.b();
        }
    }

    /** Gives up signing in until the user asks again; the failure is no longer pending. */
    public void a(d reason) {
        m = false;
        b = false;
        o = null;
        p = reason;
        k.disconnect();
        a(false);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        b = false;
        o = null;
        p = null;
        a(true);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        b = false;
        a(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        o = result;
        // An automatic sign-in stops trying once the user has cancelled x times.
        if (n || d() < x) {
            e();
        } else {
            b = false;
            a(false);
        }
    }
}
