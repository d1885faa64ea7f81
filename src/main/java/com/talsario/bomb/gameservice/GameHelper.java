package com.talsario.bomb.gameservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to the Games services: builds the API client, connects it on start and on a
 * user-initiated sign-in, and tells its listener whether the player is signed in.
 */
public class GameHelper {

    /**
     * Result code of a Games screen (leaderboards, achievements) whose player signed out there.
     */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Activity mActivity;
    private GoogleApiClient mClient;
    private GameHelperListener mListener;

    /**
     * requestedClients names the services asked for; the Games client is the only one there is.
     */
    public GameHelper(Activity activity, int requestedClients) {
        mActivity = activity;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mClient = new GoogleApiClient.Builder(mActivity).build();
    }

    public void onStart(Activity activity) {
        connect();
    }

    public void onStop() {
        mClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        connect();
    }

    public void onActivityResult(int request, int response, Intent data) {
        if (response == RESULT_RECONNECT_REQUIRED) {
            mClient.disconnect();
        }
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient != null && mClient.isConnected();
    }

    private void connect() {
        if (isSignedIn()) {
            return;
        }
        mClient.connect();
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
        } else {
            mListener.onSignInFailed();
        }
    }
}
