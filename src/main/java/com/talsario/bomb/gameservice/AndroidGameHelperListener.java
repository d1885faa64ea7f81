package com.talsario.bomb.gameservice;

/**
 * Sign-in results are not acted on here; both callbacks do nothing.
 */
public class AndroidGameHelperListener implements GameHelper.GameHelperListener {

    @Override
    public void onSignInFailed() {
        //Nothing to do...
    }

    @Override
    public void onSignInSucceeded() {
        //Nothing to do...
    }
}
