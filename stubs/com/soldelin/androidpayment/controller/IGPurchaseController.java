/*
 * Stand-in for the payment library's purchase controller (a billing service outside this project).
 * The game's payment code registers it by creating it; it logs each call it gets and treats every
 * purchase result as unpaid.
 */
package com.soldelin.androidpayment.controller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IGPurchaseController {

    public static final String TAG = "IGPurchaseController";

    private static IGPurchaseController registered;

    public IGPurchaseController() {
        registered = this;
        Log.i(TAG, "registered");
    }

    public static boolean isRegistered() {
        return registered != null;
    }

    public static IGPurchaseController getPurchaseController() {
        return registered;
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    /**
     * Returns whether a purchase was paid: never, with this stand-in.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResult " + requestCode + " " + resultCode + ": unpaid");
        return false;
    }
}
