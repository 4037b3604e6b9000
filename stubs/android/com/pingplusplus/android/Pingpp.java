/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp), which no package registry
 * serves. No payment service can be reached here, so it never takes money: createPayment starts
 * PaymentActivity for result, and that answers "fail" under "pay_result". Only a test, by its own
 * code, may feed a "success" result back to the caller.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    /**
     * The request code the payment result comes back under in the caller's onActivityResult.
     */
    public static final int REQUEST_CODE_PAYMENT = 1000;

    /**
     * Starts the payment for the charge (a JSON string from the backend's getCharge). The third
     * argument is the QQ wallet app id, unused by this stand-in.
     */
    public static void createPayment(Activity activity, String charge, String qwalletAppId) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
