/*
 * Base activity that owns one GoogleApiClient, connecting it in onStart and disconnecting it in
 * onStop, and reports Connecting, Connected or Error to subclasses. Subclasses add APIs in
 * configureApiClient, which onCreate calls before the callbacks are registered and the client is
 * built. Every state change passes through setConnectionState, which stores the new state at once
 * but delivers onConnectionStateChanged later through a Handler. The resolvingError flag is saved
 * across recreation and blocks reconnecting and further error handling while a resolution or error
 * dialog is pending; onActivityResult or DialogDismissListener clears it.
 */
package com.lanmelia.android.googleapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;

import com.lanmelia.android.util.TaggedLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * This class has a mechanism to handle reconnection of GoogleApiClient when connection is accidentally
 * terminated.
 */
public abstract class GoogleApiActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built in onCreate, so it is null before then; subclasses read it directly.
     */
    public GoogleApiClient apiClient;
    public ConnectionState connectionState;
    private static TaggedLogger logger = new TaggedLogger(GoogleApiActivity.class.getSimpleName());
    /**
     * Bound to the thread that creates the activity, so posted state callbacks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Package-visible so DialogDismissListener can clear it when the error dialog closes.
     */
    boolean resolvingError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        configureApiClient(apiClientBuilder);
        apiClient = apiClientBuilder
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Restores the flag saved in onSaveInstanceState, so a recreated activity does not
        // reconnect while its resolution is still showing; with no saved state the flag is false.
        resolvingError = savedInstanceState != null && savedInstanceState.getBoolean("resolving_error", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This local shadows the field; setConnectionState compares against the field, so an
        // unchanged state sends no callback.
        ConnectionState connectionState;
        if (resolvingError) {
            connectionState = ConnectionState.Error;
        } else {
            // Skips connect when an attempt is already in progress or the client is connected, so
            // no second attempt starts.
            if (!apiClient.isConnecting() && !apiClient.isConnected())
                apiClient.connect();
            // connect returns before the connection completes, so this is usually Connecting, and
            // onConnected later moves it to Connected.
            connectionState = apiClient.isConnected() ? ConnectionState.Connected : ConnectionState.Connecting;
        }
        setConnectionState(connectionState);
    }

    @Override
    protected void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the resolution request is handled here. The flag is cleared whatever the result,
        // and only RESULT_OK starts a new connect; any other result leaves the state at Error.
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            resolvingError = false;
            if (resultCode == RESULT_OK) {
                if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                    apiClient.connect();
                    setConnectionState(ConnectionState.Connecting);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("resolving_error", resolvingError);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        setConnectionState(ConnectionState.Connected);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        setConnectionState(ConnectionState.Connecting);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // While a resolution is pending, further failures are ignored, so only one resolution or
        // dialog runs at a time.
        if (!resolvingError) {
            setConnectionState(ConnectionState.Error);

            if (result.hasResolution()) {
                try {
                    // Let Google Play services resolve the error; the outcome arrives in onActivityResult.
                    resolvingError = true;
                    result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // The resolution intent failed, so none is pending; try connecting again.
                    resolvingError = false;
                    apiClient.connect();
                    setConnectionState(ConnectionState.Connecting);
                }
            } else {
                // With no resolution, the platform error dialog is shown. Dismissing it clears
                // resolvingError, and the next onStart then connects again.
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, REQUEST_RESOLVE_ERROR);
                errorDialog.setOnDismissListener(new DialogDismissListener(this));
                errorDialog.show();
                resolvingError = true;
            }
        }
    }

    /**
     * Request code shared by both resolution paths and checked in onActivityResult.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    private void setConnectionState(ConnectionState state) {
        logger.flush();
        // A repeated state is dropped; for example, two Connecting calls in a row notify only
        // once. The field is set before posting, so the next call compares against the new value
        // even if the earlier callback has not run yet.
        if (this.connectionState != state) {
            this.connectionState = state;
            handler.post(new ConnectionStateRunnable(this, state));
        }
    }

    /**
     * Runs on the handler's thread with the state of one change; connectionState may already hold
     * a newer value by then.
     */
    protected abstract void onConnectionStateChanged(ConnectionState newState);

    /**
     * Receives the builder before the connection callbacks are added and build is called.
     */
    protected abstract void configureApiClient(GoogleApiClient.Builder builder);
}
