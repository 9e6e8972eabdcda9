/*
 * Forwards Android activity lifecycle callbacks to the payment controller. Pause, resume, destroy
 * and activity results go to the object from IGPurchaseController.getPurchaseController(), but
 * only while isRegistered() reports true; otherwise the event is dropped. onCreate and onNewIntent
 * do nothing. Each forwarding method logs start, a forwarded line when the call is made, and end,
 * all under one tag.
 */
package com.soldelin.payment.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soldelin.androidpayment.controller.IGPurchaseController;
import com.soldelin.unity.androidactivityinterfaces.AndroidActivityIntentInterface;
import com.soldelin.unity.androidactivityinterfaces.AndroidActivityStateInterface;
import com.soldelin.unity.androidactivityinterfaces.Context;

public class PaymentUnityActivityListener
    implements AndroidActivityStateInterface, AndroidActivityIntentInterface
{

    public PaymentUnityActivityListener()
    {
    }

    public void onDestroy()
    {
        Log.d("[IGPaymentUnity]", "onDestroy start");
        // This check is repeated in every callback, and when it fails only the start and end lines
        // are logged.
        if(IGPurchaseController.isRegistered())
        {
            IGPurchaseController.getPurchaseController().onDestroy();
            Log.d("[IGPaymentUnity]", "onDestroy forwarded");
        }
        Log.d("[IGPaymentUnity]", "onDestroy end");
    }

    /**
     * New intents are ignored and not passed to the controller.
     */
    public void onNewIntent(Intent intent)
    {
    }

    public void onPause()
    {
        Log.d("[IGPaymentUnity]", "onPause start");
        if(IGPurchaseController.isRegistered())
        {
            IGPurchaseController.getPurchaseController().onPause();
            Log.d("[IGPaymentUnity]", "onPause forwarded");
        }
        Log.d("[IGPaymentUnity]", "onPause end");
    }

    public void onResume()
    {
        Log.d("[IGPaymentUnity]", "onResume start");
        if(IGPurchaseController.isRegistered())
        {
            // Unlike pause and destroy, resume hands the controller the current activity taken
            // from Context.getActivity().
            IGPurchaseController.getPurchaseController().onResume(Context.getActivity());
            Log.d("[IGPaymentUnity]", "onResume forwarded");
        }
        Log.d("[IGPaymentUnity]", "onResume end");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("[IGPaymentUnity]", "onActivityResult start");
        if(IGPurchaseController.isRegistered())
        {
            // Request code, result code and intent are passed through unchanged.
            IGPurchaseController.getPurchaseController().handleActivityResult(requestCode, resultCode, data);
            Log.d("[IGPaymentUnity]", "handleActivityResult forwarded");
        }
        Log.d("[IGPaymentUnity]", "onActivityResult end");
    }

    public void onCreate(Bundle savedInstanceState)
    {
    }
}
